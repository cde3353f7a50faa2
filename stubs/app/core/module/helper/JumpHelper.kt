// Stand-in for the jump helper of the app's other modules (games, tasks, invitations), which this program does not
// contain: the float window's view type 20 hands its jump to them, like the routes of the other view types. Nothing
// opens here.
package app.core.module.helper

object JumpHelper {
    fun jump() {}
}
