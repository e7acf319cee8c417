@file:JvmName("PausingDispatcherKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs block through whenStateAtLeastBlock with minState on Dispatchers.Main.immediate.
 */
suspend fun <T> Lifecycle.whenStateAtLeast(
    minState: Lifecycle.State, block: suspend CoroutineScope.() -> T
): T = withContext(
        Dispatchers.Main.immediate,
        whenStateAtLeastBlock(this, minState, block))
