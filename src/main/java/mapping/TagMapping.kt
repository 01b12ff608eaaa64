/*
 * Builds a CategoryRequest that carries only the site ID.
 */
package mapping

import app.lookup.params.ServiceCategoriesParam
import netrequest.CategoryRequest

fun ServiceCategoriesParam.toTag() = CategoryRequest(siteId)
