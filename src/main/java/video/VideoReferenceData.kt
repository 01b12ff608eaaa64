/*
 * Gson model of video reference data with category, difficulty and untyped visibility lists, any
 * of which may be null.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoReferenceData(@SerializedName("categories") var categories: List<VideoCategory>?,
                              @SerializedName("difficulties") var difficulties: List<VideoDifficulty>?,
                              @SerializedName("visibilities") var visibilities: List<Any>?)
