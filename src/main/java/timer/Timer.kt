/*
 * Timer here is OwnerIdStorage, holding the owner id, not a timing type.
 */
package timer

typealias Timer = storage.OwnerIdStorage
