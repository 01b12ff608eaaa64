package com.weldaza.fma.model

/** A schedule tab configured for the studio; programIDs is a comma-separated list of program ids. */
class MBOTab {
    /**
     * Kept as one string, e.g. "3,7" for two programs; split it before use.
     */
    var programIDs: String? = null
}
