/*
 * getProxyUrl returns its argument unchanged for every url, so a video's play address is always
 * its own.
 */
package lib.player.core.video.cache

/**
 * The address a video plays from. No caching proxy runs here (the decoder stand-in reads no video), so a video
 * plays from its own address.
 */
object VideoCacheUtil {

    @JvmStatic
    fun getProxyUrl(url: String): String = url
}
