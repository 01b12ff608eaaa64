/*
 * Exposes one read-write Boolean flag, and each implementer decides where that flag is kept.
 */
package app.toggle

interface ToggleStore {
    var isEnabled: Boolean
}
