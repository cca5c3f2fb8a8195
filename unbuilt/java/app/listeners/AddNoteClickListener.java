package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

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
        // empty. The callback is built with this activity, which SaveNoteTask casts back from
        // properties.b.
        v1.d_2 builder = new v1.d_2(activity);
        builder.b = "Add Note";
        builder.b(LayoutInflater.from(activity).inflate(R.layout.layout_add_note_template
                ,null),true);
        builder.l = "Add";
        builder.n = "dismiss";
        builder.u = new s2.h_2(activity, 10);
        new v1.g_2(builder).show();
    }
}
