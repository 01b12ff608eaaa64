/*
 * Builds the navigation action from the video category screen to video detail. The arguments
 * bundle carries the video id under video_id and the modal flag under is_modal.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R

class VideoCategoryFragmentDirections private constructor() {
  private data class ActionVideoCategoryFragmentToVideoDetailFragment(
    val videoId: String?,
    val isModal: Boolean
   ) : NavDirections {
    override fun getActionId(): Int = R.id.action_videoCategoryFragment_to_videoDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("video_id", this.videoId)
      result.putBoolean("is_modal", this.isModal)
      return result
    }
  }

  companion object {
    /**
     * isModal defaults to false, and a null videoId is stored in the bundle as null.
     */
    fun createAction(videoId: String?, isModal: Boolean = false): NavDirections =
        ActionVideoCategoryFragmentToVideoDetailFragment(videoId, isModal)
  }
}
