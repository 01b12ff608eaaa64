/*
 * Shows videos from a paged list as rows. Each Video is converted to a detail model for display,
 * and a tap is forwarded to whatever onItemClickListener holds at the moment of the tap. Rows are
 * matched by video id, and a changed row is detected by equality.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.VideoCategoryItemBinding
import com.weldaza.fma.feature.common.view.setDebouncedClickListener
import videoviews.loadThumbnail
import video.mapping.toVideoDetail
import videorepo.Video

class VideoCategoryAdapter : PagedListAdapter<Video, VideoCategoryAdapter.VideoViewHolder>(VideoDiffCallback()) {

    /**
     * Read on each click rather than at bind time, so it can be set or replaced after rows are
     * bound.
     */
    var onItemClickListener: ((Video) -> Unit)? = null

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // getItem can return null for a placeholder position, and such a row is not bound.
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = VideoCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    inner class VideoViewHolder(private val binding: VideoCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Video) {
            val context = itemView.context
            val video = item.toVideoDetail(context)

            binding.videoDifficulty.text = video.difficultyView.displayName
            // Tints each drawable beside the difficulty label with the difficulty's colour. A side
            // with no drawable is null and is skipped.
            binding.videoDifficulty.compoundDrawablesRelative.forEach {
                it?.setTint(video.difficultyView.displayColor)
            }
            video.loadThumbnail(binding.videoPreviewImage)
            binding.title.text = video.title
            binding.categoryAndInstructor.text = video.categoryAndInstructor
            binding.duration.text = video.duration
            binding.duration.contentDescription = video.durationDescription
            itemView.setDebouncedClickListener { onItemClickListener?.invoke(item) }
        }
    }

    class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
            return oldItem == newItem
        }
    }

}
