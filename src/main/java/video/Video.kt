/*
 * Maps a video JSON object for Gson, with every field nullable so that a missing key reads as
 * null.
 */
package video

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * publishedAt and updatedAt are parsed as Date with the date handling of the Gson instance in use,
 * and durationSeconds counts whole seconds.
 */
data class Video(@SerializedName("id") val id: String?,
                 @SerializedName("userSuppliedMetaData") val userSuppliedMetaData: UserSuppliedMetaData?,
                 @SerializedName("pipelineGeneratedMetaData") val pipelineGeneratedMetaData: PipelineMetadata?,
                 @SerializedName("sourceMediaInfo") val sourceMediaInfo: SourceMediaInfo?,
                 @SerializedName("publishedAt") val publishedAt: Date?,
                 @SerializedName("updatedAt") val updatedAt: Date?,
                 @SerializedName("durationSeconds") val durationSeconds: Long?)
