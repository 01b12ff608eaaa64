/*
 * Lets pass rows be named PassItem; both names mean PassState.
 */
package com.weldaza.fma.feature.profile.presentation

typealias PassItem = PassState
