/*
 * An AppCompatImageView with the view constructors for code and XML; it adds no behaviour.
 */
package com.zaltavia.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MyImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
