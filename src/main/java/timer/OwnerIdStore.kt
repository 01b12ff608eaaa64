/*
 * Names OwnerIdStorage as OwnerIdStore, the same interface under the timer package.
 */
package timer

typealias OwnerIdStore = storage.OwnerIdStorage
