/*
 * Lets cache code refer to settings.BookCacheStore by its short name.
 */
package cache

typealias BookCacheStore = settings.BookCacheStore
