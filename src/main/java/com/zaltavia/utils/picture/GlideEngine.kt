package com.zaltavia.utils.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads images into views with Glide. */
class GlideEngine private constructor() {

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** A round head picture. */
    fun loadhead(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).circleCrop().into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
