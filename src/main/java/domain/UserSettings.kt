/*
 * Re-exports app.visit.UserSettings into this package under the same name.
 */
package domain

typealias UserSettings = app.visit.UserSettings
