/*
 * Builds a flow that first loads a category and then streams its paged video lists, pairing each
 * with that same category object.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.video.GetCategoryVideosPagedListParam
import app.video.VideoCategoryInformationAndVideosPagedListParam
import app.video.ui.CategoryWithVideos
import app.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCategoryInformationAndVideosPagedList(
    private val getVideoCategory: GetVideoCategory,
    private val getCategoryVideosPagedList: GetCategoryVideosPagedList
) : FlowUseCase<VideoCategoryInformationAndVideosPagedListParam, CategoryWithVideos> {

    override fun invoke(param: VideoCategoryInformationAndVideosPagedListParam?): Flow<CategoryWithVideos> {
        return flow {
            // Thrown inside the flow builder, so a null param fails only when the flow is
            // collected, not when invoke is called.
            param ?: throw IllegalArgumentException()
            // take category data first and then request videos pagination
            val categoryId = param.categoryId
            // The category is fetched once per collection and must come first, because the paging
            // param needs the category itself, not only its id.
            val category = getVideoCategory.invoke(categoryId).category
            getCategoryVideosPagedList.invoke(
                param = GetCategoryVideosPagedListParam(
                    category = category,
                    pageSize = param.pageSize,
                    fetchingZeroCallback = param.initialLoadingStateCallback,
                    fetchingMoreCallback = param.moreLoadingStateCallback,
                    scope = param.scope
                )
            ).collect { pagedList ->
                emit(CategoryWithVideos(category = category, videosPagedList = pagedList))
            }
        }
    }

}
