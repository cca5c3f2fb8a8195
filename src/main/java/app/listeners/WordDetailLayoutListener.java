/*
 * Runs on global layout passes of the word detail screen and does one of two jobs, chosen by task.
 * Tasks 0 and 2, and every other value, make the notes, synonym or example container twice an
 * adapter value whenever it is no taller than the default_height_anchor view. Task 1 either shows
 * a first-run TapTargetSequence tour or shows only the web-search hint. It then records in shared
 * preferences what was shown and unregisters itself from the examples list's tree observer. It
 * reads views and adapters that WordDetailTask has already put on the activity.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

import tutorial.TapSequenceListener;

public final class WordDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WordDetailActivity activity;
    /**
     * 0 is the notes box, 1 the tutorial, 2 the synonym box, and every other value the example
     * box; WordDetailTask registers 0, 1, 2 and 3.
     */
    public final int task;
    public WordDetailLayoutListener(WordDetailActivity activity, int task) {
        this.task = task;
        this.activity = activity;
    }
    @Override
    public final void onGlobalLayout() {
        // Holds the default_height_anchor height, which the resizing branches read fresh on each
        // pass and use as the threshold.
        int intValue;
        switch (this.task) {
            case 0:
                intValue = this.activity.findViewById(R.id.default_height_anchor)
                        .getHeight();
                // The test is inclusive. With an anchor of 200 px, a notes_none box of 150 or 200
                // px is enlarged, and one of 201 px is left alone.
                if (this.activity.findViewById(R.id.notes_none).getHeight() <= intValue) {
                    // This branch does not remove the listener, so the comparison is repeated on
                    // every global layout while it stays registered.
                    this.activity.findViewById(R.id.notes_none)
                            .getLayoutParams().height = this.activity.exampleAdapter.layoutId * 2;
                }
                break;
            case 1: {
                // Mode 0 is MODE_PRIVATE. A missing flag reads as false, which means the full tour
                // has not run yet.
                boolean currentStatus = this.activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                        .getBoolean("dictionary_container_tap_target_pref", false);
                // -1 is the ARGB value 0xFFFFFFFF, opaque white. It goes to targetCircleColorInt,
                // which takes a color value rather than a resource id.
                Integer whiteColor = -1;

                if (!currentStatus) {
                    View v = activity.findViewById(R.id.online_details_button);
                    // This first target keeps the library's default styling; only its id is set.
                    TapTarget detailsTarget = TapTarget.forView(v, "More Word Details",
                            "Tap here to view further details about this word on popular dictionary websites.\nNote: \u2022 Some words might not be present on some websites. \n\u2022 These sites do not endorse us.");
                    detailsTarget.id(0);

                    // The copy hint points at the first child the definitions list has attached.
                    v = activity.wordDefinitions.getChildAt(0);
                    TapTarget copyTarget = TapTarget.forView(v, "Copy A Definition",
                            "Tap on the definition or example sentence to copy it to your clipboard.");
                    // outerCircleColor, titleTextColor, descriptionTextColor and dimColor take
                    // color resource ids, unlike targetCircleColorInt.
                    copyTarget.outerCircleColor(R.color.bg_color_select);
                    copyTarget.id(1);
                    copyTarget.targetCircleColorInt(whiteColor);
                    // Title text size is given in sp.
                    copyTarget.titleTextSize(22);
                    copyTarget.titleTextColor(R.color.active_text);
                    copyTarget.descriptionTextColor(R.color.active_text);
                    copyTarget.titleTypeface(ResourcesCompat.getFont(activity, R.font.korolev_medium));
                    copyTarget.descriptionTypeface(ResourcesCompat.getFont(activity, R.font.korolev_bold));
                    copyTarget.dimColor(R.color.colorPrimary);
                    copyTarget.drawShadow(true);
                    // Not cancelable, so a tap outside the circle does not dismiss this step.
                    copyTarget.cancelable(false);
                    copyTarget.tintTarget(true);
                    // Radius of the highlight around the target, in dp.
                    copyTarget.targetRadius(90);

                    // The add-note hint points at the floating add button, which WordDetailTask
                    // wires to the add-note dialog.
                    v = activity.findViewById(R.id.fab_add);
                    TapTarget addNoteTarget = TapTarget.forView(v, "Add Notes!",
                            "Tap this button to add notes for the current words.");
                    addNoteTarget.outerCircleColor(R.color.bg_color_select);
                    addNoteTarget.id(4);
                    addNoteTarget.targetCircleColorInt(whiteColor);
                    addNoteTarget.titleTextSize(22);
                    addNoteTarget.titleTextColor(R.color.active_text);
                    addNoteTarget.descriptionTextColor(R.color.active_text);
                    addNoteTarget.titleTypeface(ResourcesCompat.getFont(activity, R.font.korolev_medium));
                    addNoteTarget.descriptionTypeface(ResourcesCompat.getFont(activity, R.font.korolev_bold));
                    addNoteTarget.dimColor(R.color.colorPrimary);
                    addNoteTarget.drawShadow(true);
                    addNoteTarget.cancelable(false);
                    addNoteTarget.tintTarget(true);
                    addNoteTarget.targetRadius(90);

                    // The delete hint points at the notes_none view, not at a single note row.
                    v = activity.findViewById(R.id.notes_none);
                    TapTarget deleteNoteTarget = TapTarget.forView(v, "Delete Note!",
                            "Swipe the note to left or right to delete it.");
                    deleteNoteTarget.outerCircleColor(R.color.bg_color_select);
                    deleteNoteTarget.id(5);
                    deleteNoteTarget.targetCircleColorInt(whiteColor);
                    deleteNoteTarget.titleTextSize(22);
                    deleteNoteTarget.titleTextColor(R.color.active_text);
                    deleteNoteTarget.descriptionTextColor(R.color.active_text);
                    deleteNoteTarget.titleTypeface(ResourcesCompat.getFont(activity, R.font.korolev_medium));
                    deleteNoteTarget.descriptionTypeface(ResourcesCompat.getFont(activity, R.font.korolev_bold));
                    deleteNoteTarget.dimColor(R.color.colorPrimary);
                    deleteNoteTarget.drawShadow(true);
                    deleteNoteTarget.cancelable(false);
                    deleteNoteTarget.tintTarget(true);
                    deleteNoteTarget.targetRadius(90);

                    TapTarget synonymsTarget;
                    // A synonyms step exists only for words with synonyms, and it points at the
                    // first synonym cell.
                    if (activity.database.hasSynonyms()) {
                        v = activity.synonyms.getChildAt(0);
                        synonymsTarget = TapTarget.forView(v, "Synonyms!",
                                "View synonyms for the current word. \n\n Tap any synonym to copy it to your clipboard.");
                        synonymsTarget.outerCircleColor(R.color.bg_color_select);
                        synonymsTarget.id(2);
                        synonymsTarget.targetCircleColorInt(whiteColor);
                        synonymsTarget.titleTextSize(22);
                        synonymsTarget.titleTextColor(R.color.active_text);
                        synonymsTarget.descriptionTextColor(R.color.active_text);
                        synonymsTarget.titleTypeface(ResourcesCompat.getFont(activity, R.font.korolev_medium));
                        synonymsTarget.descriptionTypeface(ResourcesCompat.getFont(activity, R.font.korolev_bold));
                        synonymsTarget.dimColor(R.color.colorPrimary);
                        synonymsTarget.drawShadow(true);
                        synonymsTarget.cancelable(false);
                        synonymsTarget.tintTarget(true);
                        synonymsTarget.targetRadius(90);
                    } else {
                        // This null never enters a sequence as long as hasSynonyms() gives the
                        // same answer in the check below.
                        synonymsTarget = null;
                    }

                    v = activity.examples.getChildAt(0);
                    // The web-search hint points at the first example sentence. The branch that
                    // shows this hint alone builds the same target again.
                    TapTarget webSearchTarget = TapTarget.forView(v, "Search definition on web",
                            "Tap and hold any word and click \"Search definition\" on pop-up menu to search the definition of that word on web.");
                    webSearchTarget.outerCircleColor(R.color.bg_color_select);
                    webSearchTarget.id(3);
                    webSearchTarget.targetCircleColorInt(whiteColor);
                    webSearchTarget.titleTextSize(22);
                    webSearchTarget.titleTextColor(R.color.active_text);
                    webSearchTarget.descriptionTextColor(R.color.active_text);
                    webSearchTarget.titleTypeface(ResourcesCompat.getFont(activity, R.font.korolev_medium));
                    webSearchTarget.descriptionTypeface(ResourcesCompat.getFont(activity, R.font.korolev_bold));
                    webSearchTarget.dimColor(R.color.colorPrimary);
                    webSearchTarget.drawShadow(true);
                    webSearchTarget.cancelable(false);
                    webSearchTarget.tintTarget(true);
                    webSearchTarget.targetRadius(90);

                    TapTargetSequence sequence = new TapTargetSequence(activity);
                    boolean hasSynonyms = activity.database.hasSynonyms();
                    if (hasSynonyms) {
                        // The sequence runs targets in array order. The ids set above, 0 to 5,
                        // follow this order, and id 2 drops out when there are no synonyms.
                        sequence.targets(new TapTarget[]{detailsTarget, copyTarget, synonymsTarget, webSearchTarget, addNoteTarget, deleteNoteTarget});
                    } else {
                        sequence.targets(new TapTarget[]{detailsTarget, copyTarget, webSearchTarget, addNoteTarget, deleteNoteTarget});
                    }
                    // TapSequenceListener gets the sequence's events and is given the activity.
                    sequence.listener(new TapSequenceListener(activity));
                    // With continueOnCancel(true), a cancelled step moves on to the next one
                    // instead of ending the tour.
                    sequence.continueOnCancel(true);
                    // start() returns while the tour is still showing, so the flags below are
                    // written as soon as it begins, whether or not every step is seen.
                    sequence.start();
                    // One synchronous commit sets the tour flag and the three per-feature flags
                    // together. After it, neither branch here runs again, and the separate notes,
                    // synonyms and web-search hints count as seen.
                    activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                            .edit().putBoolean("dictionary_container_tap_target_pref", true)
                            .putBoolean("notes_button_viewed_pref", true)
                            .putBoolean("synonyms_tap_target_viewed_pref", true)
                            .putBoolean("web_search_tap_target_viewed_pref", true)
                            .commit();


                } else if (!activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                        .getBoolean("web_search_tap_target_viewed_pref", false)) {
                    // Runs when the tour has already been shown but the web-search hint has not.
                    // The bottom sheet first scrolls so that example_container sits at its top.
                    NestedScrollView scrollView = activity.findViewById(R.id.bottom_sheet);
                    int scrollPosition = activity.findViewById(R.id.example_container).getTop();

                    // smoothScrollBy takes deltas: minus scrollX brings x back to 0, and top minus
                    // scrollY lands on the container. Example: top 800 and scrollY 300 scroll down
                    // by 500.
                    scrollView.smoothScrollBy(0 - scrollView.getScrollX(), scrollPosition - scrollView.getScrollY());

                    // A one-element array holds the single web-search target.
                    TapTarget[] targets = new TapTarget[1];
                    TapTarget webSearchTarget = TapTarget.forView(this.activity.examples.getChildAt(0), "Search definition on web"
                            , "Tap and hold any word and click \"Search definition\" on pop-up menu to search the " +
                            "definition of that word on web.");
                    webSearchTarget.outerCircleColor(R.color.bg_color_select);
                    webSearchTarget.id(3);
                    webSearchTarget.targetCircleColorInt(whiteColor);
                    webSearchTarget.titleTextSize(22);
                    webSearchTarget.titleTextColor(R.color.active_text);
                    webSearchTarget.descriptionTextColor(R.color.active_text);
                    webSearchTarget.titleTypeface(ResourcesCompat.getFont(activity, R.font.korolev_medium));
                    webSearchTarget.descriptionTypeface(ResourcesCompat.getFont(activity, R.font.korolev_bold));
                    webSearchTarget.dimColor(R.color.colorPrimary);
                    webSearchTarget.drawShadow(true);
                    webSearchTarget.cancelable(false);
                    webSearchTarget.tintTarget(true);
                    webSearchTarget.targetRadius(90);
                    targets[0] = webSearchTarget;

                    // Unlike the full tour, this sequence has no listener.
                    TapTargetSequence sequence = new TapTargetSequence(activity);
                    sequence.targets(targets);
                    sequence.continueOnCancel(true);
                    sequence.start();
                    // Only the web-search flag is set, so this branch is not entered again.
                    activity.getSharedPreferences("dictionary_container_tap_target_base_pref", 0)
                            .edit().putBoolean("web_search_tap_target_viewed_pref", true).commit();
                }
                // Task 1 removes itself from the examples list's observer, where WordDetailTask
                // adds it, whichever branch ran. The check therefore happens on a single layout
                // pass.
                this.activity.examples.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 2:
                intValue = this.activity.findViewById(R.id.default_height_anchor)
                        .getHeight();
                // Same inclusive comparison as task 0, applied to the synonym box; its new height
                // is twice synonymAdapter.headerHeight.
                if (this.activity.findViewById(R.id.synonym_container).getHeight() <= intValue) {
                    this.activity.findViewById(R.id.synonym_container).getLayoutParams().height = this.activity.synonymAdapter.headerHeight * 2;
                }
                break;
            // Every other task, registered as 3, applies the same test to example_container.
            default:
                intValue = this.activity.findViewById(R.id.default_height_anchor)
                        .getHeight();
                if (this.activity.findViewById(R.id.example_container)
                        .getHeight() <= intValue) {
                    // The new height is twice exampleAdapter.layoutId, the same value task 0 uses
                    // for the notes box. Like tasks 0 and 2, this branch keeps the listener
                    // registered.
                    this.activity.findViewById(R.id.example_container)
                            .getLayoutParams().height = this.activity.exampleAdapter.layoutId *
                            2;
                }
                break;
        }
    }
}
