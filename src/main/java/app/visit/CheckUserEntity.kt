/*
 * Plain, non-parcelable grouping of owner id, enabled flag, version state and settings.
 */
package app.visit

data class CheckUserEntity(
    val ownerId: Int,
    val enabled: Boolean,
    val versionState: VersionStatus,
    val settings: WapGlobalSettingsEntity
)
