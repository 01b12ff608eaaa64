/*
 * Flattens a domain rating into a rating model. It builds nested location, staff and author models
 * from the few ids and names the rating carries and fills their other fields with empty strings,
 * false or the system time zone. A review response, when present, is converted through
 * ReviewResponseMapper.
 */
package app.mapper

import app.visit.Address
import app.visit.AuthResult
import app.visit.LocationModel
import app.visit.RatingModel
import app.visit.ReviewResponseHolder
import app.visit.ReviewTypeModel
import app.visit.StaffModel
import com.galrelor.domain.Rating
import java.time.ZoneId

object RatingMapper {
    fun toRatingModel(rating: Rating): RatingModel {
        // The nested models hold only what the rating provides, so code reading them sees blanks
        // rather than the full location, staff or user record. The whole staff name goes into
        // firstName with lastName empty, and isActive and isMale are false whatever the real
        // values are.
        return RatingModel(
            id = rating.id,
            rating = rating.rating,
            type = ReviewTypeModel.fromId(rating.reviewTypeId),
            reviewText = rating.reviewText.orEmpty(),
            reviewResponse = rating.reviewResponse?.let {
                // A null response maps to ReviewResponseHolder.Empty rather than null, so
                // consumers branch on the holder type and find the converted response inside
                // Present.
                ReviewResponseHolder.Present(ReviewResponseMapper.toReviewResponseModel(it))
            } ?: ReviewResponseHolder.Empty,
            createdAt = rating.createdDate,
            upVotes = rating.upVotes,
            downVotes = rating.downVotes,
            location = LocationModel(
                siteId = rating.siteId,
                siteLocationId = rating.locationId,
                masterLocationId = rating.masterLocationId,
                name = "",
                studioName = "",
                address = Address(
                    country = "",
                    streetLine1 = "",
                    city = "",
                    zipCode = "",
                    state = ""
                ),
                phone = "",
                timeZone = ZoneId.systemDefault()
            ),
            staff = StaffModel(
                id = rating.staffId,
                firstName = rating.staffName.orEmpty(),
                lastName = "",
                bio = "",
                imageUrl = "",
                isMale = false
            ),
            author = AuthResult(
                id = rating.userId,
                ccLast4 = "",
                firstName = rating.userFirstName.orEmpty(),
                lastName = rating.userLastName.orEmpty(),
                email = "",
                dob = "",
                familyId = "",
                gender = "",
                photoUrl = rating.userImageUrl.orEmpty(),
                city = "",
                isActive = false,
                country = "",
                zip = ""
            ),
            visitId = rating.visitId,
            visitName = rating.visitName.orEmpty()
        )
    }
}
