/*
 * Shows one category's title and its videos in pages of PAGE_SIZE. The use case takes the category
 * id, the page size, two load-state callbacks and the view's lifecycle scope. It returns a flow of
 * the category with its paged list. Each emission sets the title and submits the list. The loading
 * row reports both callbacks' states and any error thrown by the flow itself.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.video.VideoCategoryInformationAndVideosPagedListParam
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingStateAdapter
import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

/** The videos of one category (video_nav's videoCategoryFragment), a page at a time; a tap opens the video. */
class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {

    private val getCategoryInformationAndVideosPagedList: GetCategoryInformationAndVideosPagedList by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videosAdapter = VideoCategoryAdapter()
        // Navigation passes only the tapped video's id.
        videosAdapter.onItemClickListener = { video ->
            findNavController().navigate(VideoCategoryFragmentDirections.createAction(video.id))
        }
        // Built with no retry action, so the row only reports state.
        val loadingStateAdapter = LoadingStateAdapter()
        view.findViewById<RecyclerView>(R.id.category_videos)!!.adapter = ConcatAdapter(videosAdapter, loadingStateAdapter)

        // Paging and collection share this scope, so both stop when the view is destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        // The argument written by VideoCategoriesFragment is required; the non-null assertion
        // throws without it. Both load-state callbacks feed the same row.
        getCategoryInformationAndVideosPagedList(
            VideoCategoryInformationAndVideosPagedListParam(
                requireArguments().getString(CATEGORY_ID)!!, PAGE_SIZE,
                loadingStateAdapter::setLoadState, loadingStateAdapter::setLoadState, scope
            )
        ).onEach { categoryWithVideos ->
            view.findViewById<TextView>(R.id.category_title)!!.text = categoryWithVideos.category.name
            // Each emission replaces the whole list. After an error is caught the flow completes
            // and sends no more updates.
            videosAdapter.submitList(categoryWithVideos.videosPagedList)
        }.catch { error ->
            loadingStateAdapter.setLoadState(PagingLoadState.Error(error))
        }.launchIn(scope)
    }

    companion object {
        const val CATEGORY_ID = "category_id"
        /**
         * Videos loaded per page.
         */
        const val PAGE_SIZE = 3
    }
}
