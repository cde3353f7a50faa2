/*
 * Builds one spannable text: each tag padded with spaces and given red background and white text,
 * a plain space after each tag, then the content. Null content adds nothing, and empty tags give
 * plain content.
 */
package com.zaltavia.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text led by its tags, each shown as a small marked label. */
class TagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setContentAndTag(content: String?, tags: List<String>) {
        val text = SpannableStringBuilder()
        for (tag in tags) {
            val start = text.length
            text.append(" ").append(tag).append(" ")
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends, such as the separating space, outside
            // the coloured span.
            text.setSpan(BackgroundColorSpan(Color.parseColor("#FF4444")), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(Color.WHITE), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(" ")
        }
        text.append(content ?: "")
        setText(text)
    }
}
