/*
 * Makes the settings BookCacheStore interface available from the storage package.
 */
package storage

typealias BookCacheStore = settings.BookCacheStore
