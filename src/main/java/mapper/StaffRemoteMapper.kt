package mapper

import app.visit.StaffModel
import entity.StaffRemote

/** The staff member as the cache row of the site [siteId]. */
fun StaffModel.toRemote(siteId: String): StaffRemote = StaffRemote(
    id = id,
    siteId = siteId,
    firstName = firstName,
    lastName = lastName,
    bio = bio,
    imageUrl = imageUrl,
    isMale = isMale
)
