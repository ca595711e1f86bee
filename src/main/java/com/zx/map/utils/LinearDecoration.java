/*
 * Puts a fixed gap between the items of a LinearLayoutManager list. The gap goes on the right in
 * horizontal lists and on the bottom in vertical ones. It is left off the last item, so spacing
 * appears only between items.
 */
package com.zx.map.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

public class LinearDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int spacing;

    public LinearDecoration(Context context, int spacingDp) {
        this.context= context;
        // The gap is stored in pixels, converted once from the dp value given.
        spacing = DisplayUtils.dp2px(context, spacingDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Other layout managers keep super's offsets, so no gap is added.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            // Example: with 4 items and 8dp, positions 0 to 2 get the gap after them, while
            // position 3 gets none.
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            int pos = parent.getChildAdapterPosition(view);
            //水平方向
            if (layoutManager.getOrientation() == layoutManager.HORIZONTAL) {
                if (pos == lastPosition) {
                    outRect.right = 0;
                } else {
                    outRect.right = spacing;
                }
                return;
            }
            //垂直方向
            if (pos == lastPosition) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = spacing;
            }

        }
    }
}
