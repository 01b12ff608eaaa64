/*
 * Returns the first item whose name equals the given one, case-sensitively; a null name gives
 * null.
 */
package app.mapper

import app.visit.NamedItemModel

object NamedItemFinder {

    fun findByName(list: List<NamedItemModel>, name: String?): NamedItemModel? {
        return name?.let { l -> list.find { it.name == l } }
    }
}
