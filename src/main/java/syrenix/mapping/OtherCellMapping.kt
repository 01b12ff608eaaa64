/*
 * Builds icon markers for the grid cells of type OTHER and attaches each cell's icon by key.
 */
package syrenix.mapping

import app.model2.SpotType
import com.galrelor.syrenix.api.model.RoomLayoutGridCell
import com.galrelor.syrenix.domain.CellIcon
import com.galrelor.syrenix.domain.RoomIcon

/**
 * Icons are found by matching key, and a cell whose key matches no icon keeps its place with a
 * null icon.
 */
internal fun List<RoomLayoutGridCell>.otherCellsWithIcons(
    icons: List<RoomIcon>,
): List<CellIcon> =
    filter { it.cellContent == SpotType.OTHER }
        .map { cell -> cell.toCellIcon(icons.firstOrNull { it.key == cell.iconKey }) }

internal fun RoomLayoutGridCell.toCellIcon(icon: RoomIcon?): CellIcon =
    CellIcon(
        coordinate = toCoordinate(),
        icon = icon,
    )
