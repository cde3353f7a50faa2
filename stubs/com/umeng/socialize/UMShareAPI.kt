// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served): no sign-in service can be had
// here, so every sign-in reports an error, unless a test's own call set the account it answers with.
package com.umeng.socialize

import android.content.Context
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {

    /** Signs in on the platform and reports to the listener: started, then the account or an error. */
    fun getPlatformInfo(context: Context?, platform: SHARE_MEDIA, listener: UMAuthListener) {
        // All reports come before this call returns, and context goes unused; Umeng's SDK opens
        // the platform's own app and reports once it answers.
        listener.onStart(platform)
        val user = account
        if (user == null) listener.onError(platform, 0, IllegalStateException("no sign-in service here"))
        else listener.onComplete(platform, 0, user)
    }

    companion object {
        /** The account a sign-in answers with ("name", "iconurl"); none unless a test sets one. */
        @JvmStatic
        var account: Map<String, String>? = null

        private val instance = UMShareAPI()

        @JvmStatic
        fun get(context: Context?): UMShareAPI = instance
    }
}
