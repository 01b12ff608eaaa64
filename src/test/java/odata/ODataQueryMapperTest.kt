package odata

import netrequest.ClassCatalogQuery
import org.junit.Assert.assertEquals
import org.junit.Test

/** The catalog query's OData options (B1): a clause for each condition the query sets, none for what it leaves open. */
class ODataQueryMapperTest {

    @Test
    fun `a query for all items anywhere filters by item type only, and each page is sorted by name`() {
        // Only the item type adds a clause; the null and false conditions add none.
        val query = ClassCatalogQuery(123456, null, "Service", false, 0, 20)

        assertEquals("ItemType eq 'Service'", ODataQueryMapper.toFilters(query).toString())
        assertEquals("Name asc", ODataQueryMapper.toOrderBy(query).toString())
    }
}
