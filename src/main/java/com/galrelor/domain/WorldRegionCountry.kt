package com.galrelor.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A country of the Connect world regions list.
 */
@DatabaseTable(tableName = "countries")
class WorldRegionCountry(
    @DatabaseField(id = true) var id: Int = 0,
    @DatabaseField var code: String? = null
)
