/*
 * Lets cache code refer to app.entity.SettingsRemote by its short name.
 */
package cache

typealias SettingsRemote = app.entity.SettingsRemote
