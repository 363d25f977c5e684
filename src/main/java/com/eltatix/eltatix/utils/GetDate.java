package com.eltatix.eltatix.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's "yyyy-MM-dd HH:mm:ss" timestamps into the texts shown in rows and popups.
 */
public class GetDate {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN_FORMAT = "d MMMM yyyy";

    /**
     * "2019-03-07 14:20:00" gives "7 March 2019". Text that is not in the server format is
     * returned as it is; no date (null) gives an empty text.
     */
    public static String getDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(dateTime);
            return new SimpleDateFormat(SHOWN_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    public static String creationDate(String dateTime) {
        return "Created " + getDate(dateTime);
    }

    public static String updatedDate(String dateTime) {
        return "Updated " + getDate(dateTime);
    }

    /**
     * "5 minutes ago", "2 days ago"...; an unparsed (null) date gives an empty text.
     */
    public static String getTimeAgo(Date date, Context context) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
