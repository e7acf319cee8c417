@file:JvmName("u_2")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.n_2

/**
 * Runs block through whenStateAtLeastBlock with minState on n_2.a.R().
 */
suspend fun <T> Lifecycle.a(
    minState: Lifecycle.State, block: suspend CoroutineScope.() -> T
): T = kotlinx.coroutines.d_2.d(
        n_2.a.R(),
        whenStateAtLeastBlock(this, minState, block))
