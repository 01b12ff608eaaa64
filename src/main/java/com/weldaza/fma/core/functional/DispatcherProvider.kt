/*
 * Holds the dispatcher used for blocking work; it defaults to Dispatchers.IO and can be replaced
 * through the constructor.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider(
    val io: CoroutineDispatcher = Dispatchers.IO
)
