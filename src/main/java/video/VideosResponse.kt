/*
 * Wraps one VideoLibrary under the data key, together with response details.
 */
package video

import com.galrelor.videoplayer.data.remote.mapper.VideoLibrary
import com.google.gson.annotations.SerializedName

data class VideosResponse(@SerializedName("data") var data: VideoLibrary?,
                          @SerializedName("responseDetails") var responseDetails: ResponseDetails?)
