/*
 * Holds a video category's name, slug and description as read from JSON.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoCategory(@SerializedName("name") val name: String?,
                         @SerializedName("slug") val slug: String?,
                         @SerializedName("description") val description: String?)
