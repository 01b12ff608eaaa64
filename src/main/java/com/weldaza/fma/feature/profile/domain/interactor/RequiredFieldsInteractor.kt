/*
 * Another name for GetRequiredProfileFields; both names denote the same class.
 */
package com.weldaza.fma.feature.profile.domain.interactor

typealias RequiredFieldsInteractor = GetRequiredProfileFields
