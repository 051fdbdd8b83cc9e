/*
 * Static helpers for dates and times: fixed-pattern dates, clock-style and Chinese-unit durations,
 * and relative ages of timestamps. Most date helpers route through formatMillis with one of two
 * shared static SimpleDateFormat fields, so reassigning the non-final dateFormat changes what
 * getTodayDate and formatDateByField return.
 */
package app.storage;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public TimeUtils() {
        // Throws even when the constructor is reached by reflection, so the class is never
        // instantiated.
        throw new AssertionError();
    }
    public static String getTodayDate() {
        return dateFormat.format(new Date());
    }
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat accepts a Number as epoch milliseconds, so the long is formatted without
        // building a Date.
        return dateFormat.format(date);
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(int timeMillis) {
        // Example: 3,725,000 ms gives 3725 s, then 5 s, 62 min, 2 min and 1 h, printed as "
        // 1:02:05" with the hour space-padded; 125,000 ms has zero hours and gives "02:05".
        int allSeconds = timeMillis / 1000;
        int seconds =  allSeconds % 60;
        int allMinutes = allSeconds / 60;
        int minutes = allMinutes % 60;
        int hours = allMinutes / 60;
        if (hours != 0) {
            return String.format("%2d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static String padTwoDigits(int value) {
        // Only values below 10 are padded, so 7 gives "07" and 123 stays "123".
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    public static String formatNow(SimpleDateFormat formatter) {
        Date date = new Date(currentTimeMillis());
        return formatter.format(date);
    }
    public static String formatMillis(long millis, SimpleDateFormat formatter) {
        Date date = new Date(millis);
        return formatter.format(date);
    }
    public static String formatDateTime(long millis) {
        return formatMillis(millis, dateTimeFormat);
    }

    public static String formatMinutesSeconds(Long ms) {
        // Example: 125,000 ms gives "02分05秒", and 3,725,000 ms gives "01时02分05秒".
        int second = ms.intValue() / 1000;
        int minute = 0;
        int hour = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // The hour part appears only when it is non-zero; minutes and seconds are always shown.
        return (hour > 0 ? padTwoDigits(hour) + "时" : "") + padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
    }

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static String formatDateByField(long millis) {
        return formatMillis(millis, dateFormat);
    }


    public static String formatRelativeTime(Long createTime) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // Example: a timestamp 7,500,000 ms old gives 7500 s, which is 125 min, so the hours
        // branch returns 2; ages of a day or more fall back to the plain date.
        long seconds = (now - createTime) / 1000;//秒
        if (seconds < 60) {
            return "1分钟以内";
        } else if (seconds / 60 < 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds / 60 / 60 < 24) {
            return seconds / 60 / 60 + "小时前";
        } else return formatDate(createTime);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String nowDateTime() {
        return formatDateTime(currentTimeMillis());
    }
}
