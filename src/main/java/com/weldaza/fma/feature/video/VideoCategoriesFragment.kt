/*
 * Builds the video library screen from VideoCategoriesViewModel in one RecyclerView. Its
 * ConcatAdapter stacks the new-videos section, the category feed and a loading row. Each LiveData
 * drives one adapter or view. Taps open the player with the video's id, or VideoCategoryFragment
 * with the category's id.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.video.ui.VideoListState
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import videorepo.Category
import videorepo.Video

/**
 * The video library, video_nav's start: the new videos, a section for each category with its "view all",
 * the location picker when the video setting asks for it, and the paywall when the video API refuses the user.
 */
class VideoCategoriesFragment : Fragment(R.layout.fragment_video_categories) {

    private val viewModel: VideoCategoriesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receives one item: the whole new-videos list as a single section.
        val newVideosAdapter = VideoSectionAdapter(::openVideo)
        val feedAdapter = VideoFeedAdapter(::openCategory, ::openVideo)
        // The loading row's retry action reloads the categories.
        val loadingStateAdapter = LoadingStateAdapter(viewModel::reloadCategories)
        // The non-null assertion throws if the layout lacks the list.
        view.findViewById<RecyclerView>(R.id.video_list)!!.adapter =
            ConcatAdapter(newVideosAdapter, feedAdapter, loadingStateAdapter)

        // Only Paywall shows the paywall, and only Success fills the section. Every other state
        // leaves the section empty.
        viewModel.newVideos.observe(viewLifecycleOwner) { state ->
            view.findViewById<View>(R.id.paywall)!!.isVisible = state is VideoListState.Paywall
            newVideosAdapter.submitList(if (state is VideoListState.Success) listOf(state.videos) else emptyList())
        }
        viewModel.videoPagedList.observe(viewLifecycleOwner, feedAdapter::submitList)
        // The categories LiveData is consumed as the loading row's load state.
        viewModel.categories.observe(viewLifecycleOwner, loadingStateAdapter::setLoadState)
        viewModel.locationPickerVisibilityState.observe(viewLifecycleOwner) { visible ->
            view.findViewById<View>(R.id.location_picker)!!.isVisible = visible
        }
    }

    /**
     * isStandalone keeps its default of false in the bundle.
     */
    private fun openVideo(video: Video) =
        findNavController().navigate(R.id.videoDetailFragment, VideoPlayerArgs(video.id).toBundle())

    /**
     * The id goes under CATEGORY_ID, which VideoCategoryFragment requires.
     */
    private fun openCategory(category: Category) =
        findNavController().navigate(R.id.videoCategoryFragment, bundleOf(VideoCategoryFragment.CATEGORY_ID to category.id))
}
