/*
 * Declares UserSettings as an alias of WapGlobalSettingsEntity; both names denote one type.
 */
package app.visit

typealias UserSettings = WapGlobalSettingsEntity
