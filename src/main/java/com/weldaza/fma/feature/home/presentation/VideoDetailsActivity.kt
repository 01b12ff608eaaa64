/*
 * Shows the video player navigation graph as a standalone screen, built from the video id in this
 * activity's navigation arguments.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.video.VideoPlayerArgs
import databinding.VideoDetailsBinding

class VideoDetailsActivity : BmaAppCompatActivity() {
    private val navArgs by navArgs<VideoDetailsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = VideoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment

        // Only the video id and the standalone flag are set; the arguments are bundled into
        // setGraph so the graph's start destination receives them.
        val navGraphArgs = VideoPlayerArgs.fromId(navArgs.videoId).copy(isStandalone = true)

        navHostFragment.navController.setGraph(
            R.navigation.video_details_nav,
            navGraphArgs.toBundle()
        )
    }
}
