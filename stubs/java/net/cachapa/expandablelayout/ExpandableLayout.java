// Stand-in for the ExpandableLayout library's net.cachapa.expandablelayout.ExpandableLayout (not
// served). A FrameLayout that is shown when expanded and GONE when collapsed, without animation.
// It starts collapsed unless the layout sets app:el_expanded="true" (that attribute works once the
// app declares <attr name="el_expanded" format="boolean"/>).
package net.cachapa.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("el_expanded", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
            expanded = a.getBoolean(0, false);
            a.recycle();
        }
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    public void expand() {
        // expand and toggle also switch at once here, while the library's versions animate by
        // default.
        setExpanded(true);
    }

    /** Collapses; the argument says whether to animate, which this stand-in never does. */
    public void collapse(boolean animate) {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
    }
}
