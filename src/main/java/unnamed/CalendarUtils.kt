/*
 * Writes and reads events through the calendar content provider. insertEvent first finds a
 * calendar with calendarId, creating a local one when the device has none. It then inserts the
 * event and its reminder in two steps, keying the reminder by the id taken from the event's new
 * uri. The lookups and the deletion match events by title, and for hasEvent by description too,
 * across every calendar.
 */
package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import java.util.TimeZone

/**
 * The events of the system calendar (CalendarContract): a local calendar of the app's own, events by
 * title with an alert reminder.
 */
object CalendarUtils {
    private const val ACCOUNT = "reminder"

    /** True when the calendar may not be written (WRITE_CALENDAR not granted). */
    @JvmStatic
    fun isCalendarBlocked(context: Context?): Boolean = context == null ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED

    /** The first calendar on the device, or a local one added for the app. */
    private fun calendarId(context: Context): Long {
        // Takes the first row of any calendar, which need not be the one this code creates.
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            null, null, null)?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        // Only a sync adapter may create a calendar, so the uri carries caller_is_syncadapter and
        // the local account's name and type.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()
        // Returns -1 when the insert yields no uri, and insertEvent then stops.
        return context.contentResolver.insert(uri, values)?.let { ContentUris.parseId(it) } ?: -1
    }

    /** An event of an hour from startMillis, with an alert minutesBefore its start. */
    @JvmStatic
    fun insertEvent(context: Context, title: String, description: String, startMillis: Long, minutesBefore: Int) {
        val calendarId = calendarId(context)
        if (calendarId < 0) return
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startMillis)
            // The end is always one hour after the start: 3,600,000 ms.
            put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000L)
            put(CalendarContract.Events.HAS_ALARM, 1)
            // The provider rejects an event without a time zone, so the device's default is used.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val uri: Uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri))
            // Counted in minutes before the start: with a 10:00 start and 15, the alert fires at
            // 9:45.
            put(CalendarContract.Reminders.MINUTES, minutesBefore)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
    }

    /** Deletes the events titled title. */
    @JvmStatic
    fun clearEvents(context: Context, title: String) {
        // Removes every event with that title, whichever calendar holds it.
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE}=?", arrayOf(title))
    }

    /** Whether an event titled title with this description is in the calendar. */
    @JvmStatic
    fun hasEvent(context: Context, title: String, description: String): Boolean =
        count(context, "${CalendarContract.Events.TITLE}=? AND ${CalendarContract.Events.DESCRIPTION}=?", arrayOf(title, description)) > 0

    /** Whether an event titled title is in the calendar. */
    @JvmStatic
    fun hasReminder(context: Context, title: String): Boolean =
        count(context, "${CalendarContract.Events.TITLE}=?", arrayOf(title)) > 0

    /**
     * A failed query yields a null cursor and counts as 0, so the checks return false.
     */
    private fun count(context: Context, selection: String, args: Array<String>): Int =
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), selection, args, null)
            ?.use { it.count } ?: 0
}
