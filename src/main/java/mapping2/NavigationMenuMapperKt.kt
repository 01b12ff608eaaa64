/*
 * Converts each MoreTabItem case into the matching MenuItem2 for the menu. Cases that carry data
 * copy their fields. The barcode format goes through toBarcodeFormat, and a null subtitle becomes
 * an empty string. Fixed entries read their display name from string resources through the given
 * Context.
 */
package mapping2

import android.content.Context
import moretab.MoreTabItem
import app.model.MenuItem2
import com.weldaza.chiseledgym.R
import settings.convert.toBarcodeFormat

/**
 * Names are looked up on every call, so they follow the resources of the Context passed in.
 */
fun MoreTabItem.toMenuItem(context: Context): MenuItem2 = when (this) {
    MoreTabItem.Empty -> MenuItem2.Empty
    is MoreTabItem.Barcode -> MenuItem2.Barcode(
        data = data,
        format = format.toBarcodeFormat(),
        subtitle = subtitle.orEmpty()
    )
    is MoreTabItem.WhatsHot -> MenuItem2.WhatsHotItem(
        name = promoGroup.name,
        promosGroup = promoGroup
    )
    MoreTabItem.MoreTabItemDivider -> MenuItem2.Buy(name = context.getString(R.string.navigation_tab_buy))
    MoreTabItem.Perkville -> MenuItem2.Perkville(name = context.getString(R.string.menu_perkville))
    MoreTabItem.Reviews -> MenuItem2.Reviews(name = context.getString(R.string.menu_reviews))
    MoreTabItem.LocationInfo -> MenuItem2.LocationInfo(name = context.getString(R.string.location_info))
    MoreTabItem.Notifications -> MenuItem2.Notifications(name = context.getString(R.string.menu_notifications))
    MoreTabItem.Settings -> MenuItem2.Settings(name = context.getString(R.string.menu_settings))
    MoreTabItem.SignOut -> MenuItem2.SignOut(name = context.getString(R.string.sign_out))
}
