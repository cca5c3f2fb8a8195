/*
 * Turns a list of favourite words into RecyclerView rows that show each word with a shortened
 * first meaning. Each row has buttons to speak, copy, share or unfavourite the word, and tapping
 * the card opens the detail screen. Callers hand in the list through updateDataSet.
 * getItemViewType marks every eighth row for the ad layout unless the app is ad-free, and
 * onCreateViewHolder builds the matching holder, which applies the night colours itself. A heart
 * tap keeps three things in step: the word object's liked flag, the application's favourite list
 * through updateFavList, and the favWords table in the supplied database.
 */
package obnelia.eclectik.com.obnelia.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.Obnelia;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.Utilities;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordsDataStructure;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.WordViewHolder> {
    private TextToSpeech tts;
    private Context context;
    private SQLiteDatabase db;
    /**
     * Set once in the constructor from the saved theme choice and passed to every holder this
     * adapter creates.
     */
    private boolean isNight = false;
    private ArrayList<WordsDataStructure> displayDataSet;
    /**
     * The base adapter's default view type is 0, so the value 2 keeps ad rows distinct from word
     * rows.
     */
    private final int ADVIEW_TYPE = 2;
    private boolean isAdFree = false;

    public FavAdapter(Context c, TextToSpeech textToSpeech, SQLiteDatabase database) {
        tts = textToSpeech;
        db = database;
        context = c;
        isNight = Utilities.isNightThemeSelected(c);
        // The context must be an Activity whose application is Obnelia, or these casts throw. Theme
        // and ad-free state are read once here, so changing them needs a new adapter.
        isAdFree = ((Obnelia) ((Activity) context).getApplication()).isAppAdFree();
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        WordViewHolder viewHolder;

        // The ad constructor also starts loading an ad, so that work happens once per created
        // holder, not on each bind.
        if (viewType == ADVIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.words_row_ads, parent, false);
            viewHolder = new WordViewHolder(view, ADVIEW_TYPE, isNight);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.words_row, parent, false);
            viewHolder = new WordViewHolder(view, isNight);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows still show a word, because onBindViewHolder binds displayDataSet.get(position)
        // for every position and getItemCount adds no extra rows. With 20 words, positions 8 and
        // 16 get the ad layout and still show words 8 and 16.
        if (isAdFree) return super.getItemViewType(position);
        // Every 8th row (except the first) uses the layout with an ad
        return position % 8 == 0 && position != 0 ? ADVIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final WordViewHolder holder, int position) {
        // The liked flag is refreshed from the application's favourite list on every bind, so the
        // heart icon follows that list and not the flag stored earlier in the object.
        final WordsDataStructure currentWord = displayDataSet.get(position);
        currentWord.setLiked(((Obnelia) ((Activity) context).getApplication())
                .isFaved(currentWord.getPost_key()));


        setWordText(holder, currentWord);
        setMeaningText(holder, currentWord);

        // Holders are recycled, so each listener is replaced on every bind and captures the word
        // bound at that moment.
        holder.wordRootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen receives only the word's post key, stored under a key read
                // from a string resource.
                context.startActivity(
                        new Intent(context, WordDetailActivity.class)
                                .putExtra(context.getString(R.string.selected_word_index_intent),
                                        currentWord.getPost_key())
                );

                ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        holder.tts_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Lollipop on, the four-argument speak is used with no parameters and no
                // utterance id. Older versions use the three-argument form. QUEUE_FLUSH cuts off
                // any speech already playing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak(currentWord.getWord(), TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    tts.speak(currentWord.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }

                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                Snackbar.make(view, "Playing...", Snackbar.LENGTH_SHORT).show();
            }
        });

        holder.copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has the form "word - meaning #Obnelia" and uses the full meaning, not
                // the trimmed text shown in the row.
                ClipData clip = android.content.ClipData.newPlainText("Copied Text", currentWord.getWord() + " - " + currentWord.getMeaning() + " #Obnelia");
                clipboard.setPrimaryClip(clip);

                Snackbar.make(view, "Word copied to clipboard", Snackbar.LENGTH_SHORT).show();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });

        holder.share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wholeText = currentWord.getWord() + " - " + currentWord.getMeaning() + " #Obnelia";
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // The ACTION_SEND intent is started directly with the same "word - meaning
                // #Obnelia" text and no chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, wholeText);
                sendIntent.setType("text/plain");

                view.getContext().startActivity(sendIntent);
            }
        });

        if (currentWord.isLiked())
            holder.like_button.setImageResource(R.mipmap.ic_favorite_red_24dp);
        else holder.like_button.setImageResource(R.drawable.ic_favorite_border_black_24dp);

        // Until the application reports that favourites have been retrieved, this bind sets no
        // heart listener, so toggling a favourite waits for that load.
        if (((Obnelia) ((Activity) context).getApplication()).isFavRetrieved())
            holder.like_button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal updates the icon, the application list, the word object, the
                            // shown list and the table, in that order.
                            if (currentWord.isLiked()) {
                                holder.like_button.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                                Snackbar.make(v, "Removed from Favourites", Snackbar.LENGTH_SHORT).show();
                                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                ((Obnelia) ((Activity) context).getApplication()).updateFavList(currentWord.getPost_key());
                                currentWord.setLiked(false);
                                // Removes the word itself rather than a position: earlier removals
                                // shift later rows up, and until the list is laid out again after
                                // notifyDataSetChanged the holder has no adapter position.
                                displayDataSet.remove(currentWord);

                                // Deletes every favWords row whose word_index_number equals the
                                // word's post key.
                                String where = "word_index_number = ?";
                                String[] whereArgs = {currentWord.getPost_key()};
                                db.delete("favWords", where, whereArgs);

                                // Without the full redraw the removed row would stay on screen.
                                // With the list one shorter, the ad positions also move.
                                notifyDataSetChanged();
                            } else {
                                Snackbar.make(v, "Added to Favourites", Snackbar.LENGTH_SHORT).show();
                                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                holder.like_button.setImageResource(R.mipmap.ic_favorite_red_24dp);
                                ((Obnelia) ((Activity) context).getApplication()).updateFavList(currentWord.getPost_key());
                                // Adding leaves the word in the shown list. Only the icon, the
                                // application list, the table and the flag change.
                                addFavToDatabase(currentWord.getPost_key());
                                currentWord.setLiked(true);
                            }
                        }
                    }
            );
    }

    /**
     * Strips part-of-speech tags, keeps only the first line, drops the "1: " marker and
     * capitalises the first character. For example, "(n.) 1: a small bird\n2: a song" becomes "1:
     * a small bird\n2: a song", then "1: a small bird", then "a small bird", then "A small bird".
     * The replace calls remove every occurrence, not only one at the start.
     */
    private static void setMeaningText(WordViewHolder holder, WordsDataStructure currentWord) {
        String correctMeaning = currentWord.getMeaning()
                .replace("(adj.) ", "")
                .replace("(n.) ", "")
                .replace("(v.) ", "")
                .replace("(adv.) ", "")
                .replace("(int.) ", "");

        if (correctMeaning.contains("\n"))
            correctMeaning = correctMeaning.substring(0, correctMeaning.indexOf("\n"));

        correctMeaning = correctMeaning.replace("1: ", "");
        // At least one character must remain after trimming, or substring(0, 1) throws.
        correctMeaning = correctMeaning.substring(0, 1).toUpperCase() + correctMeaning.substring(1);

        holder.meaningTv.setText(correctMeaning);
    }

    private static void setWordText(WordViewHolder holder, WordsDataStructure currentWord) {
        holder.wordTv.setText(currentWord.getWord());

    }

    @Override
    public int getItemCount() {
        // Until updateDataSet has been called the list is null, and the adapter reports no rows.
        return displayDataSet != null ? displayDataSet.size() : 0;
    }

    /**
     * Only the reference is swapped and nothing is notified here, so the caller must notify the
     * adapter to redraw. The list is shared, not copied, so removals on a heart tap also change
     * the caller's list.
     */
    public void updateDataSet(ArrayList<WordsDataStructure> newDataStructure) {
        displayDataSet = newDataStructure;
    }

    /**
     * Both layouts use the same ids for the word views, so both constructors find the same fields.
     * adCard and nativeExpressAdView are only set for ad rows and stay null in plain rows.
     */
    public static class WordViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView like_button, share_button, copy_button, tts_button;
        private TextView wordTv, meaningTv;
        private CardView wordRootCard;
        private View divider;

        private CardView adCard;
        private NativeExpressAdView nativeExpressAdView;

        public WordViewHolder(View itemView, boolean isNightTheme) {
            super(itemView);

            mView = itemView;
            like_button = (ImageView) mView.findViewById(R.id.heart);
            share_button = (ImageView) mView.findViewById(R.id.share);
            copy_button = (ImageView) mView.findViewById(R.id.copy);
            tts_button = (ImageView) mView.findViewById(R.id.tts);
            wordTv = (TextView) mView.findViewById(R.id.word);
            meaningTv = (TextView) mView.findViewById(R.id.meaning);
            wordRootCard = (CardView) mView.findViewById(R.id.words_root_card);
            divider = mView.findViewById(R.id.word_card_divider);

            // Passing false keeps updateTheme away from adCard, which is null in this layout.
            if (isNightTheme) updateTheme(false);
        }

        public WordViewHolder(View itemView, int AdViewTypeFlag, boolean isNightTheme) {
            super(itemView);

            mView = itemView;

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
            // The ad request is built and loaded when the holder is created, so a recycled ad row
            // keeps its ad when it is bound to a different word.
            AdRequest request = new AdRequest.Builder().addTestDevice(mView.getContext().getString(R.string.test_device_id_m8)).addTestDevice("E094B953662EF5C65FE55B04A131B530").build();
            nativeExpressAdView.loadAd(request);

            if (isNightTheme) updateTheme(true);
        }

        /**
         * The AMOLED and plain night branches differ only in the card colour. The text and divider
         * colours are the same in both.
         */
        private void updateTheme(boolean isAdView) {
            if (Utilities.isAmoledThemeSelected(mView.getContext())) {
                wordRootCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.colorCardAmoledNight));
                wordTv.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.active_text));
                meaningTv.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.inactive_text));
                divider.setBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.colorPrimaryNight));

                if (isAdView)
                    adCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.colorCardAmoledNight));
            } else {
                wordRootCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.nightCardColor));
                wordTv.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.active_text));
                meaningTv.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.inactive_text));
                divider.setBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.colorPrimaryNight));

                if (isAdView)
                    adCard.setCardBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.nightCardColor));
            }
        }
    }

    /**
     * Stores the key in favWords without creating a duplicate row. The update writes the same
     * value it matches, so its only use is to count the rows that already hold the key. For
     * example, a stored key returns 1 and nothing is inserted, while a new key returns 0 and one
     * row is inserted.
     */
    private void addFavToDatabase(String pk) {
        ContentValues values = new ContentValues();

        values.put("word_index_number", pk);
        int row = db.update("favWords", values, "word_index_number=?", new String[]{pk});
        // Logs the key and the number of matched rows at error level.
        Log.e("DB Logging", pk + " " + row);

        if (row == 0) db.insert("favWords", null, values);
    }
}
