/*
 * Stacks a render view and a text layer in a frame and drives whichever IjkMediaPlayer it was
 * given last. setPlayer swaps the decoder and hooks its info events; start, pause and release go
 * to that decoder and do nothing when there is none.
 */
package com.leo.android.videoplayer

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.TextView
import lib.player.core.video.PlayerStateListener
import lib.player.core.video.config.PlayerConfig
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * A video on screen: its render view over black, played by one decoder. The decoder stand-in draws no frames, so
 * once the first frame is due the name of the video shows in their place.
 */
class IjkVideoView(context: Context, private val config: PlayerConfig) : FrameLayout(context) {

    private var player: IjkMediaPlayer? = null
    private var listener: PlayerStateListener? = null
    private val frame = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    init {
        setBackgroundColor(Color.BLACK)
        // -1 is MATCH_PARENT; the render view goes in first, so the text added next draws above
        // it.
        addView(if (config.usingSurfaceView) SurfaceView(context) else TextureView(context), LayoutParams(-1, -1))
        addView(frame, LayoutParams(-1, -1))
    }

    /** Plays with this decoder (already given its source, maybe already prepared). */
    fun setPlayer(player: IjkMediaPlayer, looping: Boolean, listener: PlayerStateListener?) {
        // Frees the decoder held so far, so each view keeps only one alive.
        release()
        this.listener = listener
        this.player = player
        player.isLooping = looping
        // Hardware decoding is on (1) when the config enables MediaCodec and off (0) otherwise.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", if (config.enableMediaCodec) 1 else 0)
        player.setOnInfoListener { _, what, _ ->
            if (what == IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // Shows the last path part of the source, so a source ending in /videos/clip7.mp4
                // shows clip7.mp4.
                frame.text = Uri.parse(player.dataSource).lastPathSegment
                listener?.onFirstFrameStart()
            }
            true
        }
    }

    fun start() {
        player?.start()
    }

    fun pause() {
        player?.pause()
    }

    fun release() {
        player?.release()
        player = null
    }
}
