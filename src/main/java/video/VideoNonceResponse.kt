/*
 * Holds the nonce string that the video nonce call returns.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoNonceResponse(@SerializedName("nonce") val nonce: String?)
