/*
 * DoesUserExists under a second name; both denote the same type.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

typealias DoesUserExist = DoesUserExists
