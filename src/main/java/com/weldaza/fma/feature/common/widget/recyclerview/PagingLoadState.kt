package com.weldaza.fma.feature.common.widget.recyclerview

/**
 * Load state of one end of a paged list: loading, loaded, or failed with [error].
 */
sealed class PagingLoadState {
    /**
     * Loading and Success are singletons, so they are matched with is or ==.
     */
    object Loading : PagingLoadState()

    object Success : PagingLoadState()

    data class Error(val error: Throwable) : PagingLoadState()
}
