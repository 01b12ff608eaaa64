/*
 * Gives PagingLoadState the shorter name LoadingState for its callers.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

typealias LoadingState = PagingLoadState
