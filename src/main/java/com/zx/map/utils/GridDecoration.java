/*
 * Adds grid spacing to a RecyclerView whose layout manager is a GridLayoutManager. getItemOffsets
 * checks the orientation and hands the item to one of two helpers, which share the same layout.
 * Each helper splits one padding across the spans so that facing halves add up to a full gap and
 * the outer edges get none. It puts the other padding after every line except the last.
 */
package com.zx.map.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

public class GridDecoration extends RecyclerView.ItemDecoration {
    public int verticalPadding;
    private int horizontalPadding;
    private Context context;

    public GridDecoration(Context context, int horizontalPaddingDp, int verticalPaddingDp) {
        // Both paddings are stored in pixels, converted once from the dp values passed in.
        horizontalPadding = DisplayUtils.dp2px(context, horizontalPaddingDp);
        verticalPadding = DisplayUtils.dp2px(context, verticalPaddingDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager keeps the offsets from super, so no spacing is added.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) lm;
            //水平方向
            if (layoutManager.getOrientation() == GridLayoutManager.HORIZONTAL) {
                horizontalItemOffset(outRect, view, parent, layoutManager);
                return;
            }
            //垂直方向
            verticalItemOffset(outRect, view, parent, layoutManager);
        }
    }

    private void horizontalItemOffset(Rect outRect, View view, RecyclerView parent, GridLayoutManager layoutManager) {
        int spanCount = layoutManager.getSpanCount();//总列数
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item fills exactly one span; in horizontal mode this index is the row
        // within a line, not a column.
        int column = position % spanCount; // item column
        int itemCount = parent.getAdapter().getItemCount();
        // Example: 7 items over 3 spans give lastLine 2, so positions 6 and up get no trailing
        // gap.
        int lastLine = (itemCount - 1) / spanCount;
        int currLine = position / spanCount;
        //计算上下间距
        outRect.top = column * verticalPadding / spanCount;
        // Top plus bottom of neighbouring rows always totals verticalPadding, as the vertical
        // example below shows.
        outRect.bottom = verticalPadding - (column + 1) * verticalPadding / spanCount;

        if (lastLine != currLine) {
            outRect.right = horizontalPadding;
        } else {
            outRect.right = 0;
        }
    }

    private void verticalItemOffset(Rect outRect, View view, RecyclerView parent, GridLayoutManager layoutManager) {
        int spanCount = layoutManager.getSpanCount();//总列数
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        int itemCount = parent.getAdapter().getItemCount();
        int lastLine = (itemCount - 1) / spanCount;
        int currLine = position / spanCount;
        //计算左右间距
        outRect.left = column * horizontalPadding / spanCount;
        // With 3 spans and 30px, columns get left/right 0/20, 10/10 and 20/0, so every inner gap
        // is 30 and both outer edges are 0.
        outRect.right = horizontalPadding - (column + 1) * horizontalPadding / spanCount;
        if (lastLine != currLine) {
            outRect.bottom = verticalPadding;
        } else {
            outRect.bottom = 0;
        }
    }

}
