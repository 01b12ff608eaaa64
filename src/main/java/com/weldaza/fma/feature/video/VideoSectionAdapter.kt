/*
 * Shows new videos as titled sections, each a horizontal nested list with the view-all link
 * hidden. Each item submitted to this adapter is a whole list of videos, so one list yields one
 * row. The row holder forwards that list to its own VideoCategoryListAdapter and routes video taps
 * to the constructor callback. The nested lists share one view pool held by this adapter.
 */
package com.weldaza.fma.feature.video

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoSectionBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.view.onClick
import videorepo.Video

/**
 * The VideoSectionAdapter shows the new videos as a titled section with a horizontal list of
 * videos. The view all link is hidden for this section.
 */
class VideoSectionAdapter(val onVideoClick: (Video) -> Unit) :
    ListAdapter<List<Video>, VideoSectionAdapter.SectionViewHolder>(diffCallback) {

    /**
     * Shared by every section holder's nested list so video item views can be reused across rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // When the item is null, bindEmpty clears the row.
        getItem(position)?.let {
            holder.bind(it)
        } ?: holder.bindEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = VideoSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding)
    }

    inner class SectionViewHolder(private val binding: VideoSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
            private val videoAdapter: VideoCategoryListAdapter

            init {
                binding.vimeoList.setRecycledViewPool(recycledViewPool)
                videoAdapter = VideoCategoryListAdapter(onVideoClick)
                binding.vimeoList.adapter = videoAdapter
            }

            fun bind(videoList: List<Video>) {
                videoAdapter.submitList(videoList)
                // Hidden on every bind, since this section has no view-all target.
                binding.viewAll.visibility = View.GONE
                binding.sectionTitle.text = itemView.context.getString(R.string.new_videos)
            }

        fun bindEmpty() {
            videoAdapter.submitList(emptyList())
            // Drops any listener from an earlier bind; the link's visibility is not changed here.
            binding.viewAll.onClick { }
            binding.sectionTitle.text = ""
        }
    }

    companion object {
        /**
         * Two lists of the same size count as the same row, and equality then decides whether that
         * row is rebound. For example, replacing three videos with three other videos keeps the
         * row and rebinds it, while going from three videos to four is treated as a different row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<List<Video>>() {

            override fun areContentsTheSame(
                oldItem: List<Video>,
                newItem: List<Video>,
            ): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areItemsTheSame(
                oldItem: List<Video>,
                newItem: List<Video>,
            ): Boolean = oldItem.size == newItem.size

        }
    }
}
