/*
 * Lets settings code use app.visit.UserSettings under this package.
 */
package settings

typealias UserSettings = app.visit.UserSettings
