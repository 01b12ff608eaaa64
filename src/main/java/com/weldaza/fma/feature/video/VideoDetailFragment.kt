/*
 * Shows one video from VideoViewModel, built with the "video_id" argument, and ties playback to
 * the fragment's lifecycle. onResume resumes the player and onPause pauses it. The LiveData
 * bindings fill the title, instructor, cover and played position, and show the error view.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.weldaza.chiseledgym.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import videoviews.loadThumbnail

/**
 * A video and its player (videoDetailFragment of video_nav and of VideoDetailsActivity's video_details_nav):
 * the cover, title and instructor, and the position played; the player pauses while the screen is away.
 */
class VideoDetailFragment : Fragment(R.layout.fragment_video_detail) {

    /**
     * Uses the key written by VideoPlayerArgs.toBundle.
     */
    private val viewModel: VideoViewModel by viewModel { parametersOf(requireArguments().getString("video_id")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.video.observe(viewLifecycleOwner) { video ->
            view.findViewById<TextView>(R.id.video_title)!!.text = video.title
            view.findViewById<TextView>(R.id.video_instructor)!!.text = video.instructor
            video.loadThumbnail(view.findViewById<ImageView>(R.id.video_cover)!!)
        }
        viewModel.position.observe(viewLifecycleOwner) { position ->
            view.findViewById<TextView>(R.id.video_position)!!.text = DateUtils.formatElapsedTime(position / 1000)
        }
        // The error view is shown on the first error and never hidden again here.
        viewModel.loadError.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.video_error)!!.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Only sets playWhenReady; before the video is loaded this has no media to play.
        viewModel.resume()
    }

    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }
}
