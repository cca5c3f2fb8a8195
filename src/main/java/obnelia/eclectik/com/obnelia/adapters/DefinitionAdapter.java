package obnelia.eclectik.com.obnelia.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.Utilities;
import obnelia.eclectik.com.obnelia.dataStructures.DefinitionDataStructure;

/**
 * Class responsible for binding Definition info to a recycler view.
 */
public class DefinitionAdapter extends RecyclerView.Adapter<DefinitionAdapter.DefinitionViewHolder> {

    /**
     * Replaced by the caller's list in the constructor. The list is held by reference, not copied.
     */
    private ArrayList<DefinitionDataStructure> dataSet = new ArrayList<>();
    private String currentWord;
    private Context context;
    private boolean isNight = false;

    /**
     * Public constructor for this class.
     *
     * @param context             The context adapter is being used in
     * @param definitionList      The definitions unique to this word's package
     * @param currentWord         The word that definitions are being displayed for
     */
    public DefinitionAdapter(Context context, ArrayList<DefinitionDataStructure> definitionList, String currentWord) {
        this.dataSet = definitionList;
        this.context = context;
        this.currentWord = currentWord;
        // The theme is read once here, so a theme change needs a new adapter.
        this.isNight = Utilities.isNightThemeSelected(context);
    }

    /**
     * Method for creating a ViewHolder, as fits the ViewHolder pattern
     * @param  parent    The parent view group to host the viewholder
     * @param  viewType  The view type (unused)
     * @return           Returns the ViewHolder class object
     */
    @Override
    public DefinitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the view based on the layout file
        View v = LayoutInflater.from(context).inflate(R.layout.definition_row, parent, false);
        //Return a new viewholder object with the view passed in
        return new DefinitionViewHolder(v, isNight);
    }

    /**
     * Method called on binding viewholders to data
     * @param holder    The viewholder to bind data to
     * @param position  The position of data to be bound
     */
    @Override
    public void onBindViewHolder(DefinitionViewHolder holder, int position) {
        //Get the current definition in question and initialize the formatted definition variable
        DefinitionDataStructure current = dataSet.get(position);
        // Every category case and the plain branch set it before the copy listener receives it.
        String formattedDefinition = "";

        //If the definition is of a new word category...
        if (current.isNewCategory()) {
            //Show thee appropriate information
            holder.definitionCategoryTv.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because holders are recycled. A row that showed a
            // category may be reused for one that hides it.
            holder.dividerView.setVisibility(View.VISIBLE);

            //Depending on the speech category...
            switch (current.getDefinition().substring(current.getDefinition().indexOf("("), current.getDefinition().indexOf(")") + 1)) {
                // Five markers have their own names. Any other marker is shown by its letters.
                case "(n.)":
                    //Format the definition by removing the category and number prefixes
                    formattedDefinition = current.getDefinition().replace("(n.) ", "");
                    // replace() strips every "(n.) " occurrence, then only a leading "digits: "
                    // prefix is removed. For example, "(n.) 1: a thing" becomes "a thing" and is
                    // displayed as "A thing". The remainder must be non-empty for the
                    // capitalisation.
                    formattedDefinition = formattedDefinition.replaceFirst("^(\\d+): ", "");
                    //Capitalize the first letter of the definition
                    formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
                    //Set the parts of speech based on shortened form
                    holder.definitionCategoryTv.setText("NOUN");
                    //Set the definition number based on all definitions
                    holder.definitionNumberTv.setText(String.valueOf(position + 1));
                    //Set the definition meaning to the view holder text
                    holder.definitionTv.setText(formattedDefinition);
                    break;
                // Same formatting as the noun case, with the "(adj.) " marker.
                case "(adj.)":
                    //Format the definition by removing the category and number prefixes
                    formattedDefinition = current.getDefinition().replace("(adj.) ", "");
                    formattedDefinition = formattedDefinition.replaceFirst("^(\\d+): ", "");
                    //Capitalize the first letter of the definition
                    formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
                    //Set the parts of speech based on shortened form
                    holder.definitionCategoryTv.setText("ADJECTIVE");
                    //Set the definition number based on all definitions
                    holder.definitionNumberTv.setText(String.valueOf(position + 1));
                    //Set the definition meaning to the view holder text
                    holder.definitionTv.setText(formattedDefinition);
                    break;
                // Same formatting as the noun case, with the "(v.) " marker.
                case "(v.)":
                    //Format the definition by removing the category and number prefixes
                    formattedDefinition = current.getDefinition().replace("(v.) ", "");
                    formattedDefinition = formattedDefinition.replaceFirst("^(\\d+): ", "");
                    //Capitalize the first letter of the definition
                    formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
                    //Set the parts of speech based on shortened form
                    holder.definitionCategoryTv.setText("VERB");
                    //Set the definition number based on all definitions
                    holder.definitionNumberTv.setText(String.valueOf(position + 1));
                    //Set the definition meaning to the view holder text
                    holder.definitionTv.setText(formattedDefinition);
                    break;
                // Same formatting as the noun case, with the "(adv.) " marker.
                case "(adv.)":
                    //Format the definition by removing the category and number prefixes
                    formattedDefinition = current.getDefinition().replace("(adv.) ", "");
                    formattedDefinition = formattedDefinition.replaceFirst("^(\\d+): ", "");
                    //Capitalize the first letter of the definition
                    formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
                    //Set the parts of speech based on shortened form
                    holder.definitionCategoryTv.setText("ADVERB");
                    //Set the definition number based on all definitions
                    holder.definitionNumberTv.setText(String.valueOf(position + 1));
                    //Set the definition meaning to the view holder text
                    holder.definitionTv.setText(formattedDefinition);
                    break;
                case "(int.)":
                    //Format the definition by removing the category and number prefixes
                    formattedDefinition = current.getDefinition().replace("(int.) ", "");
                    formattedDefinition = formattedDefinition.replaceFirst("^(\\d+): ", "");
                    //Capitalize the first letter of the definition
                    formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
                    //Set the parts of speech based on shortened form
                    holder.definitionCategoryTv.setText("INTERJECTION");
                    //Set the definition number based on all definitions
                    holder.definitionNumberTv.setText(String.valueOf(position + 1));
                    //Set the definition meaning to the view holder text
                    holder.definitionTv.setText(formattedDefinition);
                    break;
                // Same formatting with any other marker, e.g. "(conj.) " shown as "CONJ".
                default:
                    String marker = current.getDefinition().substring(current.getDefinition().indexOf("("), current.getDefinition().indexOf(")") + 1);
                    formattedDefinition = current.getDefinition().replace(marker + " ", "").replaceFirst("^(\\d+): ", "");
                    formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
                    holder.definitionCategoryTv.setText(marker.replaceAll("[().]", "").toUpperCase());
                    holder.definitionNumberTv.setText(String.valueOf(position + 1));
                    holder.definitionTv.setText(formattedDefinition);
            }

        //In the case that this is an unnamed word category, show only its definition
        } else {
            //Format the definition by removing the number prefix
            formattedDefinition = current.getDefinition().replaceFirst("^(\\d+): ", "");
            //Capitalize the first letter of the definition
            formattedDefinition = formattedDefinition.substring(0, 1).toUpperCase() + formattedDefinition.substring(1);
            //Hide the divider view and definition category views
            holder.dividerView.setVisibility(View.GONE);
            // GONE also removes the space these views take up, so continuation rows sit tight
            // under the previous definition.
            holder.definitionCategoryTv.setVisibility(View.GONE);
            //Set the definition number based on all definitions
            holder.definitionNumberTv.setText(String.valueOf(position + 1));
            //Set the definition meaning to the view holder text
            holder.definitionTv.setText(formattedDefinition);
        }

        //Setup definition copying to clipboard
        String finalFormattedDefinition = formattedDefinition;
        // The listener is set again on every bind, so a recycled holder copies its current
        // definition and not an earlier one.
        setUpDefinitionCopy(holder, finalFormattedDefinition);

        //Setup the tap targets for the user if not previously seen
        setUpTapTargets(holder);
    }

    /**
     * Method responsible for setting up the proper tap targets on the initial fragment.
     *
     * @param holder  The view holder that contains the view to be associated with
     */
    private void setUpTapTargets(final DefinitionViewHolder holder) {
        //Check if we are on the correct definition and that the user has not yet seen these taps
        if (holder.getAdapterPosition() == 0
                && !context.getSharedPreferences(context.getString(R.string.tap_viewed_pref_base), Context.MODE_PRIVATE).getBoolean(context.getString(R.string.word_details_tap_viewed_pref), false)) {

            //Build the tap target sequence before starting it
            new TapTargetSequence((Activity) context)
                    .targets(
                            TapTarget.forView(holder.definitionTv,
                                    "Copy A Definition",
                                    "Tap on the definition or example sentence to copy it to your clipboard.")
                                    .outerCircleColor(R.color.bg_color_select)
                                    .outerCircleAlpha(.96f)
                                    .targetCircleColorInt(Color.WHITE)
                                    .titleTextSize(22)
                                    .titleTextColor(R.color.active_text)
                                    .descriptionTextSize(18)
                                    .descriptionTextColor(R.color.inactive_text)
                                    .textColor(R.color.active_text)
                                    .textTypeface(Typeface.SANS_SERIF)
                                    .dimColor(R.color.colorPrimary)
                                    .drawShadow(true)
                                    .cancelable(false)
                                    .tintTarget(true)
                                    .transparentTarget(true)
                                    .targetRadius(90)
                    )
                    //Add the listener for once the sequence is finished - which will allow us to save the preferences
                    .listener(new TapTargetSequence.Listener() {
                        // The seen flag is saved only when the whole sequence finishes. The
                        // sequence is not cancelable, and a cancel stores nothing, so it would
                        // show again.
                        @Override
                        @SuppressLint("ApplySharedPref")
                        public void onSequenceFinish() {
                            //Access the preferences of word details - to store that the user has seen these taps already
                            context.getSharedPreferences(context.getString(R.string.tap_viewed_pref_base), Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(context.getString(R.string.word_details_tap_viewed_pref), true)
                                    .commit();
                        }

                        //Methods that don't need implementation
                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {}
                        // Cancelling leaves the preference unset.
                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {}
                    })
                    //Once all that is implemented, start the tap sequence
                    .start();
        }
    }

    /**
     * Method responsible for setting up the definition copy capabilities for this app.
     *
     * @param holder                 The holder class to set the click listener on
     * @param finalFormattedDefinition  The finalized definition that will be copied upon user click
     */
    private void setUpDefinitionCopy(final DefinitionViewHolder holder, final String finalFormattedDefinition) {
        //Add on click listener for the definition copying
        holder.definitionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Get the clipboard manager and create the contents clipboard object with current definition
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Clipboard text takes the form "word - Definition" followed by a line "Shared via
                // #Obnelia".
                ClipData clip = ClipData.newPlainText("Copied Text", currentWord + " - " + finalFormattedDefinition + "\nShared via #Obnelia");
                //Set the clipboard object as the current copied item
                clipboard.setPrimaryClip(clip);

                //Show a snackbar to let the user know the text has been copied
                Snackbar.make(v, currentWord + "'s definition " + (holder.getAdapterPosition() + 1) + " copied to clipboard", Snackbar.LENGTH_SHORT).show();
                //Add haptic feedback
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });
    }

    /**
     * Method returns the size of the data set.
     * @return  The size of the data set.
     */
    @Override
    public int getItemCount() {
        // Assumes the constructor received a non-null list.
        return dataSet.size();
    }

    /**
     * Internal ViewHolder class for this recycler view.
     */
    class DefinitionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the night-colour update can reach the context.
         */
        private View mView;
        //Establish local class variables
        private TextView definitionCategoryTv;
        private TextView definitionNumberTv;
        private TextView definitionTv;
        private View dividerView;

        /**
         * Public constructor for this class.
         *
         * @param itemView  The view that items will be placed in.
         */
        public DefinitionViewHolder(View itemView, boolean isNightTheme) {
            // The night theme changes only the definition text colour. Category and number keep
            // their layout colours.
            super(itemView);

            //Set the local class variable
            mView = itemView;

            //Set the necessary views using id's retrieved from constructor variable
            definitionCategoryTv = (TextView) mView.findViewById(R.id.current_definition_type);
            definitionNumberTv = (TextView) mView.findViewById(R.id.definition_number);
            definitionTv = (TextView) mView.findViewById(R.id.definition_text);
            dividerView = mView.findViewById(R.id.divider_view);

            //If the night theme is selected, call its respective method on this class
            if (isNightTheme)
                updateToNightTheme();
        }

        /**
         * Method call responsible for updating views to night theme.
         */
        private void updateToNightTheme() {
            definitionTv.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.active_text));
        }

    }

}
