package moretab

import app.visit.PromoGroup2

/** A row of the "More" tab menu. */
sealed class MoreTabItem {
    /** The member card: the client id shown as a barcode of [format]. */
    data class Link(
        val code: String,
        val format: String,
        val locationName: String? = null
    ) : MoreTabItem()

    object Login : MoreTabItem()

    data class PromoGroup(val promoGroup: PromoGroup2) : MoreTabItem()

    object Perkville : MoreTabItem()

    object ClassReviews : MoreTabItem()

    object Settings : MoreTabItem()

    object Help : MoreTabItem()

    object About : MoreTabItem()

    object Logout : MoreTabItem()

    object MoreTabItemDivider : MoreTabItem()
}
