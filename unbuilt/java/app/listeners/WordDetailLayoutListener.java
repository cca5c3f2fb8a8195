package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import java.util.Collections;
import java.util.LinkedList;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

import tutorial.TapSequenceListener;

/**
 * Global layout listener. Task 0 sizes the notes placeholder, 1 shows the tutorial, 2 sizes the
 * synonyms container, and any other value sizes the examples container. Only task 1 unregisters
 * itself; the others run again on every layout pass.
 */
public final class WordDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WordDetailActivity activity;
    public final int task;
    public WordDetailLayoutListener(WordDetailActivity action, int i) {
        this.task = i;
        this.activity = action;
    }
    @Override
    public final void onGlobalLayout() {
        int intValue;
        switch (this.task) {
            case 0:
                // If the notes placeholder is no taller than the reference view, it is set to two
                // example rows, e.g. itemHeight 120 gives 240. This uses the example adapter's row
                // height.
                intValue = this.activity.findViewById(2131296517)
                        .getHeight();
                if (this.activity.findViewById(R.id.notes_none).getHeight() <= intValue) {
                    this.activity.findViewById(R.id.notes_none)
                            .getLayoutParams().height = this.activity.exampleAdapter.itemHeight * 2;
                }
                break;
            case 1: {
                // false means the full tutorial sequence has never been shown.
                boolean currentStatus = this.activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                        .getBoolean("dictionary_container_tap_target_pref", false);
                // -1 is the packed ARGB int for opaque white.
                Integer whiteColor = -1;

                if (!currentStatus) {
                    View v = activity.findViewById(2131296865);
                    T1.n_2 detailsTarget = new T1.n_2(v, "More Word Details",
                            "Tap here to view further details about this word on popular dictionary websites.\nNote: \u2022 Some words might not be present on some websites. \n\u2022 These sites do not endorse us.");
                    detailsTarget.n = 0;

                    // getChildAt(0) is the first laid-out definition row and is null if none has
                    // been laid out yet.
                    v = activity.wordDefinitions.getChildAt(0);
                    T1.n_2 copyTarget = new T1.n_2(v, "Copy A Definition",
                            "Tap on the definition or example sentence to copy it to your clipboard.");
                    copyTarget.h = 2131034149;
                    copyTarget.n = 1;
                    copyTarget.l = whiteColor;
                    copyTarget.m = 22;
                    copyTarget.j = 2131034140;
                    copyTarget.k = 2131034140;
                    copyTarget.b(J.p_2.a(activity, 2131230722));
                    copyTarget.c(J.p_2.a(activity, 2131230720));
                    copyTarget.i = 2131034172;
                    copyTarget.o = true;
                    copyTarget.p = false;
                    copyTarget.q = true;
                    copyTarget.c = 90;

                    v = activity.findViewById(R.id.fab_add);
                    T1.n_2 addNoteTarget = new T1.n_2(v, "Add Notes!",
                            "Tap this button to add notes for the current words.");
                    addNoteTarget.h = 2131034149;
                    addNoteTarget.n = 4;
                    addNoteTarget.l = whiteColor;
                    addNoteTarget.m = 22;
                    addNoteTarget.j = 2131034140;
                    addNoteTarget.k = 2131034140;
                    addNoteTarget.b(J.p_2.a(activity, 2131230722));
                    addNoteTarget.c(J.p_2.a(activity, 2131230720));
                    addNoteTarget.i = 2131034172;
                    addNoteTarget.o = true;
                    addNoteTarget.p = false;
                    addNoteTarget.q = true;
                    addNoteTarget.c = 90;

                    v = activity.findViewById(R.id.notes_none);
                    T1.n_2 deleteNoteTarget = new T1.n_2(v, "Delete Note!",
                            "Swipe the note to left or right to delete it.");
                    deleteNoteTarget.h = 2131034149;
                    deleteNoteTarget.n = 5;
                    deleteNoteTarget.l = whiteColor;
                    deleteNoteTarget.m = 22;
                    deleteNoteTarget.j = 2131034140;
                    deleteNoteTarget.k = 2131034140;
                    deleteNoteTarget.b(J.p_2.a(activity, 2131230722));
                    deleteNoteTarget.c(J.p_2.a(activity, 2131230720));
                    deleteNoteTarget.i = 2131034172;
                    deleteNoteTarget.o = true;
                    deleteNoteTarget.p = false;
                    deleteNoteTarget.q = true;
                    deleteNoteTarget.c = 90;

                    T1.n_2 synonymsTarget;
                    // The synonyms list is only set up when synonyms exist, so without them this
                    // target stays null and is left out of the sequence.
                    if (activity.database.hasSynonyms()) {
                        v = activity.synonyms.getChildAt(0);
                        synonymsTarget = new T1.n_2(v, "Synonyms!",
                                "View synonyms for the current word. \n\n Tap any synonym to copy it to your clipboard.");
                        synonymsTarget.h = 2131034149;
                        synonymsTarget.n = 2;
                        synonymsTarget.l = whiteColor;
                        synonymsTarget.m = 22;
                        synonymsTarget.j = 2131034140;
                        synonymsTarget.k = 2131034140;
                        synonymsTarget.b(J.p_2.a(activity, 2131230722));
                        synonymsTarget.c(J.p_2.a(activity, 2131230720));
                        synonymsTarget.i = 2131034172;
                        synonymsTarget.o = true;
                        synonymsTarget.p = false;
                        synonymsTarget.q = true;
                        synonymsTarget.c = 90;
                    } else {
                        synonymsTarget = null;
                    }

                    v = activity.examples.getChildAt(0);
                    T1.n_2 webSearchTarget = new T1.n_2(v, "Search definition on web",
                            "Tap and hold any word and click \"Search definition\" on pop-up menu to search the definition of that word on web.");
                    webSearchTarget.h = 2131034149;
                    webSearchTarget.n = 3;
                    webSearchTarget.l = whiteColor;
                    webSearchTarget.m = 22;
                    webSearchTarget.j = 2131034140;
                    webSearchTarget.k = 2131034140;
                    webSearchTarget.b(J.p_2.a(activity, 2131230722));
                    webSearchTarget.c(J.p_2.a(activity, 2131230720));
                    webSearchTarget.i = 2131034172;
                    webSearchTarget.o = true;
                    webSearchTarget.p = false;
                    webSearchTarget.q = true;
                    webSearchTarget.c = 90;

                    T1.d_2 sequence = new T1.d_2(activity);
                    boolean hasSynonyms = activity.database.hasSynonyms();
                    LinkedList targets = (LinkedList) sequence.d;
                    if (hasSynonyms) {
                        // The tutorial steps are shown in this list order.
                        Collections.addAll(targets, new T1.n_2[]{detailsTarget, copyTarget, synonymsTarget, webSearchTarget, addNoteTarget, deleteNoteTarget});
                    } else {
                        Collections.addAll(targets, new T1.n_2[]{detailsTarget, copyTarget, webSearchTarget, addNoteTarget, deleteNoteTarget});
                    }
                    sequence.e = new TapSequenceListener(activity);
                    sequence.b = true;
                    sequence.b();
                    // All four flags are written with commit(), so reopening the screen replays
                    // neither the sequence nor the separate web-search target.
                    activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                            .edit().putBoolean("dictionary_container_tap_target_pref", true)
                            .putBoolean("notes_button_viewed_pref", true)
                            .putBoolean("synonyms_tap_target_viewed_pref", true)
                            .putBoolean("web_search_tap_target_viewed_pref", true)
                            .commit();


                } else if (!activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                        .getBoolean("web_search_tap_target_viewed_pref", false)) {
                    // Only the web-search target is unseen. The scroll brings the examples
                    // container to the top; delta = top - scrollY, e.g. 600 - 200 = 400.
                    NestedScrollView scrollView = (NestedScrollView) activity.findViewById(R.id.bottom_sheet);
                    int scrollPosition = activity.findViewById(R.id.example_container).getTop();

                    scrollView.u(0 - scrollView.getScrollX(), scrollPosition - scrollView.getScrollY(), false);

                    T1.n_2[] targets = new T1.n_2[1];
                    T1.n_2 webSearchTarget = new T1.n_2(this.activity.examples.getChildAt(0), "Search definition on web"
                            , "Tap and hold any word and click \"Search definition\" on pop-up menu to search the " +
                            "definition of that word on web.");
                    webSearchTarget.h = 2131034149;
                    webSearchTarget.n = 3;
                    webSearchTarget.l = whiteColor;
                    webSearchTarget.m = 22;
                    webSearchTarget.j = 2131034140;
                    webSearchTarget.k = 2131034140;
                    webSearchTarget.b(J.p_2.a(activity, 2131230722));
                    webSearchTarget.c(J.p_2.a(activity, 2131230720));
                    webSearchTarget.i = 2131034172;
                    webSearchTarget.o = true;
                    webSearchTarget.p = false;
                    webSearchTarget.q = true;
                    webSearchTarget.c = 90;
                    targets[0] = webSearchTarget;

                    T1.d_2 sequence = new T1.d_2(activity);
                    Collections.addAll((LinkedList) sequence.d, targets);
                    sequence.b = true;
                    sequence.b();
                    activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                            .edit().putBoolean("web_search_tap_target_viewed_pref", true).commit();
                }
                // The listener was registered on the examples observer, so it is removed there.
                // Without this it would run on every layout pass.
                this.activity.examples.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 2:
                intValue = this.activity.findViewById(2131296517)
                        .getHeight();
                // This uses the same rule as task 0, but with the synonym adapter's row height.
                if (this.activity.findViewById(R.id.synonym_container).getHeight() <= intValue) {
                    this.activity.findViewById(R.id.synonym_container).getLayoutParams().height = this.activity.synonymAdapter.itemHeight * 2;
                }
                break;
            default:
                // The rule is applied to the examples container using the example row height.
                intValue = this.activity.findViewById(2131296517)
                        .getHeight();
                if (this.activity.findViewById(R.id.example_container)
                        .getHeight() <= intValue) {
                    this.activity.findViewById(R.id.example_container)
                            .getLayoutParams().height = this.activity.exampleAdapter.itemHeight *
                            2;
                }
                break;
        }
    }
}
