package odata

import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import netrequest.ClassCatalogQuery

/** The OData `$filter` and `$orderby` of a catalog query. */
object ODataQueryMapper {

    /** The item type always; online items only when the query asks for them; the location when it names one. */
    fun toFilters(query: ClassCatalogQuery): ODataFilters = ODataFilters(
        listOfNotNull(
            "ItemType eq '${query.itemType}'",
            "SellOnline eq true".takeIf { query.onlineOnly },
            query.locationId?.let { "LocationId eq $it" }
        )
    )

    /** Catalog pages are sorted by name, as the categories are. */
    fun toOrderBy(query: ClassCatalogQuery): ODataOrderBy = ODataOrderBy(NAME)

    /**
     * The catalog field that pages are sorted by. Example: itemType Service, onlineOnly false and
     * no location give the single filter ItemType eq 'Service'.
     */
    const val NAME = "Name"
}
