package com.zaltavia.view.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The loading indicator shown while a list loads. */
class DouyinLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
