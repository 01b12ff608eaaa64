/*
 * Converts API icon records into domain room icons, maps resource types onto icon categories, and
 * picks the first staff icon.
 */
package syrenix.mapping

import app.model2.ResourceType
import com.galrelor.syrenix.api.model.Icon
import com.galrelor.syrenix.domain.IconType
import com.galrelor.syrenix.domain.RoomIcon

internal fun List<Icon>.toIcons(): List<RoomIcon> =
    map { dto -> dto.toRoomIcon() }

internal fun Icon.toRoomIcon(): RoomIcon =
    RoomIcon(
        key = key,
        name = name,
        type = resourceType.toIconType(),
    )

/**
 * This when has no else branch, so adding a ResourceType entry stops compilation here until it is
 * given an IconType.
 */
internal fun ResourceType.toIconType(): IconType =
    when (this) {
        ResourceType.INSTRUCTOR -> IconType.STAFF
        ResourceType.ROOM_OBJECT -> IconType.ROOM_ELEMENT
        ResourceType.OTHER -> IconType.OTHER
        ResourceType.EQUIPMENT -> IconType.EQUIPMENT
    }

/**
 * Returns null when no icon came from INSTRUCTOR; with several, list order decides.
 */
internal fun List<RoomIcon>.findFirstStaff(): RoomIcon? = firstOrNull { it.type == IconType.STAFF }
