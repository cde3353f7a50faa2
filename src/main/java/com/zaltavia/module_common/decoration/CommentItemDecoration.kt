/*
 * Draws comment list dividers: getItemOffsets leaves a 1 px gap under every row, and onDraw fills
 * that gap.
 */
package com.zaltavia.module_common.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A thin line under each comment, indented from the left by leftInset pixels. */
class CommentItemDecoration(private val leftInset: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0xFFE0E0E0.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // onDraw paints this same 1 px height, starting at child.bottom.
        outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Example: with paddingLeft 8 and leftInset 16, the line starts at x = 24 and ends at
            // the right padding; only the children currently laid out are drawn.
            c.drawRect((parent.paddingLeft + leftInset).toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), child.bottom + 1f, paint)
        }
    }
}
