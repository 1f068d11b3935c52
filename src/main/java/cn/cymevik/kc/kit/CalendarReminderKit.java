/*
 * Writes timed reminders into the device calendar through the CalendarContract provider.
 * addCalendarEvent first finds a calendar id, creating a local calendar when none exists. It then
 * inserts an event and a reminder row tied to the new event's id. A missing calendar or a refused
 * event insert ends the add quietly. deleteCalendarEvent removes events by title alone.
 */
package cn.cymevik.kc.kit;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Events with a reminder in the system calendar (CalendarContract). The caller holds the calendar
 * permissions.
 */
public class CalendarReminderKit {

    /**
     * Used as the name, display name, account and owner of the local calendar created below.
     */
    private static final String ACCOUNT_NAME = "cymevikKc";

    /**
     * Adds an hour-long event at reminderTime (millis) that alerts previousDate days before.
     */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime,
                                        int previousDate) {
        long calendarId = calendarId(context);
        // -1 means no calendar exists and none could be created, so nothing is written.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        // The event lasts one hour: 60 * 60 * 1000 = 3,600,000 ms after the start.
        event.put(CalendarContract.Events.DTEND, reminderTime + 60 * 60 * 1000);
        // Flags the event as having an alarm; the reminder row inserted below supplies its timing.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Returns the new event's URI, whose last segment is its id, or null if the provider
        // refused the insert.
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // The lead time is in minutes: previousDate 2 gives 2 * 24 * 60 = 2880, two days before
        // the start.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes every event with this title.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // Titles must match exactly, and every matching event is removed in any calendar,
        // including events this class did not add.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    /**
     * The first calendar on the device, else a new local one of this app; -1 when none can be
     * had.
     */
    private static long calendarId(Context context) {
        // An existing calendar is used as is: whichever one the provider lists first.
        long id = firstCalendarId(context);
        if (id >= 0) {
            return id;
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar only from a sync adapter, so the URI carries that
        // flag together with the matching account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        context.getContentResolver().insert(uri, calendar);
        // Queries again instead of reading the insert result; if the insert failed and no calendar
        // exists, this still returns -1.
        return firstCalendarId(context);
    }

    private static long firstCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // moveToFirst is false on an empty result, which gives -1; the finally block closes
            // the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
