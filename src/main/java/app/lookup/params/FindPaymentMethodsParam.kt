/*
 * Carries a site ID and ordered sort pairs for one lookup.
 */
package app.lookup.params

import app.visit.PageColumn

data class FindPaymentMethodsParam(
    val siteId: Int,
    val sortOrder: List<Pair<PageColumn, Boolean>>
)
