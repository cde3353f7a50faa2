/*
 * Implementers receive the controller to use; the parameter accepts null.
 */
package video.player.core.api.control

/** A video player that takes controls. */
interface MediaPlayerControl {
    fun setVideoController(controller: IVideoController?)
}
