package mapping2

import android.content.Context
import app.domain.MoreTabItem
import app.model.MenuItem2
import com.weldaza.chiseledgym.R
import settings.convert.toBarcodeFormat

fun MoreTabItem.toMenuItem(context: Context): MenuItem2 = when (this) {
    MoreTabItem.Empty -> MenuItem2.Empty
    is MoreTabItem.Barcode -> MenuItem2.Barcode(
        title = data,
        barcodeFormat = format.toBarcodeFormat(),
        barcodeData = subtitle.orEmpty()
    )
    is MoreTabItem.WhatsHot -> MenuItem2.WhatsHot(
        title = promoGroup.name,
        promoGroup = promoGroup
    )
    MoreTabItem.MoreTabItemDivider -> MenuItem2.Buy(title = context.getString(R.string.navigation_tab_buy))
    MoreTabItem.Perkville -> MenuItem2.Perkville(title = context.getString(R.string.menu_perkville))
    MoreTabItem.Reviews -> MenuItem2.Reviews(title = context.getString(R.string.menu_reviews))
    MoreTabItem.LocationInfo -> MenuItem2.LocationInfo(title = context.getString(R.string.location_info))
    MoreTabItem.Notifications -> MenuItem2.Notifications(title = context.getString(R.string.menu_notifications))
    MoreTabItem.Settings -> MenuItem2.Settings2(title = context.getString(R.string.menu_settings))
    MoreTabItem.SignOut -> MenuItem2.SignOut(title = context.getString(R.string.sign_out))
}
