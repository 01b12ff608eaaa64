/*
 * Carries the client referral type names, plus the inherited status fields.
 */
package com.weldaza.fma.model

class GetClientReferralTypesResponse : BaseLorreNorResponse() {
    var clientReferralTypes: List<String>? = null
}
