/*
 * Lays out a 600×600 RecyclerView with seven 10×10 cells in three columns, then asks
 * GridDecoration for each cell's offsets. It checks that the 30 dp column gap is split between
 * neighbouring columns with none on the outer edges. It also checks that the 20 dp row gap sits
 * below every row except the last.
 */
package com.zx.map.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.DisplayUtils

/** GridDecoration: the gaps between cells of a three-span grid, none on the outer edges and the last line. */
@RunWith(RobolectricTestRunner::class)
class GridDecorationTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Offsets of the 7 items of a 3-span grid with 30dp across and 20dp along the lines. */
    private fun offsets(): List<Rect> {
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(10, 10) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 7
        }
        // The gaps are passed in dp; the test converts them with DisplayUtils to compare pixels.
        val decoration = GridDecoration(context, 30, 20)
        // Measuring and laying out creates holders for all 7 positions; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 600)
        return (0 until 7).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.findViewHolderForAdapterPosition(i)!!.itemView, list, RecyclerView.State()) }
        }
    }

    @Test fun verticalGridSplitsColumnGapsAndLeavesLastRowOpen() {
        val h = DisplayUtils.dp2px(context, 30)
        val v = DisplayUtils.dp2px(context, 20)
        val r = offsets()
        // Column 0 gets left 0 and right h − h/3. At density 1 (h = 30), columns 0, 1 and 2 get
        // left/right of 0/20, 10/10 and 20/0, so every gap between cells adds up to 30.
        assertEquals(Rect(0, 0, h - h / 3, v), r[0])
        assertEquals(Rect(h / 3, 0, h - 2 * h / 3, v), r[4])
        assertEquals(Rect(2 * h / 3, 0, 0, v), r[5])
        // Item 6 is alone on the last row, so it gets no bottom gap.
        assertEquals(Rect(0, 0, h - h / 3, 0), r[6])
    }

}
