// Stand-in for ijkplayer's decoder (native code, not served): it decodes and shows nothing. prepareAsync reports
// the source prepared; started, it reports its first video frame rendered (MEDIA_INFO_VIDEO_RENDERING_START);
// a looping source never ends. Reports come on the main thread.
package tv.danmaku.ijk.media.player

import android.os.Handler
import android.os.Looper

class IjkMediaPlayer {

    var dataSource: String? = null
        private set
    var isPlaying = false
        private set
    /**
     * Nothing reads this here, and no source ever ends; ijkplayer's player reports completion when
     * a non-looping source ends.
     */
    var isLooping = false
    private var prepared = false
    private var startWhenPrepared = false
    private var frameRendered = false
    private var onPrepared: ((IjkMediaPlayer) -> Unit)? = null
    private var onInfo: ((IjkMediaPlayer, Int, Int) -> Boolean)? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Options are ignored here; ijkplayer hands each one to its native player.
     */
    fun setOption(category: Int, name: String, value: Long) {}

    fun setDataSource(path: String) {
        dataSource = path
    }

    fun setOnPreparedListener(listener: (IjkMediaPlayer) -> Unit) {
        onPrepared = listener
    }

    fun setOnInfoListener(listener: (IjkMediaPlayer, Int, Int) -> Boolean) {
        onInfo = listener
    }

    fun prepareAsync() {
        main.post {
            prepared = true
            onPrepared?.invoke(this)
            if (startWhenPrepared) start()
        }
    }

    fun start() {
        if (!prepared) {
            startWhenPrepared = true
            return
        }
        isPlaying = true
        if (!frameRendered) {
            frameRendered = true
            main.post { if (isPlaying) onInfo?.invoke(this, MEDIA_INFO_VIDEO_RENDERING_START, 0) }
        }
    }

    fun pause() {
        isPlaying = false
        startWhenPrepared = false
    }

    fun release() {
        pause()
        main.removeCallbacksAndMessages(null)
        onPrepared = null
        onInfo = null
    }

    companion object {
        const val OPT_CATEGORY_PLAYER = 4
        const val MEDIA_INFO_VIDEO_RENDERING_START = 3
    }
}
