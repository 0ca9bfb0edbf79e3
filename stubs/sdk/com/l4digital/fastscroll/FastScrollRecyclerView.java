// Stand-in for the fast-scroll library's RecyclerView, which no registry serves: a RecyclerView with
// a FastScroller attached (a thumb on the right edge to drag through the list).
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new FastScroller(this);
    }
}
