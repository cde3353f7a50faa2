/*
 * A two-call contract for a reward run: start begins it and destroy ends it, as
 * LandScapeVideoRewardNewControl does.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

/** Runs the reward of one float window's data while its control has started it. */
interface IRewardControl {
    fun start()
    fun destroy()
}
