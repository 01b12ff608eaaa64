package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The cached global settings of the owner [appSettingsId]. */
@Entity(tableName = "wap_global_settings")
data class FilterStateRow(
    @PrimaryKey @ColumnInfo(name = "id") val appSettingsId: Int,
    val filterSignedInOnly: Boolean,
    val showGroupFetch: Boolean,
    val disableWapFrom: Boolean,
    val wapDisableFacebook: Boolean,
    val wapDisableLine: Boolean,
    val wapEnableLineLogin: Boolean,
    val wapDisableChat: Boolean,
    val videoDownloadDisabled: String,
    val validateShoppingCartCreditCard: Boolean
)
