/*
 * Bundles the inputs for a paged load of one category's videos: the category, the page size, a
 * coroutine scope and two load-state callbacks.
 */
package app.video

import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import kotlinx.coroutines.CoroutineScope
import videorepo.Category

/**
 * Neither callback has a default, so callers must pass a PagingLoadState handler for both the zero
 * and more fetch phases.
 */
data class GetCategoryVideosPagedListParam(
    val category: Category,
    val pageSize: Int,
    val fetchingZeroCallback: (PagingLoadState) -> Unit,
    val fetchingMoreCallback: (PagingLoadState) -> Unit,
    val scope: CoroutineScope
)
