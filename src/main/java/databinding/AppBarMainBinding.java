/*
 * Wraps an already inflated app_bar_main view: the toolbar, four tab labels, the shuffle and sort
 * check boxes, a content frame and the nested content_main binding. It has no inflate method.
 * ActivityMainBinding.bind calls bind with the view it finds by the app_bar_main id.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import obnelia.eclectik.com.obnelia.R;

/** View binding of the layout app_bar_main, in the form the binding generator writes. */
public final class AppBarMainBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView allWordsTab;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ContentMainBinding contentMain;

    @NonNull
    public final TextView favoriteWordsTab;

    @NonNull
    public final TextView randomWordTab;

    @NonNull
    public final TextView recentWordsTab;

    @NonNull
    public final CheckBox shuffleCheckBox;

    @NonNull
    public final CheckBox sortCheckBox;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow the alphabetical order of the field names, and bind must match them
     * argument for argument. The two CheckBox and four TextView parameters would accept each
     * other's views without a compile error.
     */
    private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull TextView allWordsTab, @NonNull FrameLayout contentFrame, @NonNull ContentMainBinding contentMain, @NonNull TextView favoriteWordsTab, @NonNull TextView randomWordTab, @NonNull TextView recentWordsTab, @NonNull CheckBox shuffleCheckBox, @NonNull CheckBox sortCheckBox, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.allWordsTab = allWordsTab;
        this.contentFrame = contentFrame;
        this.contentMain = contentMain;
        this.favoriteWordsTab = favoriteWordsTab;
        this.randomWordTab = randomWordTab;
        this.recentWordsTab = recentWordsTab;
        this.shuffleCheckBox = shuffleCheckBox;
        this.sortCheckBox = sortCheckBox;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; each child is found once by id and cast to the type of
        // its field.
        return new AppBarMainBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.all_words_tab),
                (FrameLayout) rootView.findViewById(R.id.content_frame),
                ContentMainBinding.bind(rootView.findViewById(R.id.content_main)),
                (TextView) rootView.findViewById(R.id.favorite_words_tab),
                (TextView) rootView.findViewById(R.id.random_word_tab),
                (TextView) rootView.findViewById(R.id.recent_words_tab),
                (CheckBox) rootView.findViewById(R.id.shuffle_check_box),
                (CheckBox) rootView.findViewById(R.id.sort_check_box),
                (Toolbar) rootView.findViewById(R.id.toolbar));
    }
}
