// Stand-in for the GDT (Tencent) ad SDK, which is not served: the frame a native ad is bound to.
package com.qq.e.ads.nativ.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
