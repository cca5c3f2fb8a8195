/*
 * Shows a word's definitions as numbered RecyclerView rows. Rows flagged as starting a new
 * category also show a category label and a divider, with the label taken from the parenthesised
 * part-of-speech tag inside the definition string. Every bound row strips the leading "N: "
 * number, capitalises the first letter, and attaches a CopyDefinitionListener carrying that
 * cleaned text. Holders come from onCreateViewHolder, which needs the adapter's context.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.dataStructures.WordDefinition;

public final class DefinitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final String word;
    public final ArrayList definitions;

    public DefinitionAdapter(Context context, ArrayList definitions, String word) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.definitions = definitions != null ? definitions : new ArrayList<>();
        this.context = context;
        this.word = word;
    }

    // Strips the part-of-speech prefix and leading number, capitalizes the rest and shows it with its category.
    public static String bindPartOfSpeech(String categoryLabel, DefinitionViewHolder holder, String definition, String prefix) {
        // Example: "(n.) 1: quick movement" with prefix "(n.) " becomes "1: quick movement", then
        // "quick movement", then "Quick movement". replace removes every occurrence of the prefix,
        // while the number pattern matches only at the start. The cleaned text must be non-empty,
        // or substring(0, 1) throws.
        String cleaned = definition
                .replace(prefix, "")
                .replaceFirst("^(\\d+): ", "");
        String capitalized = cleaned.substring(0, 1).toUpperCase() + cleaned.substring(1);
        holder.categoryLabel.setText(categoryLabel);
        // The number comes from the holder's binding position, not from the position passed to
        // onBindViewHolder.
        holder.numberLabel.setText(String.valueOf(holder.getBindingAdapterPosition() + 1));
        holder.definitionText.setText(capitalized);
        return capitalized;
    }

    @Override
    public final int getItemCount() {
        return this.definitions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DefinitionViewHolder viewHolder = (DefinitionViewHolder) holder;
        WordDefinition wordDefinition = (WordDefinition) this.definitions.get(position);
        String displayText = "";

        // Only category-starting rows make the label and divider visible. Other rows hide them in
        // the else branch, so a recycled view never keeps a stale label.
        if (wordDefinition.isNewCategory()) {
            viewHolder.categoryLabel.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            // The tag runs from the first "(" through the first ")", so "(adj.) 1: bright" gives
            // "(adj.)". The string must contain "(" before ")", or substring throws.
            String posTag = wordDefinition.getDefinition()
                    .substring(wordDefinition.getDefinition().indexOf("("),
                            wordDefinition.getDefinition().indexOf(")") + 1);

            // Any other tag, such as "(conj.)", is shown by its letters, e.g. "CONJ".
            switch (posTag) {
                case "(n.)":
                    displayText = bindPartOfSpeech("NOUN", viewHolder, wordDefinition.getDefinition(), "(n.) ");
                    break;
                case "(v.)":
                    displayText = bindPartOfSpeech("VERB", viewHolder, wordDefinition.getDefinition(), "(v.) ");
                    break;
                case "(adj.)":
                    displayText = bindPartOfSpeech("ADJECTIVE", viewHolder, wordDefinition.getDefinition(), "(adj.) ");
                    break;
                case "(adv.)":
                    displayText = bindPartOfSpeech("ADVERB", viewHolder, wordDefinition.getDefinition(), "(adv.) ");
                    break;
                case "(int.)":
                    displayText = bindPartOfSpeech("INTERJECTION", viewHolder, wordDefinition.getDefinition(), "(int.) ");
                    break;
                default:
                    // The prefix passed is the tag plus a space, so "(conj.) " is stripped exactly
                    // as the known tags are.
                    displayText = bindPartOfSpeech(posTag.replaceAll("[().]", "").toUpperCase(), viewHolder, wordDefinition.getDefinition(), posTag + " ");
                    break;
            }
        } else {
            // Non-category rows have no tag to strip; only the leading number is removed, and the
            // row number comes from the position argument.
            String cleaned = wordDefinition.getDefinition()
                    .replaceFirst("^(\\d+): ", "");
            displayText = cleaned.substring(0, 1).toUpperCase() + cleaned.substring(1);
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.categoryLabel.setVisibility(View.GONE);
            viewHolder.numberLabel.setText(String.valueOf(position + 1));
            viewHolder.definitionText.setText(displayText);
        }

        // Rebinding installs a fresh listener, so a recycled view copies its current row's cleaned
        // text, which has no tag or number.
        viewHolder.definitionText.setOnFocusChangeListener(new CopyDefinitionListener(this, displayText, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.definition_row, parent, false);
        return new DefinitionViewHolder(this, view);
    }
}
