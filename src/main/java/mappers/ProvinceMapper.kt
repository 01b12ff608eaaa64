/*
 * Maps each cached province row field for field to a Province, keeping order.
 */
package mappers

import app.visit.Province
import entity.RemoteItem

object ProvinceMapper {
    fun toProvinces(rows: List<RemoteItem>): List<Province> = rows.map {
        Province(
            id = it.id,
            countryId = it.countryId,
            name = it.name,
            code = it.code
        )
    }
}
