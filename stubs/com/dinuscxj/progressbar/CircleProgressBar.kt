// Stand-in for CircleProgressBar (com.dinuscxj.progressbar, not served): a ring that fills clockwise from the
// top as progress goes from 0 to max.
package com.dinuscxj.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }

    /**
     * Colours and the 4 dp stroke are fixed here; the library reads them from its XML attributes,
     * which this stub never reads.
     */
    override fun onDraw(canvas: Canvas) {
        val inset = ring.strokeWidth / 2
        val bounds = RectF(inset, inset, width - inset, height - inset)
        ring.color = Color.parseColor("#FFE0B2")
        canvas.drawArc(bounds, 0f, 360f, false, ring)
        ring.color = Color.parseColor("#FF5722")
        if (max > 0) canvas.drawArc(bounds, -90f, 360f * progress.coerceIn(0, max) / max, false, ring)
    }
}
