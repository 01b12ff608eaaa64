/*
 * Copies a remote staff record's id, names, bio, image URL and gender flag by name into a staff
 * model, unchanged.
 */
package app.mapper

import app.entity.StaffRemote
import app.visit.StaffModel

object StaffMapper {
    fun toStaffModel(staff: StaffRemote): StaffModel {
        return StaffModel(
            id = staff.id,
            firstName = staff.firstName,
            lastName = staff.lastName,
            bio = staff.bio,
            imageUrl = staff.imageUrl,
            isMale = staff.isMale
        )
    }
}
