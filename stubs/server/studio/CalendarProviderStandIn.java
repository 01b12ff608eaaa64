/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric doesn't have:
 * the user's calendars (studio.json "deviceCalendars") and the events the app inserts, kept in memory; the start
 * registers it and grants the calendar permissions, as a user who lets the app use their calendar would.
 */
package studio;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

public class CalendarProviderStandIn extends ContentProvider {

    private static final List<ContentValues> events = new ArrayList<>();
    private static long nextId = 1;

    /** The events in the calendars, as the app inserted them (with their _ID). */
    public static synchronized List<ContentValues> events() {
        return new ArrayList<>(events);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The selection text is never read, unlike the platform provider. Calendars are filtered by
     * access level, and events by the first two arguments taken as title and start.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPath().startsWith(CalendarContract.Calendars.CONTENT_URI.getPath())) {
            // the calendars the user may add events to (access level CONTRIBUTOR or more)
            StudioServer.start().data().getAsJsonArray("deviceCalendars").forEach(c -> {
                if (c.getAsJsonObject().get("accessLevel").getAsInt() >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = projection[i].equals(CalendarContract.Calendars._ID) ? c.getAsJsonObject().get("id").getAsLong()
                                : c.getAsJsonObject().get("name").getAsString();
                    }
                    cursor.addRow(row);
                }
            });
        } else {
            // events with the title and start of the arguments (the app's count of its events)
            for (ContentValues event : events) {
                if (selectionArgs != null && selectionArgs.length >= 2
                        && (!selectionArgs[0].equals(event.getAsString(CalendarContract.Events.TITLE))
                        || !selectionArgs[1].equals(String.valueOf(event.getAsLong(CalendarContract.Events.DTSTART))))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = event.get(projection[i]);
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues event = new ContentValues(values);
        long id = nextId++;
        event.put(CalendarContract.Events._ID, id);
        events.add(event);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Deletes the event of the uri when it is in the calendar of the arguments. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        boolean removed = events.removeIf(e -> e.getAsLong(CalendarContract.Events._ID) == id
                && (selectionArgs == null || selectionArgs[0].equals(String.valueOf(e.getAsLong(CalendarContract.Events.CALENDAR_ID)))));
        return removed ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This changes nothing and returns 0, where the platform provider updates the matching
        // rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
