/*
 * Carries the client whose account balances were requested, plus status fields.
 */
package com.weldaza.fma.model

class GetClientAccountBalancesResponse : BaseLorreNorResponse() {
    var client: Client? = null
}
