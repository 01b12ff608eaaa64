package com.galrelor.android.api.sales.model.pos

/**
 * Body of a request that adds a package to the cart.
 */
class AddPackageToCartRequest
