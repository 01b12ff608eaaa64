package com.galrelor.android.api.sales.model.pos

/**
 * Body of a cart checkout request.
 */
class ConsumerCheckoutRequest
