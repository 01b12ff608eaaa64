/*
 * Options for a payment method items request; forceRefresh is false unless the caller sets it.
 */
package app.request

data class GetProfilePaymentMethodItemsRequestParam(
    val forceRefresh: Boolean = false,
)
