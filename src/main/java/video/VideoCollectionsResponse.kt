/*
 * Wraps the JSON list of video facets, typed as VideoFacet, together with response details.
 */
package video

import com.galrelor.videoplayer.data.remote.mapper.VideoFacet
import com.google.gson.annotations.SerializedName

data class VideoCollectionsResponse(@SerializedName("data") var data: List<VideoFacet>?,
                                    @SerializedName("responseDetails") var responseDetails: ResponseDetails?)
