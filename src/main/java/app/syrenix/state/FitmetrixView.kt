package app.syrenix.state

import android.net.Uri

/** The Fitmetrix page that books a class outside the app. */
data class FitmetrixView(val uri: Uri)
