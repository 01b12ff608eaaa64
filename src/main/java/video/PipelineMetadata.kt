/*
 * Holds the playback data generated for a video: stream URLs, a thumbnail and pixel sizes. Gson
 * reads each field from the JSON key of the same name.
 */
package video

import com.google.gson.annotations.SerializedName

/**
 * width and height are separate values from sourceWidth and sourceHeight. playbackUrls and
 * fallbackUrls are lists that are null when the key is absent.
 */
data class PipelineMetadata(@SerializedName("hlsUrl") val hlsUrl: String?,
                            @SerializedName("dashUrl") val dashUrl: String?,
                            @SerializedName("playbackUrls") val playbackUrls: List<String>?,
                            @SerializedName("fallbackUrls") val fallbackUrls: List<String>?,
                            @SerializedName("thumbnailUrl") val thumbnailUrl: String?,
                            @SerializedName("width") val width: Int?,
                            @SerializedName("height") val height: Int?,
                            @SerializedName("sourceWidth") val sourceWidth: Int?,
                            @SerializedName("sourceHeight") val sourceHeight: Int?)
