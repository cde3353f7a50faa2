/*
 * The scope combines SupervisorJob, so one failed launch does not cancel the others, with
 * Dispatchers.Default, so launched work starts off the main thread. withMain runs one step on
 * Dispatchers.Main and returns its value to the suspended caller. The scope is never cancelled.
 */
package com.zaltavia.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Coroutines of the app: work launched off the main thread, and steps of it handed back to the main thread. */
object CoroutineUtils {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
}
