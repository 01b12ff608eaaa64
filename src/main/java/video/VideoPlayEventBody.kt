/*
 * Gson body for a video play event; the JSON key "when" is held in _when.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoPlayEventBody (
    @SerializedName("when") val _when: String,
    @SerializedName("videoId") val videoId: String,
    @SerializedName("videoPositionInSeconds") val videoPositionInSeconds: Int,
    @SerializedName("playEventType") val playEventType: String
)
