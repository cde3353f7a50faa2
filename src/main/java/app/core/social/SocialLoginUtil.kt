/*
 * Asks the Umeng share API for a platform account's profile; the result or the failure reaches the
 * given listener, never a return value.
 */
package app.core.social

import android.app.Activity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Signs in with a social platform's account (Umeng); the listener gets the account's "name" and "iconurl".
 */
object SocialLoginUtil {

    @JvmStatic
    fun authorize(activity: Activity?, platform: SHARE_MEDIA, listener: UMAuthListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener)
    }
}
