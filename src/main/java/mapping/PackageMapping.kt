/*
 * Builds a paged ClassCatalogQuery with the fixed "Package" string and a true flag.
 */
package mapping

import app.lookup.params.FindContractsParam
import netrequest.ClassCatalogQuery

fun FindContractsParam.toPackage() = ClassCatalogQuery(siteId, locationId, "Package", true, page, count)
