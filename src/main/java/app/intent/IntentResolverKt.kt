package app.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Resolve an [Intent] to be executed if there is something to handle it.
 */
fun Intent?.resolveActivityIntent(context: Context) : Intent? {
    this ?: return null
    // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which implicit
    // startActivity calls need.
    return if (context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
        this
    } else {
        null
    }
}

/**
 * Resolve an [Intent] with a specific [Uri] and action to be executed if there is something to handle it.
 */
fun Uri?.resolveActionIntent(context: Context, action: String) : Intent? {
    // A null Uri gives a null Intent, so the result is null.
    val intent = this?.let { Intent(action, this) }
    return intent.resolveActivityIntent(context)
}
