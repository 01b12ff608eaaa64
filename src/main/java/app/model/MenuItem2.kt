/*
 * Closed set of menu entries, each exposing a label; most take their label from a name, while
 * promo and barcode entries carry extra data.
 */
package app.model

import app.visit.PromoGroup2
import com.google.zxing.BarcodeFormat

sealed class MenuItem2(val label: String) {

    object Empty: MenuItem2("")
    data class WhatsHotItem(val name: String, val promosGroup: PromoGroup2): MenuItem2(name)
    data class Buy(val name: String): MenuItem2(name)
    data class Reviews(val name: String): MenuItem2(name)
    data class LocationInfo(val name: String): MenuItem2(name)
    data class Perkville(val name: String): MenuItem2(name)
    data class SignOut(val name: String): MenuItem2(name)
    data class Settings(val name: String): MenuItem2(name)
    data class Notifications(val name: String): MenuItem2(name)
    /**
     * The label shown is the subtitle, not the encoded data, and the format is a ZXing barcode
     * format.
     */
    data class Barcode(
        val data: String,
        val format: BarcodeFormat,
        val subtitle: String,
    ): MenuItem2(subtitle)
}
