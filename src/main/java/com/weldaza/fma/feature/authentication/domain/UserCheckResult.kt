/*
 * A second name for UserExistence, which is ExistingUser or NewUser.
 */
package com.weldaza.fma.feature.authentication.domain

typealias UserCheckResult = UserExistence
