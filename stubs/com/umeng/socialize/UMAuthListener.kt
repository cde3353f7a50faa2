// Stand-in for Umeng's sign-in listener (com.umeng.socialize, not served): what a sign-in reports.
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(share_media: SHARE_MEDIA?)

    fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>)

    fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?)

    fun onCancel(share_media: SHARE_MEDIA?, i: Int)
}
