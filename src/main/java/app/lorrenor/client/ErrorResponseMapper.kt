/*
 * Maps a Volley failure to an ApiError built from its parsed error-code response.
 */
package app.lorrenor.client

import app.dto.ApiError
import com.android.volley.VolleyError

object ErrorResponseMapper : ErrorMapper {

    override fun mapError(error: VolleyError): ApiError? {
        // If nothing is parsed, the result is null.
        return VolleyErrors.parseErrorCodeResponse(error)?.let {
            ApiError(it.ErrorCode, it.Message)
        }
    }
}
