package app.video

import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import kotlinx.coroutines.CoroutineScope

/**
 * Parameter to initiate a paged list load containing information about a category along with
 * videos in that category.
 */
data class VideoCategoryInformationAndVideosPagedListParam(
    val categoryId: String,
    val pageSize: Int,
    val initialLoadingStateCallback: (PagingLoadState) -> Unit,
    val moreLoadingStateCallback: (PagingLoadState) -> Unit,
    val scope: CoroutineScope
)
