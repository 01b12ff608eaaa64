package com.galrelor.domain.dataModels

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A gift card the user bought at a site, kept on disk.
 */
@DatabaseTable(tableName = "gift_cards")
class GiftCard(
    @DatabaseField(generatedId = true) var id: Int = 0,
    @DatabaseField(columnName = "userId") var userId: Int = 0,
    @DatabaseField(columnName = "siteId") var siteID: Int = 0
)
