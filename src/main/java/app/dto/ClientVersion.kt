package app.dto

import com.weldaza.fma.model.WapGlobalSettings

/** An app version check result: the version's state ("obsolete", "deprecated" or active) and the owner's settings. */
data class ClientVersion(
    val enabled: Boolean = false,
    val version: String? = null,
    val settings: WapGlobalSettings? = null
)
