/*
 * Immutable settings made by a Builder whose three switches start off and can only be turned on.
 * build() copies their current values into a new PlayerConfig.
 */
package lib.player.core.video.config

/** How videos play: through the cache, on a SurfaceView (else a TextureView), decoded in hardware (MediaCodec). */
class PlayerConfig private constructor(val enableCache: Boolean, val usingSurfaceView: Boolean, val enableMediaCodec: Boolean) {

    class Builder {
        private var enableCache = false
        private var usingSurfaceView = false
        private var enableMediaCodec = false

        fun enableCache() = apply { enableCache = true }

        fun usingSurfaceView() = apply { usingSurfaceView = true }

        fun enableMediaCodec() = apply { enableMediaCodec = true }

        /**
         * Each call returns a new instance, so Builder calls made afterwards leave configs already
         * built unchanged.
         */
        fun build() = PlayerConfig(enableCache, usingSurfaceView, enableMediaCodec)
    }
}
