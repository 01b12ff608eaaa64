/*
 * Locates the instructor cell in a room grid and pairs its coordinate with a given icon.
 */
package syrenix.mapping

import app.model2.SpotType
import com.galrelor.syrenix.api.model.RoomLayoutGridCell
import com.galrelor.syrenix.domain.InstructorCell
import com.galrelor.syrenix.domain.RoomIcon

/**
 * Only the first INSTRUCTOR cell is used. If there is none the result is null, and the icon may be
 * null as well.
 */
internal fun List<RoomLayoutGridCell>.findInstructor(icon: RoomIcon?): InstructorCell? =
    firstOrNull { it.cellContent == SpotType.INSTRUCTOR }?.toInstructorCell(icon)

internal fun RoomLayoutGridCell.toInstructorCell(icon: RoomIcon?): InstructorCell =
    InstructorCell(
        coordinate = toCoordinate(),
        icon = icon,
    )
