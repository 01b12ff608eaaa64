package app.visit

/**
 * Another name for WapLocationSettingsEntity.
 */
typealias LocationSettings = WapLocationSettingsEntity
