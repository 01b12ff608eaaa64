/*
 * Shows a toast saying whether a calendar insert worked; only a Success holding true counts as
 * added, and any other result counts as not added.
 */
package com.weldaza.fma.feature.book

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2

/** Tells the user whether the class went into their calendar. */
class CalendarEventCallback(private val owner: Fragment) : (Resource2<Boolean>) -> Unit {
    override fun invoke(result: Resource2<Boolean>) {
        val added = result is Resource2.Success && result.data
        // No toast is shown when the fragment has no context, for example once it is detached.
        owner.context?.let {
            Toast.makeText(it, if (added) R.string.calendar_event_added else R.string.calendar_event_not_added, Toast.LENGTH_LONG).show()
        }
    }
}
