package app.home.mapper

import app.visit.RatingModel
import com.weldaza.fma.feature.home.presentation.HomeItem
import visit.BookingModel

/** The functions of DomainModelMapper.kt under the name callers use. */
object DomainModelMapper {
    /**
     * The return types are those of the extensions: RatingModel here, BookingModel below.
     */
    fun toBookingModel(item: HomeItem): RatingModel = item.toBookingModel()

    fun toProgramModel(item: HomeItem): BookingModel = item.toProgramModel()
}
