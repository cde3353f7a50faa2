/*
 * Keeps at most one IjkVideoView, on the current row, plus a small map of decoders started ahead
 * by url. attach replaces the view, setUrl hands it a preloaded or new decoder, and start, pause
 * and resume act on the view; with no view attached they do nothing, and setUrl releases its
 * decoder at once.
 */
package com.leo.android.videoplayer

import android.app.Activity
import android.view.ViewGroup
import lib.player.core.video.PlayerStateListener
import lib.player.core.video.config.PlayerConfig
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * One video player for a list of videos: attached to a row's container it plays the url set last; preload prepares
 * the next url ahead, so that it starts at once when it is set. release stops it and takes it off its row.
 */
class PlayerAttachListManager private constructor(
    private val activity: Activity,
    private val config: PlayerConfig,
    private val looping: Boolean
) {

    /**
     * Defaults: a config from an empty PlayerConfig.Builder and no looping.
     */
    class Builder(private val activity: Activity) {
        private var config = PlayerConfig.Builder().build()
        private var looping = false

        fun setPlayerConfig(config: PlayerConfig) = apply { this.config = config }

        fun setLooping(looping: Boolean) = apply { this.looping = looping }

        fun build() = PlayerAttachListManager(activity, config, looping)
    }

    private var videoView: IjkVideoView? = null
    private var listener: PlayerStateListener? = null
    /** Decoders prepared ahead, by url: the newest two (the next video's is made before the current one is set). */
    private val preloaded = LinkedHashMap<String, IjkMediaPlayer>()

    fun attach(container: ViewGroup) {
        // Taking the old view off its row first means only one view and one decoder play at a
        // time.
        release()
        videoView = IjkVideoView(activity, config).also { container.addView(it, ViewGroup.LayoutParams(-1, -1)) }
    }

    fun setPlayerListener(listener: PlayerStateListener) {
        this.listener = listener
    }

    fun preload(url: String) {
        if (preloaded.containsKey(url)) return
        preloaded[url] = IjkMediaPlayer().apply {
            setDataSource(url)
            prepareAsync()
        }
        // Insertion order makes the first key the oldest: preloading A, B, then C releases A and
        // keeps B and C.
        if (preloaded.size > 2) preloaded.remove(preloaded.keys.first())?.release()
    }

    fun setUrl(url: String) {
        // Taking the decoder out of the map means a later preload can no longer evict and release
        // the one now playing.
        val player = preloaded.remove(url) ?: IjkMediaPlayer().apply {
            setDataSource(url)
            prepareAsync()
        }
        videoView?.setPlayer(player, looping, listener) ?: player.release()
    }

    fun start() {
        videoView?.start()
    }

    fun pause() {
        videoView?.pause()
    }

    fun resume() {
        videoView?.start()
    }

    fun release() {
        val view = videoView ?: return
        videoView = null
        view.release()
        (view.parent as? ViewGroup)?.removeView(view)
        listener?.stopPlayer(false)
    }
}
