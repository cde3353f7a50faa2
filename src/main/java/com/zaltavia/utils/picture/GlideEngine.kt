/*
 * One shared instance loads images with Glide after address rewrites the URL. Only http and https
 * URLs change: their scheme and authority are replaced by those of the image_host string, while
 * path, query and fragment stay. Any other URI, such as a file or content one, is loaded as given,
 * and a null url loads null.
 */
package com.zaltavia.utils.picture

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zaltavia.core.main.R

/**
 * Loads images into views with Glide. A picture named by a web address is asked of the host of the setting
 * image_host (this machine), by the same path.
 */
class GlideEngine private constructor() {

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(address(context, url)).into(imageView)
    }

    /** A round head picture. */
    fun loadhead(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(address(context, url)).circleCrop().into(imageView)
    }

    private fun address(context: Context, url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        if (uri.scheme != "http" && uri.scheme != "https") return url
        val host = Uri.parse(context.getString(R.string.image_host))
        return uri.buildUpon().scheme(host.scheme).encodedAuthority(host.encodedAuthority).build().toString()
    }

    companion object {
        private val instance = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
