// Stand-in for the GDT (Tencent) ad SDK, which is not served: how an ad's video plays (muted, when it starts).
package com.qq.e.ads.cfg

class VideoOption private constructor(val autoPlayMuted: Boolean, val autoPlayPolicy: Int) {

    object AutoPlayPolicy {
        const val WIFI = 0
    }

    class Builder {
        private var muted = true
        private var policy = AutoPlayPolicy.WIFI

        fun setAutoPlayMuted(muted: Boolean) = apply { this.muted = muted }

        fun setAutoPlayPolicy(policy: Int) = apply { this.policy = policy }

        fun build() = VideoOption(muted, policy)
    }
}
