package app.home.mapper

import app.visit.VideoModuleEntity
import videorepo.Video

/** The functions of BookingMapper.kt under the name callers use. */
object BookingMapper {
    fun toDomainBooking(entity: VideoModuleEntity): Video = entity.toDomainBooking()
}
