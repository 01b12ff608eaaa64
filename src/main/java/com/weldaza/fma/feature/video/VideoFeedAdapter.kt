/*
 * Renders a paged feed in which each row is one video category: a title, a view-all link and a
 * nested horizontal list of that category's videos. The row type is chosen per item. Categories
 * with no videos get a bare empty View and are never bound. Loaded categories and not-yet-loaded
 * placeholders share the content holder. All nested lists draw item views from one shared pool,
 * and taps go back through the two constructor callbacks.
 */
package com.weldaza.fma.feature.video

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoSectionBinding
import com.weldaza.fma.feature.common.view.onClick
import videorepo.Category
import videorepo.Video
import videorepo.VideoFeedItem

/**
 * The VideoFeedAdapter creates a section header above each Video Category List and presents a
 * horizontal list of its videos with the option to view all videos in that section.
 */
class VideoFeedAdapter(
    val onViewAllClick: (Category) -> Unit,
    val onVideoClick: (Video) -> Unit
) :
    PagedListAdapter<VideoFeedItem, VideoFeedAdapter.VideoFeedViewHolder>(diffCallback) {

    /**
     * Passed to every nested list, so video item views scrapped in one row can be reused by
     * another row instead of each row inflating its own.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFeedViewHolder {
        return if (viewType == EMPTY_TYPE) {
            EmptyViewHolder(View(parent.context))
        } else {
            val binding = VideoSectionBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            ContentViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item is a paging placeholder and falls through to the default type 0, which
        // matches neither constant, so onCreateViewHolder gives it a content holder; for example,
        // a placeholder at position 3 gets type 0, then a ContentViewHolder, then bindEmpty.
        return getItem(position)?.let { item ->
            if (item.videos.isEmpty()) EMPTY_TYPE else CONTENT_TYPE
        } ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: VideoFeedViewHolder, position: Int) {
        // Empty holders show nothing, so binding is skipped for them.
        if (holder !is EmptyViewHolder) {
            getItem(position)?.let { holder.bind(it) } ?: holder.bindEmpty()
        }
    }

    abstract inner class VideoFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: VideoFeedItem) {
            // default -> do nothing
        }

        open fun bindEmpty() {
            // default -> do nothing
        }
    }

    inner class EmptyViewHolder(itemView: View) :
        VideoFeedAdapter.VideoFeedViewHolder(itemView)

    inner class ContentViewHolder(private val binding: VideoSectionBinding) :
        VideoFeedAdapter.VideoFeedViewHolder(binding.root) {

        private val videoAdapter: VideoCategoryListAdapter

        init {
            binding.vimeoList.setRecycledViewPool(recycledViewPool)
            videoAdapter = VideoCategoryListAdapter(onVideoClick)
            binding.vimeoList.adapter = videoAdapter
        }

        override fun bind(item: VideoFeedItem) {
            videoAdapter.submitList(item.videos)

            binding.sectionTitle.text = item.category.category.name
            // The listener is replaced on every bind because holders are reused, and the lambda
            // captures this item's category.
            binding.viewAll.onClick { onViewAllClick(item.category.category) }
        }

        override fun bindEmpty() {
            videoAdapter.submitList(emptyList())
            binding.sectionTitle.text = ""
            // Replaces any listener left from an earlier bind, so tapping the link on a
            // placeholder row does nothing.
            binding.viewAll.onClick { }
        }
    }

    companion object {
        private const val EMPTY_TYPE = 1
        private const val CONTENT_TYPE = 2

        /**
         * Rows are matched by category id and then compared by full equality, so a category whose
         * video list changes is rebound in place rather than removed and reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<VideoFeedItem>() {

            override fun areContentsTheSame(
                oldItem: VideoFeedItem,
                newItem: VideoFeedItem
            ): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areItemsTheSame(
                oldItem: VideoFeedItem,
                newItem: VideoFeedItem
            ): Boolean = oldItem.category.category.id == newItem.category.category.id
        }
    }
}
