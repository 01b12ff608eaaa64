package moretab

import app.visit.PromoGroup2

/**
 * A row of the "More" tab menu, in the shape the menu mapper (mapping2.toMenuItem) reads. The companion
 * gives the names GetMoreTabItems builds the rows with.
 */
sealed class MoreTabItem {
    /** Sign in (the row shown to a signed-out user). */
    object Empty : MoreTabItem()

    /** The member card: [data] (the client id) shown as a barcode of [format]; [subtitle] is the location's name. */
    data class Barcode(
        val data: String,
        val format: String,
        val subtitle: String? = null
    ) : MoreTabItem()

    data class WhatsHot(val promoGroup: PromoGroup2) : MoreTabItem()

    object Perkville : MoreTabItem()

    object Reviews : MoreTabItem()

    object LocationInfo : MoreTabItem()

    object Notifications : MoreTabItem()

    object Settings : MoreTabItem()

    object SignOut : MoreTabItem()

    object MoreTabItemDivider : MoreTabItem()

    // GetMoreTabItems' Help and About rows are the mapper's LocationInfo and Notifications: the rows that
    // MoreFragmentDirections' toContact and toNotifications open.
    companion object {
        /**
         * Link builds a Barcode row: code becomes its data and locationName becomes its subtitle.
         */
        fun Link(code: String, format: String, locationName: String? = null) = Barcode(code, format, locationName)
        /**
         * These getters return the existing objects. Login is Empty and Logout is SignOut, so a
         * when over the sealed class matches rows built under either name.
         */
        val Login get() = Empty
        fun PromoGroup(promoGroup: PromoGroup2) = WhatsHot(promoGroup)
        val ClassReviews get() = Reviews
        val Help get() = LocationInfo
        val About get() = Notifications
        val Logout get() = SignOut
    }
}
