/*
 * Reads and writes the device calendar through the CalendarContract provider, with the event
 * location used as a key. updateEvent looks up the last event whose location matches exactly,
 * deletes it, and inserts a new event into the last listed calendar, adding a 10-minute alert
 * reminder. formatDate and parseDate convert between milliseconds and yyyy-MM-dd strings in the
 * default time zone. Provider calls need the app's calendar permissions.
 */
package com.fennovo.baselibrary.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {
    private static final String CalenderURL = "content://com.android.calendar/calendars";
    private static final String CalenderEventURL = "content://com.android.calendar/events";
    private static final String CalenderReminderURL = "content://com.android.calendar/reminders";
    private static final String TAG = CalendarUtils.class.getSimpleName();
    /**
     * Used as the calendar ID when the calendars query returns no rows.
     */
    private static long DEFAULT_CALENDAR_ID = 1;

    /**
     * PROJECTION_ID_INDEX matches position 0 of EVENT_PROJECTION.
     */
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
    private static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
    private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;

    private CalendarUtils() {}

    public static final String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Calendars._ID, // 0
            CalendarContract.Calendars.ACCOUNT_NAME, // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME // 2
    };

    public static long getGoogleCalendarID(Context context) {
        // Returns the ID of the first calendar with account type "com.google". It returns 0 when
        // there is no such row or the query returns null.
        ContentResolver cr = context.getContentResolver();
        // Run query
        Cursor cur;
        String selection = "(" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?)";

        String[] selectionArgs = new String[] {"com.google"};
        // Submit the query and get a Cursor object back.
        cur = cr.query(CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION, selection, selectionArgs, null);
        if (cur == null) {
            return 0;
        }

        while (cur.moveToNext()) {
            // Get the field values
            long calID = cur.getLong(PROJECTION_ID_INDEX);
            cur.close();
            return calID;
        }

        cur.close();
        return 0;
    }

    public static boolean updateEvent(Context context, long startTime, long endTime, String title, String description, String location, String rrule) {
        // Gives replace semantics: -1 means no match. A failed delete is only logged, and the
        // result is that of addEvent.
        long eventID = getEventIDByLocation(context, location);

        // 存在同一个地点的事件，先删除
        if (-1 != eventID) {
            deleteEvent(context, eventID);
        }

        // 添加新的事件
        return addEvent(context, startTime, endTime, title, description, location, rrule);
    }

    /**
     * 查找location相关的日历事件的ID，找不到时返回-1
     */
    public static long getEventIDByLocation(Context context, String location) {
        // Run query
        Cursor cur = null;
        ContentResolver cr = context.getContentResolver();
        // The location is bound as a selection argument, so it needs no escaping and must match
        // exactly.
        String selection = "eventLocation = ?";
        String[] selectionArgs = new String[]{location};
        cur = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);

        if (cur == null) {
            Log.e(TAG, "getEventIDByLocation(), query(CalendarContract.Events.CONTENT_URI, ...) returns null");
            return -1;
        }

        if (cur.getCount() > 0) {
            // With several matches, the last row in provider order wins, since no sort order is
            // given.
            cur.moveToLast(); // 取最后一个事件
            String locationExist = cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));

            // 再次确认地点完全一致
            if (location.equals(locationExist)) {
                int idIndex = cur.getColumnIndex(CalendarContract.Events._ID);
                // getColumnIndex returns -1 when the column is absent; the method then returns -1
                // as if nothing were found.
                if (-1 != idIndex) {
                    long eventID = cur.getLong(idIndex);
                    cur.close();
                    return eventID;
                }
            }
        }

        cur.close();
        return -1;
    }

    /**
     * 增加日历事件
     */
    private static boolean addEvent(Context context, long startTime, long endTime, String title, String description, String location, String rrule) {
        long calendarId = DEFAULT_CALENDAR_ID;

        // 获取日历账户
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CalenderURL), null, null, null, null);
        if (userCursor == null) {
            Log.e(TAG, "getEventIDByLocation(), query(Uri.parse(CalenderURL), ...) returns null");
            return false;
        }
        // The last calendar row is chosen; an empty table falls back to DEFAULT_CALENDAR_ID.
        if (userCursor.getCount() > 0) {
            userCursor.moveToLast();
            calendarId = userCursor.getLong(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        } else {
            calendarId = DEFAULT_CALENDAR_ID;
        }
        userCursor.close();

        TimeZone timeZone = TimeZone.getDefault();

        // 创建事件
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        // 设置提醒
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        event.put(CalendarContract.Events.RRULE, rrule);

        // 插入事件
        Uri newEvent;
        newEvent = context.getContentResolver().insert(Uri.parse(CalenderEventURL), event);
        if (newEvent != null) {
            try {
                // The new event ID is the URI's last path segment, so ".../events/42" gives 42.
                // True is returned once the event is inserted, whatever the reminder insert
                // returns.
                long id = Long.parseLong(newEvent.getLastPathSegment());
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, id); // 相应事件的id
                values.put(CalendarContract.Reminders.MINUTES, 10); // 提前10分钟有提醒
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                context.getContentResolver().insert(Uri.parse(CalenderReminderURL), values); // 插入提醒
                return true;
            } catch (SQLiteException e) {
                Log.e(TAG, "addEvent()", e);
                return false;
            }
        }

        return false;
    }

    /**
     * 删除指定事件
     * @param eventID 需要删除的事件的ID
     */
    private static void deleteEvent(Context context, long eventID) {
        Uri deleteUri = null;
        // Builds the single-event URI by appending the ID to Events.CONTENT_URI.
        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
        int rows = 0;
        try {
            rows = context.getContentResolver().delete(deleteUri, null, null);
            Log.d(TAG, "Rows deleted: " + rows);
        } catch (Throwable e) {
            Log.e(TAG, "deleteEvent()", e);
        }
    }

    /**
     * 删除location所指定的日历事件
     */
    public static void deleteEventByLocation(Context context, String location) {
        long eventID = getEventIDByLocation(context, location);
        deleteEvent(context, eventID);
    }

    /**
     * 根据时间获取日期字符串
     */
    public static String formatDate(long milliseconds) {
        // Uses the default time zone. A month index of 0 becomes 1, and zero-padding turns it into
        // "01", with a day of 7 giving "07".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 日历格式显示为：yyyy-MM-dd
        return calendar.get(Calendar.YEAR) + "-" +  // 年
                (month < 10 ? "0" + month : month) + "-" + // 月
                (day < 10 ? "0" + day : day);   // 日
    }

    /**
     * 把yyyy-MM-dd格式的字符串解析为Date
     */
    public static Date parseDate(String str) {
        Calendar calendar = Calendar.getInstance();
        // Expects three numeric parts. Fewer parts throw ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException. The month part "03" becomes index 2 for
        // Calendar.
        String[] temp = str.split("-");

        calendar.set(Integer.parseInt(temp[0]),
                Integer.parseInt(temp[1]) - 1, // 月份从0开始，需要-1
                Integer.parseInt(temp[2]),
                0, 0, 0);

        // set() with six fields leaves the milliseconds of getInstance() untouched, so they are
        // zeroed here to make equal strings give equal Dates at local midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
