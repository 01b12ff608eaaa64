/*
 * Another name for GetGenderOptions; both names denote the same class.
 */
package com.weldaza.fma.feature.profile.domain.interactor

typealias GenderOptionsInteractor = GetGenderOptions
