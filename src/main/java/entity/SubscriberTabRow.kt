package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.weldaza.fma.core.data.remote.model.SubscriberTab

/** A cached schedule tab of the site [siteId]: its kind ([type]) and the programs it shows. */
@Entity(tableName = "subscriber_tab", primaryKeys = ["tab_id", "siteId"])
data class SubscriberTabRow(
    @ColumnInfo(name = "tab_id") val id: Long,
    val siteId: Long,
    @ColumnInfo(name = "consumer_mode_name") val name: String?,
    @ColumnInfo(name = "sort_order") val sortOrder: Int,
    val type: String?,
    val programIds: List<Int>?
) {
    /**
     * Arguments are positional, so their order must match SubscriberTab's constructor: id, name,
     * sortOrder, type, programIds.
     */
    fun toSubscriberTab(): SubscriberTab = SubscriberTab(id, name, sortOrder, type, programIds)
}
