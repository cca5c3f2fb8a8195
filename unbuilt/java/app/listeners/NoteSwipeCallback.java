package app.listeners;

import Q0.C_2;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

/**
 * Swipe callback that task 2 of WordDetailTask attaches to the notes list.
 */
public final class NoteSwipeCallback extends C_2 {
    public final WordDetailActivity activity;
    public NoteSwipeCallback(WordDetailActivity activity) {
        this.activity = activity;
        a = -1;
    }

}
