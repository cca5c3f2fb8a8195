/*
 * Shows a list of dictionary words as cards in a RecyclerView and lets the user search it, with
 * each card able to speak, copy or share its word, open a detail screen, and toggle it as a
 * favourite. When ads are not disabled, every eighth row from position 8 gets an ad layout. The
 * adapter keeps a full list for searching and a shown list that binding indexes by position, and
 * its Filter swaps in a copy of the matches. Favourite state is kept in step in three places: the
 * word object, the Obnelia application and the favWords table of the passed SQLiteDatabase. A
 * one-time guided tour is shown on the card at position 1 until a shared preference records that
 * it finished.
 */
package obnelia.eclectik.com.obnelia.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import obnelia.eclectik.com.obnelia.Obnelia;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.Utilities;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordsDataStructure;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> implements Filterable {
    /**
     * isNight and isAdFree are read once in the constructor and decide the layout and colours of
     * every holder this adapter creates.
     */
    private boolean isNight = false,isAdFree;
    /**
     * The list that positions refer to; it is either the same object as originalDataSet or a
     * filtered copy.
     */
    private ArrayList<WordsDataStructure> displayDataSet;
    /**
     * The complete list that each search scans, so narrowing a query never loses words.
     */
    private ArrayList<WordsDataStructure> originalDataSet;
    private Context context;
    /**
     * Differs from the default view type 0 that the superclass returns for plain word rows.
     */
    private final int ADVIEW_TYPE = 2;
    private TextToSpeech tts;
    private SQLiteDatabase db;

    /**
     * The context must be an Activity whose application is Obnelia, or the casts here and in the
     * click handlers throw. Night theme and ad-free state are read once, so a change needs a new
     * adapter.
     */
    public WordAdapter(Context context, TextToSpeech tts, final SQLiteDatabase db) {
        this.tts = tts;
        this.db = db;
        this.context = context;
        isNight = Utilities.isNightThemeSelected(context);
        isAdFree = ((Obnelia)((Activity) context).getApplication()).isAppAdFree();

    }

    @Override
    public int getItemViewType(int position) {
        // With ads shown, positions 8, 16, 24 and so on get the ad type, while 0 and every other
        // position keep the default; with isAdFree every row is a plain word row.
        return isAdFree?super.getItemViewType(position):position%8==0 && position!=0?ADVIEW_TYPE:super.getItemViewType(position);
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WordViewHolder holder;

        // Ad rows inflate a layout that also holds the word views, so they are still bound to the
        // word at their position below.
        if(viewType==ADVIEW_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.words_row_ads, parent, false);
            holder = new WordViewHolder(view,ADVIEW_TYPE,isNight);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.words_row, parent, false);
            holder = new WordViewHolder(view,isNight);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final WordViewHolder holder, final int position) {
        final WordsDataStructure currentWord = displayDataSet.get(position);
        // Liked state is refreshed from the application on every bind, so a recycled holder shows
        // the current favourite status rather than a stale one.
        currentWord.setLiked(((Obnelia)((Activity) context).getApplication()).isFaved(currentWord.getPost_key()));

        // The adapter position, not the bind argument, decides whether the tour anchors to this
        // card.
        setUpTapTargets(holder,holder.getAdapterPosition());

        //setting text on TextViews
        setWordText(holder, currentWord);
        setMeaningText(holder, currentWord);

        //setting onClick listener for opening detailed word description
        holder.wordRootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the post key travels to the detail screen, under a key taken from a string
                // resource.
                context.startActivity(new Intent(context,WordDetailActivity.class).putExtra(context.getString(R.string.selected_word_index_intent),currentWord.getPost_key()));
                ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        //for speak
        holder.tts_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // API 21 added the four-argument speak that takes an utterance id; older devices
                // use the three-argument form. QUEUE_FLUSH drops any speech still queued so taps
                // do not pile up.
                if (Build.VERSION.SDK_INT >= 21) {
                    tts.speak(currentWord.getWord(), TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    tts.speak(currentWord.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
                view.performHapticFeedback(1);
                Snackbar.make(view, "Playing...",
                        Snackbar.LENGTH_SHORT).show();
            }
        });

        //code to copy into clipboard
        holder.copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip text has the form "word - meaning" followed by a sign-off line; the
                // share button builds the same string.
                ClipData clip = ClipData.newPlainText("Copied Text", currentWord.getWord() + " - " + currentWord.getMeaning() + "\nShared via #Obnelia");
                clipboard.setPrimaryClip(clip);
                Snackbar.make(view, currentWord.getWord() + " copied to clipboard",
                        Snackbar.LENGTH_SHORT).show();

                view.performHapticFeedback(1);

            }
        });

        //sharing activity
        holder.share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String whole = currentWord.getWord() + " - " + currentWord.getMeaning() + "\nShared via #Obnelia";
                view.performHapticFeedback(1);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, whole);
                sendIntent.setType("text/plain");
                // Starting the send intent from the view's context hands the text to whatever app
                // the user picks.
                view.getContext().startActivity(sendIntent);
            }
        });

        // The heart icon is set on every bind because the holder may have shown a different word
        // before.
        if (currentWord.isLiked()) {

            holder.like_button.setImageResource(R.mipmap.ic_favorite_red_24dp);
        } else {
            holder.like_button.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        }

        //set listener for favorite button click
        if(((Obnelia)((Activity) context).getApplication()).isFavRetrieved()) {
            holder.like_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //logic to add or remove fav
                    if (currentWord.isLiked()) {
                        //if liked remove from fav
                        holder.like_button.setImageResource(R.drawable.ic_favorite_border_black_24dp);

                        Snackbar.make(v, "Removed from Favourites",
                                Snackbar.LENGTH_SHORT).show();

                        v.performHapticFeedback(1);

                        ((Obnelia)((Activity) context).getApplication()).updateFavList(currentWord.getPost_key());

                        //for deleting from db
                        String selection = "word_index_number = ?";
                        String[] selectionArgs = {currentWord.getPost_key()};

                        // Removes every favWords row whose word_index_number equals this key.
                        db.delete("favWords", selection, selectionArgs);

                        currentWord.setLiked(false);

                    } else {
                        Snackbar.make(v, "Added to Favourites",
                                Snackbar.LENGTH_SHORT).show();
                        //adding haptic feedback
                        v.performHapticFeedback(1);

                        //updating like status image
                        holder.like_button.setImageResource(R.mipmap.ic_favorite_red_24dp);

                        //update favlist in obnelia
                        ((Obnelia)((Activity) context).getApplication()).updateFavList(currentWord.getPost_key());

                        //updating database
                        addFavToDatabase(currentWord.getPost_key());

                        currentWord.setLiked(true);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        // Zero is returned before updateDataSet has supplied a list, so the RecyclerView shows
        // nothing instead of failing on null.
        return displayDataSet != null ? displayDataSet.size() : 0;
    }

    /**
     * Both fields end up pointing at the same list, and no notify call is made here, so the caller
     * refreshes the view.
     */
    public void updateDataSet(ArrayList<WordsDataStructure> arrayList){
        originalDataSet = arrayList;
        displayDataSet = arrayList;
    }

    private static void setWordText(WordViewHolder holder, WordsDataStructure currentWord){
        //for word
        holder.wordTv.setText(currentWord.getWord());

    }

    /**
     * Example: "(n.) 1: a small bird\n2: a song" loses "(n.) ", is cut at the newline to "1: a
     * small bird", loses "1: " to become "a small bird", and is shown as "A small bird".
     */
    private static void setMeaningText(WordViewHolder holder, WordsDataStructure currentWord){
        //for initial definition
        String meaning = currentWord.getMeaning();

        // Each part-of-speech tag is removed wherever it appears, not just at the start.
        meaning = meaning.replace("(adj.) ", "");
        meaning = meaning.replace("(n.) ", "");
        meaning = meaning.replace("(v.) ", "");
        meaning = meaning.replace("(adv.) ", "");
        meaning = meaning.replace("(int.) ", "");

        // Only the first line is kept, so a card shows one definition.
        if (meaning.contains("\n")) {
            meaning = meaning.substring(0, meaning.indexOf("\n"));
        }
        meaning = meaning.replace("1: ", "");

        // Uppercasing only the first character leaves the rest of the text as stored.
        meaning = meaning.substring(0, 1).toUpperCase() + meaning.substring(1);

        holder.meaningTv.setText(meaning);
    }

    /**
     * Shows a one-step guided tour on the card at position 1 unless the preference says it has
     * already run. Finishing the sequence writes that preference, so the tour appears at most once
     * per install after completion.
     */
    private void setUpTapTargets(final WordViewHolder holder, int position){
        //show case for app explaining how to use opened first time
        if (position == 1) {

            // The preference file and the key are both taken from string resources; a missing key
            // reads as false, so the tour shows on first use.
            if (!context.getSharedPreferences(context.getString(R.string.tap_viewed_pref_base), Context.MODE_PRIVATE).getBoolean(context.getString(R.string.main_activity_tap_viewed_pref), false)) {

                // The tour needs the context as an Activity, in line with the constructor's cast.
                new TapTargetSequence((Activity) context)
                        .targets(
                                TapTarget.forView(holder.wordRootCard, "More Details", "Tap on the card to view all the definition and example sentence of the word.").outerCircleColor(R.color.bg_color_select).outerCircleAlpha(0.96f)            // Specify the alpha on the outer circle
                                        .targetCircleColorInt(Color.WHITE)                  // Specify a color for the target circle
                                        .titleTextSize(22).titleTextColor(R.color.active_text)                  // Specify the size (in sp) of the title text
                                        .descriptionTextSize(18).descriptionTextColor(R.color.inactive_text)            // Specify the size (in sp) of the description text
                                        .textColor(R.color.active_text)                         // Specify a color for both the title and description text
                                        .textTypeface(Typeface.SANS_SERIF)                  // Specify a typeface for the text
                                        .dimColor(R.color.colorPrimary)                          // Dim behind the view with the given color
                                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                        .tintTarget(true)                   // Whether to tint the target view's color
                                        .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                                        .targetRadius(90)
                        ).listener(new TapTargetSequence.Listener() {
                    // commit writes synchronously, so the flag is saved before any later bind
                    // checks it.
                    @Override
                    @SuppressLint("ApplySharedPref")
                    public void onSequenceFinish() {

                        //setting shared Preference, to know tutorial has been
                        //done earlier and will not be repeated,
                        context.getSharedPreferences(context.getString(R.string.tap_viewed_pref_base), Context.MODE_PRIVATE)
                                .edit().putBoolean(context.getString(R.string.main_activity_tap_viewed_pref), true).commit();
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }
                }).start();
            }
        }

    }

    /**
     * Adds a favourite key to favWords without making a second row for it. update first rewrites
     * any row with that key; if none changed, a new row is inserted.
     */
    private void addFavToDatabase(String key) {
        ContentValues cv = new ContentValues();
        cv.put("word_index_number",key);

        //update the existing entry, if any
        int affectedRows= db.update("favWords",cv,"word_index_number=?",new String[] {key});

        // Logs the key and the number of rows updated at error level.
        Log.e("DB Logging", key + " " + affectedRows);

        //insert if no entry was updated
        if(affectedRows==0)
            db.insert("favWords",null,cv);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; performFiltering runs off the UI thread and
        // publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // A null or empty query takes the else branch and shows the whole original list.
                if(charSequence != null && charSequence.length()!=0){

                    if(charSequence != null && originalDataSet !=null){

                        int length = originalDataSet.size();

                        // Example: the query "Bird" becomes "bird", which matches the word
                        // "Blackbird" or a meaning such as "A small bird".
                        String filterString = charSequence.toString().toLowerCase();

                        List<WordsDataStructure> resultList = new ArrayList<>();

                        for(int i=0;i<length;i++){
                            WordsDataStructure item = originalDataSet.get(i);


                            //performing filtering logic
                            if(item.getWord().toLowerCase().trim().contains(filterString.toLowerCase())||item.getMeaning().toLowerCase().contains(filterString.toLowerCase())){
                                resultList.add(item);
                            }
                        }

                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    }

                }else{

                    filterResults.values = originalDataSet;
                    filterResults.count = originalDataSet != null ? originalDataSet.size() : 0;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Only a non-empty result replaces displayDataSet.
                if(filterResults.count > 0){

                    //warning generated by this line
                    ArrayList<WordsDataStructure> lst = (ArrayList<WordsDataStructure>) filterResults.values;

                    // Copying the result means later edits to displayDataSet never change
                    // originalDataSet.
                    ArrayList<WordsDataStructure> itemsList = new ArrayList<>(lst);

                    displayDataSet = itemsList;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds the views of one row; both layouts share the word, meaning, button, card and divider
     * ids, and only ad rows have adCard and the ad view.
     */
    public static class WordViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private TextView wordTv;
        private TextView meaningTv;
        private ImageView like_button;
        private ImageView share_button;
        private ImageView copy_button;
        private ImageView tts_button;
        private CardView wordRootCard,adCard;
        private View divider;
        private NativeExpressAdView nativeExpressAdView;

        /**
         * Plain word row; night colours are applied without touching adCard, which this layout
         * leaves null.
         */
        public WordViewHolder(View itemView,boolean isNightTheme) {
            super(itemView);
            mView = itemView;

            //getting references of UI elements
            like_button = (ImageView) mView.findViewById(R.id.heart);
            share_button = (ImageView) mView.findViewById(R.id.share);
            copy_button = (ImageView) mView.findViewById(R.id.copy);
            tts_button = (ImageView) mView.findViewById(R.id.tts);
            wordTv = (TextView) mView.findViewById(R.id.word);
            meaningTv = (TextView) mView.findViewById(R.id.meaning);
            wordRootCard = (CardView) mView.findViewById(R.id.words_root_card);
            divider = mView.findViewById(R.id.word_card_divider);

            if(isNightTheme){
                updateTheme(false);
            }
        }

        /**
         * Ad row; the int flag is only used to choose this constructor, and the ad is loaded once
         * here, when the holder is created, not on each bind.
         */
        public WordViewHolder(View itemView,int AdViewTypeFlag,boolean isNightTheme) {
            super(itemView);
            mView = itemView;

            //getting references of UI elements
            like_button = (ImageView) mView.findViewById(R.id.heart);
            share_button = (ImageView) mView.findViewById(R.id.share);
            copy_button = (ImageView) mView.findViewById(R.id.copy);
            tts_button = (ImageView) mView.findViewById(R.id.tts);
            wordTv = (TextView) mView.findViewById(R.id.word);
            meaningTv = (TextView) mView.findViewById(R.id.meaning);
            wordRootCard = (CardView) mView.findViewById(R.id.words_root_card);
            divider = mView.findViewById(R.id.word_card_divider);
            adCard = (CardView) mView.findViewById(R.id.ad_card);
            nativeExpressAdView = (NativeExpressAdView) mView.findViewById(R.id.adView);
            //loading ad
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(mView.getContext().getString(R.string.test_device_id_m8)).
                    addTestDevice("E094B953662EF5C65FE55B04A131B530").build();
            nativeExpressAdView.loadAd(adRequest);

            if(isNightTheme){
                updateTheme(true);
            }

        }

        /**
         * Applies night colours to the card, text and divider; the AMOLED setting only changes the
         * card background colours. isAdView must be true only for holders whose layout has the ad
         * card.
         */
        private void updateTheme(boolean isAdView){

            if(Utilities.isAmoledThemeSelected(mView.getContext())){
                wordRootCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(),R.color.colorCardAmoledNight));
                wordTv.setTextColor(ContextCompat.getColor(mView.getContext(),R.color.active_text));
                meaningTv.setTextColor(ContextCompat.getColor(mView.getContext(),R.color.inactive_text));
                divider.setBackgroundColor(ContextCompat.getColor(mView.getContext(),R.color.colorPrimaryNight));

                if(isAdView)
                    adCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(),R.color.colorCardAmoledNight));
            }else {
                wordRootCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(),R.color.nightCardColor));
                wordTv.setTextColor(ContextCompat.getColor(mView.getContext(),R.color.active_text));
                meaningTv.setTextColor(ContextCompat.getColor(mView.getContext(),R.color.inactive_text));
                divider.setBackgroundColor(ContextCompat.getColor(mView.getContext(),R.color.colorPrimaryNight));

                if(isAdView)
                    adCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(),R.color.nightCardColor));
            }
        }
    }
}
