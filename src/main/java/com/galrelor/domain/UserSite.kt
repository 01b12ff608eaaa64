package com.galrelor.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A site the user has a client account at.
 */
@DatabaseTable(tableName = "user_sites")
class UserSite(
    @DatabaseField(id = true) var id: Long = 0,
    @DatabaseField var siteId: Int = 0,
    @DatabaseField var siteName: String = "",
    @DatabaseField var siteClientId: Int = 0
)
