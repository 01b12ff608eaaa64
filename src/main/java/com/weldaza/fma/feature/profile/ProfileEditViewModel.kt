/*
 * Lets ProfileViewModel2 be named ProfileEditViewModel; both names mean the same class.
 */
package com.weldaza.fma.feature.profile

typealias ProfileEditViewModel = ProfileViewModel2
