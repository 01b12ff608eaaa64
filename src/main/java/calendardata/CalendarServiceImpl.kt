/*
 * Reads and writes the device calendar through the calendar content provider, running every query,
 * insert and delete on the IO dispatcher. getCalendars lists the calendars that accept new events,
 * saveClasses inserts one event row per class and returns the ids parsed from the returned URIs,
 * deleteClasses removes events by id within one calendar, and countClasses counts the events that
 * already match each class's title and start time. The class keeps no state beyond its
 * ContentResolver, so its methods can be called in any order.
 */
package calendardata

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import calendar.CalendarEvent
import calendar.CalendarService
import calendar.RemoteCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** [CalendarService] over the device's calendar provider. */
class CalendarServiceImpl(
    private val contentResolver: ContentResolver
) : CalendarService {

    /** The calendars the user can add events to. */
    override suspend fun getCalendars(): List<RemoteCalendar> = withContext(Dispatchers.IO) {
        // The order of these columns fixes the cursor indexes read below: 0 is the id and 1 is the
        // display name.
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        )
        // Keeps only calendars at contributor access or above, which are the ones that accept new
        // events.
        val selection = "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?"
        val args = arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString())
        val calendars = mutableListOf<RemoteCalendar>()
        // A null cursor gives an empty list, and use closes the cursor even if reading it throws.
        contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, args, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // A null display name becomes an empty string.
                calendars.add(RemoteCalendar(id = cursor.getLong(0), displayName = cursor.getString(1).orEmpty()))
            }
        }
        calendars
    }

    /** Inserts one event per class and returns the new event ids. */
    override suspend fun saveClasses(calendarId: Long, classes: List<CalendarEvent>): List<Long> =
        withContext(Dispatchers.IO) {
            // mapNotNull drops any class whose insert returns a null URI, so the result can be
            // shorter than classes and no longer line up with them index by index.
            classes.mapNotNull { event ->
                val values = ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.TITLE, event.title)
                    put(CalendarContract.Events.DESCRIPTION, event.description)
                    put(CalendarContract.Events.EVENT_LOCATION, event.location)
                    put(CalendarContract.Events.DTSTART, event.startMillis)
                    put(CalendarContract.Events.DTEND, event.endMillis)
                    put(CalendarContract.Events.EVENT_TIMEZONE, event.timeZone)
                    put(CalendarContract.Events.ALL_DAY, if (event.allDay) 1 else 0)
                }
                // The new event id is the last path segment of the returned URI; for example, a
                // URI ending in events/42 gives 42.
                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)?.let { ContentUris.parseId(it) }
            }
        }

    /** Deletes the events with the given ids from the calendar and returns the ids deleted. */
    override suspend fun deleteClasses(calendarId: Int, ids: List<Long>): List<Long> = withContext(Dispatchers.IO) {
        // Putting the calendar id in the selection means an id can only delete an event in this
        // calendar.
        val selection = "${CalendarContract.Events.CALENDAR_ID} = ?"
        val args = arrayOf(calendarId.toString())
        ids.filter { id ->
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
            // An id is kept only when the provider reports at least one deleted row, so unknown
            // ids and ids from other calendars drop out of the result.
            contentResolver.delete(uri, selection, args) > 0
        }
    }

    /** Counts the events with the same title and start time as the classes. */
    override suspend fun countClasses(classes: List<CalendarEvent>): Int = withContext(Dispatchers.IO) {
        val projection = arrayOf(CalendarContract.Events._ID)
        // Rows flagged as deleted are left out, because the provider can keep deleted events until
        // they are synced.
        val selection = "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} = ? AND " +
            "${CalendarContract.Events.DELETED} = 0"
        // Sums the matches per class, so a class listed twice counts its matching events twice,
        // and an empty list gives 0.
        classes.sumOf { event ->
            val args = arrayOf(event.title, event.startMillis.toString())
            // A null cursor counts as zero matches.
            contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, selection, args, null)
                ?.use { it.count } ?: 0
        }
    }
}
