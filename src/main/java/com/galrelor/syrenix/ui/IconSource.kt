package com.galrelor.syrenix.ui

/**
 * Something drawn with an icon loaded from [url].
 */
interface IconSource {
    /**
     * Null when there is no image; the cache then hands back its transparent drawable.
     */
    val url: String?
}
