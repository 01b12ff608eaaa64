/*
 * Holds the single nonce string read from a video detail response.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoDetailResponse(@SerializedName("nonce") val nonce: String?)
