/*
 * The online content a class carries: nothing, text, a video link or a live-stream link. Each form
 * is made parcelable through Parcelize so it can travel inside a ClassEntity.
 */
package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The online content a class offers. */
sealed class ContentFormat : Parcelable {
    @Parcelize
    object None : ContentFormat()

    @Parcelize
    data class Text(val text: String) : ContentFormat()

    @Parcelize
    data class Video(val url: String) : ContentFormat()

    @Parcelize
    data class LiveStream(val url: String) : ContentFormat()
}
