package com.galrelor.android.api.sales.model.pos.packages

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem

/**
 * A package of catalog items, sold under its [name]; a contract when [isContract].
 */
class CatalogPackage(
    val id: String? = null,
    val name: String = "",
    val items: Array<CatalogItem> = emptyArray(),
    val isContract: Boolean = false,
    val contractTemplate: ContractTemplate? = null
)
