package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持wrap_content的LinearLayoutManager
 *
 */
public class MeasuredLinearLayoutManager extends LinearLayoutManager {

    /**
     * Reused out-parameter, with width at index 0 and height at index 1, overwritten by every
     * measureChild call.
     */
    private int[] childSize;

    public MeasuredLinearLayoutManager(Context context) {
        super(context);
        childSize = new int[2];
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Measure the width and height.
        int width = 0;
        int height = 0;
        for (int i = 0; i < Math.min(state.getItemCount(), getItemCount()); i++) {
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Children along the layout axis are measured UNSPECIFIED so each reports its full
                // size; the sum becomes the wrap_content size, e.g. three 40px rows give a height
                // of 120.
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightSpec, childSize);
                width += childSize[0];
                if (i == 0) {
                    // The cross-axis size comes from the first child only.
                    height = childSize[1];
                }
            } else {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), childSize);
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // Use the exact width and height if given by the parent.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        // Save the height and width.
        setMeasuredDimension(width, height);
    }

    /**
     * Measure a child view and leave the result in the array.
     * @param recycler  The recycler.
     * @param position  The position to be measured.
     * @param widthSpec The width spec from onMeasure.
     * @param heightSpec    The height spec from onMeasure.
     * @param measuredDimension Return the measured width and height here.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Get the child.
        View childView = recycler.getViewForPosition(position);

        // Measure the child.
        if (childView.getVisibility() == View.GONE) {
            // GONE children add nothing to either sum.
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
        } else {
            super.measureChildWithMargins(childView, 0, 0);

            // Measure the child.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(childView) + getRightDecorationWidth(childView), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + getTopDecorationHeight(childView) + getBottomDecorationHeight(childView), p.height);
            childView.measure(childWidthSpec, childHeightSpec);

            // Get the measured dimensions.
            measuredDimension[0] = getDecoratedMeasuredWidth(childView) + p.leftMargin + p.rightMargin;
            measuredDimension[1] = getDecoratedMeasuredHeight(childView) + p.bottomMargin + p.topMargin;
        }

        // Recycle the view.
        recycler.recycleView(childView);
    }
}
