package obnelia.eclectik.com.obnelia.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.Utilities;

/**
 * Class responsible for binding Example Sentences to a recycler view.
 */
public class ExampleSentencesAdapter extends RecyclerView.Adapter<ExampleSentencesAdapter.ExampleSentenceViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null. getItemCount treats null as empty.
     */
    private ArrayList<String> dataSet = new ArrayList<>();
    private Context context;
    private boolean isNight = false;
    /**
     * Stays 0 until the row at position 0 has been bound.
     */
    private int viewHeight = 0;

    /**
     * Public constructor for this class.
     *
     * @param context                       The context adapter is being used in
     * @param exampleSentencesStringArray   The array of example sentences to be injected into the adapter
     */
    public ExampleSentencesAdapter(Context context, ArrayList<String> exampleSentencesStringArray) {
        this.dataSet = exampleSentencesStringArray;
        this.context = context;
        // Read once at construction, so a theme change needs a new adapter.
        this.isNight = Utilities.isNightThemeSelected(context);
    }

    /**
     * Method for creating a ViewHolder, as fits the ViewHolder pattern.
     *
     * @param  parent    The parent view group to host the viewholder
     * @param  viewType  The view type (unused)
     * @return           Returns the ViewHolder class object
     */
    @Override
    public ExampleSentenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the view based on the layout file
        View v = LayoutInflater.from(context).inflate(R.layout.example_sentence_row, parent, false);
        //Return a new viewholder object with the view passed in
        return new ExampleSentenceViewHolder(v, isNight);
    }

    /**
     * Method called on binding viewholders to data.
     *
     * @param holder    The viewholder to bind data to
     * @param position  The position of data to be bound
     */
    @Override
    public void onBindViewHolder(ExampleSentenceViewHolder holder, int position) {
        //Get the example sentence and add quotations as it presented to the user
        final String example = "\"" + dataSet.get(position) + "\"";

        //Then set the example label text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the
            // single-argument fromHtml. Markup in a sentence is rendered, not shown literally.
            holder.exampleSentence.setText(Html.fromHtml(example, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.exampleSentence.setText(Html.fromHtml(example));
        }

        //Add the onclick listener for copying the text
        holder.exampleSentence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Get the clipboard manager and create the contents clipboard object with current example sentence
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the quoted source string, so any HTML markup in it goes to the clipboard
                // unrendered.
                ClipData clip = ClipData.newPlainText("Copied Text", example + "\nShared via #Obnelia");
                //Set the clipboard object as the current copied item
                clipboard.setPrimaryClip(clip);

                //Show a snackbar to let the user know the text has been copied
                Snackbar.make(v, "Example sentence copied.", Snackbar.LENGTH_SHORT).show();
                //Add haptic feedback
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });

        // Stores the layout-param height from the row XML, not the measured height. It is a pixel
        // value, or a negative constant such as -2 for WRAP_CONTENT or -1 for MATCH_PARENT.
        if (position == 0)
            viewHeight = holder.mView.getLayoutParams().height;
    }

    /**
     * Method to return the layout height of the first example sentence view holder.
     * @return the layout height of the view
     */
    public int getViewHeight() {
        // Returns 0 until position 0 has been bound at least once.
        return viewHeight;
    }

    /**
     * Method returns the size of the data set.
     * @return  The size of the data set.
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (dataSet != null ? dataSet.size() : 0);
    }

    /**
     * Internal ViewHolder class for this recycler view.
     */
    class ExampleSentenceViewHolder extends RecyclerView.ViewHolder {

        //Establish local class variables
        View mView;
        TextView exampleSentence;

        /**
         * Public constructor for this class.
         *
         * @param itemView  The view that items will be placed in.
         */
        public ExampleSentenceViewHolder(View itemView, boolean isNightTheme) {
            // Night colours are applied once when the holder is created, which is valid because
            // the theme is fixed per adapter.
            super(itemView);

            //Set the local mView variable
            mView = itemView;

            //Set the necessary views using id's retrieved from constructor variable
            exampleSentence = (TextView) mView.findViewById(R.id.example_sentence);

            //If the night theme is selected, call its respective method on this class
            if (isNightTheme)
                setNightColors();
        }

        /**
         * This method will control the new colors for the night theme for this view.
         */
        private void setNightColors() {
            // Only the sentence text colour changes for the night theme.
            exampleSentence.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.active_text));
        }
    }

}
