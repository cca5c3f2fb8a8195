// Stand-in for the FastScroll library's com.l4digital.fastscroll.FastScrollRecyclerView (not
// served): a plain RecyclerView that inflates from XML, without the fast-scroll bubble.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
