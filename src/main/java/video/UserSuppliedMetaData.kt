/*
 * Holds the descriptive fields entered for a video, such as its title, category, difficulty and
 * instructor names, each null when it is absent from the JSON.
 */
package video

import com.google.gson.annotations.SerializedName

data class UserSuppliedMetaData(@SerializedName("title") val title: String?,
                                @SerializedName("description") val description: String?,
                                @SerializedName("categoryName") val categoryName: String?,
                                @SerializedName("difficultyName") val difficultyName: String?,
                                @SerializedName("instructorName") val instructorName: String?,
                                @SerializedName("previewUrl") val previewUrl: String?)
