/*
 * Lists three app version states, declared as active, then deprecated, then obsolete.
 */
package app.visit

enum class VersionState {
    VERSION_ACTIVE, VERSION_DEPRECATED, VERSION_OBSOLETE
}
