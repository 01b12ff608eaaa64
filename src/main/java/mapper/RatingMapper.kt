/*
 * Extension form of RatingMapper.toRatingModel for a domain Rating.
 */
package mapper

import app.mapper.RatingMapper
import com.galrelor.domain.Rating

fun Rating.toRatingModel() = RatingMapper.toRatingModel(this)
