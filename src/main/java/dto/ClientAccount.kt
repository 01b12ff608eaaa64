package dto

import app.dto.ItemDto
import com.weldaza.fma.core.data.remote.model.PromoGroup

/** A location's info as the WAP API returns it: contact details, membership settings, FitMetrix button and promo groups. */
data class ClientAccount(
    val item: ItemDto? = null,
    val membership: ClientMembership? = null,
    val fitmetrix: FitmetrixDto? = null,
    val promoGroups: List<PromoGroup>? = null
) {
    /** The site id stored with the contact details, 0 when missing. */
    val siteId: Long
        get() = item?.details?.siteId?.toLongOrNull() ?: 0L

    /** The location id stored with the contact details, 0 when missing. */
    val locationId: Int
        get() = item?.details?.locationId?.toIntOrNull() ?: 0
}
