/*
 * Gives AnonymousTokenStrategy the second name AnonymousTokenProvider.
 */
package com.weldaza.fma.core.data.remote

typealias AnonymousTokenProvider = AnonymousTokenStrategy
