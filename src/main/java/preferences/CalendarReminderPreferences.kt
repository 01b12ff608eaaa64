/*
 * Reads the calendar reminder setting, which is stored as a string, as an Int; a missing value or
 * a non-numeric string gives 0.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import settings.BookCacheStore
import com.weldaza.chiseledgym.R

class CalendarReminderPreferences(
    private val context: Context,
    private val preferences: SharedPreferences
) : BookCacheStore {

    override fun getCalendarReminder(): Int {
        return try {
            preferences.getString(context.getString(R.string.preference_key_calendar_reminder), "0")?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }
}
