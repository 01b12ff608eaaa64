/*
 * An empty class with no members and no constructor parameters.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

class GetBillingStatus
