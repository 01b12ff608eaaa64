/*
 * Holds a difficulty's name and level, both read as strings.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoDifficulty(@SerializedName("name") val name: String?,
                           @SerializedName("level") val level: String?)
