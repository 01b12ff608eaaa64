package odata

import android.net.Uri
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy

/** Adds OData query options to a URL; each option is written in its OData expression form (its string form). */
object ODataQueryHelper {
    /** Adds the `$filter` option; no filters leaves the URL as it is. */
    @JvmStatic
    fun applyFilters(builder: Uri.Builder, filters: ODataFilters?): Uri.Builder =
        if (filters == null) builder else builder.appendQueryParameter("\$filter", filters.toString())

    /** Adds the `$orderby` option; no order leaves the URL as it is. */
    @JvmStatic
    fun applyOrderBy(builder: Uri.Builder, orderBy: ODataOrderBy?): Uri.Builder =
        if (orderBy == null) builder else builder.appendQueryParameter("\$orderby", orderBy.toString())
}
