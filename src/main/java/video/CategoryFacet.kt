/*
 * Holds a category name and its count, both read from a JSON facet.
 */
package video

import com.google.gson.annotations.SerializedName

data class CategoryFacet(@SerializedName("name") val name: String?,
                         @SerializedName("count") val count: Int?)
