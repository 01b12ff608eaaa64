/*
 * Wraps the JSON list of category facets together with its response details.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoCategoriesResponse(@SerializedName("data") var data: List<CategoryFacet>?,
                                   @SerializedName("responseDetails") var responseDetails: ResponseDetails?)
