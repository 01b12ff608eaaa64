package com.galrelor.android.api.sales.model.pos.packages

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem

/**
 * A package of catalog items; a contract when [isContract].
 */
class CatalogPackage(
    val items: Array<CatalogItem> = emptyArray(),
    val isContract: Boolean = false,
    val contractTemplate: ContractTemplate? = null
)
