/*
 * Makes storage.OwnerIdStorage usable from app.timer under the same name.
 */
package app.timer

typealias OwnerIdStorage = storage.OwnerIdStorage
