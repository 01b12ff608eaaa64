/*
 * Copies a domain review response into the app model, turning missing response text into an empty
 * string and taking the date from dateRespondedDate.
 */
package app.mapper

import app.visit.ReviewResponseModel
import com.galrelor.domain.ReviewResponse

object ReviewResponseMapper {
    fun toReviewResponseModel(response: ReviewResponse): ReviewResponseModel {
        return ReviewResponseModel(
            id = response.id,
            reviewId = response.reviewId,
            responseText = response.responseText.orEmpty(),
            dateResponded = response.dateRespondedDate,
            isDeleted = response.isDeleted
        )
    }
}
