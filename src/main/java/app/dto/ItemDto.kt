package app.dto

/** A location's contact info as the WAP API sends it. */
data class ItemDto(
    val details: ItemDetailsDto? = null
)
