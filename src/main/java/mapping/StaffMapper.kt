package mapping

import app.visit.StaffModel
import entity.StaffRemote

/** Maps a staff member of a schedule entry, as app.mapper.StaffMapper does. */
object StaffMapper {
    /**
     * This is the same call that the mapper package's StaffRemote.toStaffModel makes.
     */
    fun toStaff(staff: StaffRemote): StaffModel = app.mapper.StaffMapper.toStaffModel(staff)
}
