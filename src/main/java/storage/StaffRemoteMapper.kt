/*
 * Converts a StaffModel into a StaffRemote, taking the site id from the caller.
 */
package storage

import app.visit.StaffModel
import entity.StaffRemote

fun StaffModel.toStaffRemote(siteId: String): StaffRemote = StaffRemote(
    id = id,
    siteId = siteId,
    firstName = firstName,
    lastName = lastName,
    bio = bio,
    imageUrl = imageUrl,
    isMale = isMale
)
