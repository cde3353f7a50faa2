// Stand-in for Umeng's platform names (com.umeng.socialize, not served): the platforms the app signs in with.
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    /**
     * Only WEIXIN here; Umeng's SHARE_MEDIA names many platforms.
     */
    WEIXIN
}
