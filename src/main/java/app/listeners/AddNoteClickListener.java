package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

public final class AddNoteClickListener implements View.OnClickListener {
    public final WordDetailActivity activity;
    public AddNoteClickListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog with a freshly inflated template, so its fields start
        // empty. The callback is built with this activity, which SaveNoteTask reads back from
        // properties.activity.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title("Add Note");
        builder.customView(LayoutInflater.from(activity).inflate(R.layout.layout_add_note_template
                ,null),true);
        builder.positiveText("Add");
        builder.negativeText("dismiss");
        builder.onPositive(new AddNoteCallback(activity));
        builder.build().show();
    }
}
