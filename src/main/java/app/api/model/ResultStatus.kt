package app.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes these as "Success" and "Failure", not as the constant names.
 */
@JsonClass(generateAdapter = false)
enum class ResultStatus {
    /* The call executed successfully. */
    @Json(name = "Success") SUCCESS,

    /* The call failed to execute. */
    @Json(name = "Failure") FAILURE
}
