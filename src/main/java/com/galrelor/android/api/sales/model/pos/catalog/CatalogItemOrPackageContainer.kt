package com.galrelor.android.api.sales.model.pos.catalog

import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

/**
 * A catalog feed entry: either a single item or a package.
 */
class CatalogItemOrPackageContainer(
    val item: CatalogItem? = null,
    private val catalogPackage: CatalogPackage? = null
) {
    /**
     * Returns null when no package was given; in that case check item.
     */
    fun getPackage(): CatalogPackage? = catalogPackage
}
