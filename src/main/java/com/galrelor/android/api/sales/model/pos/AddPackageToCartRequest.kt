package com.galrelor.android.api.sales.model.pos

/**
 * Body of a request that adds the catalog package [packageId] to the cart.
 */
class AddPackageToCartRequest(val packageId: String?)
