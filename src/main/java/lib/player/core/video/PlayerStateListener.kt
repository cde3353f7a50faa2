/*
 * Both callbacks are open no-ops, so a listener overrides only the events it needs.
 */
package lib.player.core.video

/** What the player tells of its video: its first frame is on screen, or it stopped (complete or released). */
abstract class PlayerStateListener {

    open fun onFirstFrameStart() {}

    open fun stopPlayer(isPlayComplete: Boolean) {}
}
