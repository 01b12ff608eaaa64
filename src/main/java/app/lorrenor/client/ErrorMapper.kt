/*
 * Contract for converting a Volley failure into an ApiError, or null.
 */
package app.lorrenor.client

import app.dto.ApiError
import com.android.volley.VolleyError

interface ErrorMapper {
    fun mapError(error: VolleyError): ApiError?
}
