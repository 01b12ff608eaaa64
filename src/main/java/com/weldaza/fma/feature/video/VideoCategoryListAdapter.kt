/*
 * Shows a list of videos as rows and reports taps to the click callback passed in at construction.
 * Each Video is bound through its detail model, while a null item clears the row instead of
 * binding it. The shared diffCallback matches rows by video id and compares their contents by
 * equality.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.VideoCategoryListItemBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.view.setDebouncedClickListener
import video.mapping.toVideoDetail
import videoviews.loadThumbnail
import videorepo.Video

class VideoCategoryListAdapter(
    val onItemClickListener: (Video) -> Unit
) : ListAdapter<Video, VideoCategoryListAdapter.VideoCategoryViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: VideoCategoryViewHolder, position: Int) {
        val result = getItem(position)
        // A null item resets the recycled row, so it shows nothing from the video that was bound
        // to it before.
        if (result == null) {
            holder.clear()
        } else {
            holder.bind(result)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCategoryViewHolder {
        val binding = VideoCategoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoCategoryViewHolder(binding)
    }

    inner class VideoCategoryViewHolder(private val binding: VideoCategoryListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Video) {
            // run makes itemView the receiver, so context here is the row view's context.
            itemView.run {
                val video = item.toVideoDetail(context)
                binding.videoDifficultyText.text = video.difficultyView.displayName
                binding.videoDifficultyText.compoundDrawablesRelative.forEach {
                    it?.setTint(video.difficultyView.displayColor)
                }
                video.loadThumbnail(binding.thumbnail)
                binding.title.text = video.title
                binding.categoryAndInstructor.text = video.categoryAndInstructor
                binding.duration.text = video.duration
                binding.duration.contentDescription = video.durationDescription

                itemView.setDebouncedClickListener { onItemClickListener(item) }
            }
        }

        fun clear() {
            binding.videoDifficultyText.compoundDrawablesRelative.forEach {
                // A transparent tint hides the difficulty icons while the difficulty text is
                // empty.
                it?.setTint(ContextCompat.getColor(binding.root.context, R.color.transparent))
            }
            binding.thumbnail.setImageResource(R.drawable.video_thumbnail_placeholder)
            binding.videoDifficultyText.text = ""
            binding.title.text = ""
            binding.categoryAndInstructor.text = ""
            binding.duration.text = ""
            // Replaces the previous listener with one that does nothing, so tapping a cleared row
            // cannot report the video it last showed.
            itemView.setDebouncedClickListener { }
        }
    }

    companion object VideoCategoryListCompanion {
        /**
         * Kept in the companion so that every adapter instance shares one callback.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Video>() {
            override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem == newItem
            }
        }
    }
}
