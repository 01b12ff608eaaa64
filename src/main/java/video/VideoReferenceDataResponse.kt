/*
 * Gson response envelope pairing nullable reference data with nullable response details.
 */
package video

import com.google.gson.annotations.SerializedName

data class VideoReferenceDataResponse(@SerializedName("data") var data: VideoReferenceData?,
                                      @SerializedName("responseDetails") var responseDetails: ResponseDetails?)
