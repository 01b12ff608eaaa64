/*
 * Assembles a domain FloorPlan from an API room layout, its reservations and its icons. Icons are
 * converted once and shared by the section, other-cell and instructor lookups. SPOT cells are
 * split into sections by group id. A layout with no groups gets one unnamed default section.
 */
package syrenix.mapping

import com.galrelor.syrenix.api.model.Icon
import com.galrelor.syrenix.api.model.Reservation
import com.galrelor.syrenix.api.model.RoomLayout
import com.galrelor.syrenix.api.model.RoomLayoutGridCell
import com.galrelor.syrenix.api.model.RoomLayoutGroup
import com.galrelor.syrenix.domain.Coordinate
import com.galrelor.syrenix.domain.FloorPlan
import com.galrelor.syrenix.domain.FloorPlanMeta
import com.galrelor.syrenix.domain.GroupKey
import com.galrelor.syrenix.domain.LayoutName
import com.galrelor.syrenix.domain.RoomIcon
import com.galrelor.syrenix.domain.Section

/**
 * This key serves both the fallback section and spots that have no group id, so the two meet when
 * the layout has no groups.
 */
internal val DEFAULT_GROUP_KEY = GroupKey("Default")

internal fun RoomLayout.toRoomLayout(
    reservations: List<Reservation>,
    icons: List<Icon>,
): FloorPlan {
    val roomIcons = icons.toIcons()
    // A null cell list gives empty other cells and no instructor, and toSections still receives an
    // empty list.
    return FloorPlan(
        layoutName = LayoutName(name),
        numberOfColumns = grid.columns,
        numberOfRows = grid.rows,
        sections = groups.toSections(grid.cells.orEmpty(), roomIcons, reservations),
        otherCells = grid.cells?.otherCellsWithIcons(roomIcons).orEmpty(),
        instructorCell = grid.cells?.findInstructor(roomIcons.findFirstStaff()),
        maxPastDaysForBooking = maxPastDaysForBooking,
        maxFutureDaysForBooking = maxFutureDaysForBooking,
        meta = FloorPlanMeta.Default,
    )
}

internal fun List<RoomLayoutGroup>?.toSections(
    cells: List<RoomLayoutGridCell>,
    icons: List<RoomIcon>,
    reservations: List<Reservation>,
): List<Section> {
    val spotsByGroup = cells.groupSpots(icons, reservations)
    val groupKeys: List<Pair<GroupKey, String>> =
        if (isNullOrEmpty()) {
            listOf(DEFAULT_GROUP_KEY to "")
        } else {
            // A group with a null name is dropped together with its spots. When groups are
            // present, spots without a group id fall under the default key, which no section then
            // reads.
            mapNotNull { group ->
                group.name?.let { GroupKey(group.id) to it }
            }
        }
    return groupKeys.map { (key, name) ->
        Section(
            groupKey = key,
            name = name,
            spots = spotsByGroup[key].orEmpty(),
        )
    }
}

internal fun RoomLayoutGridCell.toCoordinate(): Coordinate = Coordinate(columnIndex = column, rowIndex = row)
