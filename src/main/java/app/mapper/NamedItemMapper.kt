/*
 * Finds a province by exact name and converts a province into the remote item shape with the same
 * four fields.
 */
package app.mapper

import app.entity.RemoteItem
import app.visit.Province

object NamedItemMapper {
    /**
     * A null name returns null without scanning, and with duplicate names the first in list order
     * wins.
     */
    fun findByName(list: List<Province>, name: String?): Province? {
        return name?.let { list.find { it.name == name } }
    }

    fun toRemoteModel(province: Province): RemoteItem =
        RemoteItem(
            id = province.id,
            countryId = province.countryId,
            name = province.name,
            code = province.code
        )
}
