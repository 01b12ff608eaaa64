/*
 * Gives a view an id, generating one only when it has none.
 */
package view

import android.view.View
import androidx.core.view.ViewCompat

fun View.ensureViewId(): Int {
    var id = id
    // NO_ID is -1, so any id at or below it counts as missing.
    if (id <= View.NO_ID) {
        id = ViewCompat.generateViewId()
        setId(id)
    }
    return id
}
