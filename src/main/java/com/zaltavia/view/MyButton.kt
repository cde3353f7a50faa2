/*
 * An AppCompatButton with the view constructors for code and XML; it adds no behaviour.
 */
package com.zaltavia.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class MyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
