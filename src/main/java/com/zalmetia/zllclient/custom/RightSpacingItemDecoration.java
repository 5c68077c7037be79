/*
 * Adds a right gap of spacing pixels after each RecyclerView item except the last.
 */
package com.zalmetia.zllclient.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Decorates the RecyclerView by adding spacing between items.
 */
public class RightSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public RightSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 4 items, positions 0 to 2 get the gap and position 3 gets none.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
