package com.galrelor.syrenix.domain

/**
 * What a room icon depicts.
 */
enum class IconType {
    STAFF,
    ROOM_ELEMENT,
    EQUIPMENT,
    /**
     * Catch-all for icons that fit none of the kinds above.
     */
    OTHER
}
