/*
 * Refers to cache.GsonTokenCache from the token package as the same type.
 */
package token

typealias GsonTokenCache = cache.GsonTokenCache
