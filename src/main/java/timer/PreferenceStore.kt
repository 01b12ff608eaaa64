/*
 * PreferenceStore is OwnerIdStorage itself, so it offers only the owner id get and set.
 */
package timer

typealias PreferenceStore = storage.OwnerIdStorage
