/*
 * Gson response envelope holding a nullable video and its response details.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoResponse(@SerializedName("video") var video: Video?,
                         @SerializedName("responseDetails") var responseDetails: ResponseDetails?)
