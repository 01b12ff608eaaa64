/*
 * Holds a video source's file size in bytes, read from sizeBytes.
 */
package video

import com.google.gson.annotations.SerializedName

data class SourceMediaInfo(@SerializedName("sizeBytes") val sizeBytes: Long?)
