/*
 * Adds gaps between the cells of a RecyclerView grid. Every item gets dividerSize below it, and
 * every item outside the last column also gets dividerSize on its right, so columns are separated
 * without a gap at the right edge.
 */
package com.valvozo.qqa.installer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目之间的间隙
 */
public class GridSpacingItemDecoration extends DividerItemDecoration {
    public GridSpacingItemDecoration(Context context, int dividerSize) {
        super(context, dividerSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 0;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            if(spanCount==0){
               return;
            }
        }
        // The adapter position modulo the span count is used as the column: with 3 spans, columns
        // 0 and 1 get a right gap and column 2 (countDown) gets none.
        int countDown= spanCount-1;
        outRect.bottom=dividerSize;
        if(parent.getChildAdapterPosition(view)%spanCount< countDown){
            outRect.right=dividerSize;
        }
    }
}
