/*
 * Adds a fixed gap after every RecyclerView item except the last. The gap goes below each item
 * when the LinearLayoutManager is vertical and to its right when horizontal. Its size is converted
 * from dp to pixels once, in the constructor, and onDraw adds no drawing of its own.
 */
package com.valvozo.qqa.installer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    int dividerSize;

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 1 dp at density 2.75 gives
     * 2.75 + 0.5 = 3.25, which becomes 3.
     */
    public static int dpToPx(float dp, DisplayMetrics displayMetrics){
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public DividerItemDecoration(Context context,int dp){
        this.dividerSize=dpToPx(dp,context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the parent to use a LinearLayoutManager or a subclass; any other
        // layout manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
        if(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL){
            // Only the last adapter position fails this test, so with 5 items positions 0 to 3 get
            // the gap and position 4 gets none.
            if (parent.getChildAdapterPosition(view) < layoutManager.getItemCount() - 1) {
                outRect.bottom = dividerSize;
            }
        }else{
            if (parent.getChildAdapterPosition(view) < layoutManager.getItemCount() - 1) {
                outRect.right = dividerSize;
            }
        }

    }
}
