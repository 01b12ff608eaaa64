/*
 * Holds the coroutine scope and two load-state callbacks for a paged video collection load.
 */
package app.video

import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike the category variant, it carries no page size or category.
 */
data class GetVideoCollectionPagedListParam(
    val coroutineScope: CoroutineScope,
    val fetchingZeroCallback: (PagingLoadState) -> Unit,
    val fetchingMoreCallback: (PagingLoadState) -> Unit
)
