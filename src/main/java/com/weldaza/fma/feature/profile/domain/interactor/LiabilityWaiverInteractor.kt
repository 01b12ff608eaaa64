/*
 * Another name for GetLiabilityWaiver; both names denote the same class.
 */
package com.weldaza.fma.feature.profile.domain.interactor

typealias LiabilityWaiverInteractor = GetLiabilityWaiver
