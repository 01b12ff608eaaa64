/*
 * Re-exports settings.BookCacheStore into the bookcache package under the same name.
 */
package bookcache

typealias BookCacheStore = settings.BookCacheStore
