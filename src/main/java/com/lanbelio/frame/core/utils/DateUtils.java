/*
 * Converts between Date objects, epoch milliseconds and strings in the fixed patterns "yyyy-MM-dd
 * HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd". Two formatters are created on first use and kept
 * as fields on a lazily built singleton. toDate, toDateNoSec, isToday and the String overload of
 * format go through those shared formatters, while the other formatting methods build a new
 * SimpleDateFormat on every call. A null string or Date input gives null, or false for isToday,
 * and parse or format failures are printed and returned as null rather than thrown.
 */
package com.lanbelio.frame.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DateUtils 常用时间转换类
 */
public final class DateUtils {
    /**
     * Built on the first getInstance call; it carries the two cached formatters that every later
     * caller shares.
     */
    private static DateUtils singleInstance;

    private DateUtils() {
    }

    /**
     * 通用日期格式
     */
    private SimpleDateFormat dateTimeFormat;

    /**
     * 通用日期格式（到天）
     */
    private SimpleDateFormat dateTimeFormatNoHMS;

    /**
     * Builds the formatter on the first call and returns that same object afterwards.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        if (getInstance().dateTimeFormat == null) {
            getInstance().dateTimeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
        }
        return getInstance().dateTimeFormat;
    }

    public static SimpleDateFormat getDateTimeFormatNoHMS() {
        if (getInstance().dateTimeFormatNoHMS == null) {
            getInstance().dateTimeFormatNoHMS = new SimpleDateFormat("yyyy-MM-dd");
        }
        return getInstance().dateTimeFormatNoHMS;
    }

    /**
     * DateUtils 实例
     */
    public static synchronized DateUtils getInstance() {
        // getInstance is synchronized, so the check and the creation happen as one step and
        // concurrent first callers receive the same instance.
        if (singleInstance == null) {
            singleInstance = new DateUtils();
        }
        return singleInstance;
    }

    /**
     * A null or invalid pattern makes the SimpleDateFormat constructor throw; the exception is
     * caught and printed, and null is returned.
     */
    public static String format(Date date, String dateTimeFormat) {
        String currDateTime = null;
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
            currDateTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currDateTime;
    }

    /**
     * 返回格式：yyyy-MM-dd HH:mm String
     *
     * @param date
     * @return
     */
    public static String formatMinute(Date date) {
        String currDateTime = null;
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            currDateTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currDateTime;
    }

    public static String formatday(Date date) {
        String currDateTime = null;
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currDateTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currDateTime;
    }

    /**
     * 返回格式：yyyy-MM-dd HH:SS 如（2012-11-11 11:55）
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date) {
        // Produces the same hour-and-minute output as formatMinute, with seconds dropped, for
        // example 08:30.
        String currDateTime = null;
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            currDateTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currDateTime;
    }

    /**
     * 格式化,传入较长的字符串，由dateTimeFormat决定返回的格式
     */
    public static String format(String datetimeStr, String dateTimeFormat) {
        // The input must match "yyyy-MM-dd HH:mm:ss" because it is parsed by the shared formatter
        // before being reformatted. For example, with pattern "HH:mm" an input ending in 08:30:15
        // yields "08:30". An input without a time part fails to parse and returns null.
        String currDateTime = null;
        if (datetimeStr == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
            currDateTime = sdf.format(getDateTimeFormat().parse(datetimeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currDateTime;
    }

    /**
     * 将yyyy-MM-dd格式日期转换成日期
     *
     * @param sDate
     */
    public static Date toDateNoSec(String sDate) {
        if (sDate == null) {
            return null;
        }
        Date date = null;
        try {
            // DateFormat.parse(String) reads from the start and may ignore trailing text, so a
            // full timestamp string also parses here and gives midnight of its day.
            date = getDateTimeFormatNoHMS().parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式日期转换成日期
     *
     * @param sDate
     */
    public static Date toDate(String sDate) {
        if (sDate == null) {
            return null;
        }
        Date date = null;
        try {
            // A string that has no time part throws ParseException, which is printed, and null is
            // returned.
            date = getDateTimeFormat().parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 比较字符串日期是否是今天
     *
     * @param strDate
     */
    public static boolean isToday(String strDate) {
        if (strDate == null) {
            return false;
        }
        // The string is parsed with the full timestamp pattern, so a day-only string gives null
        // and then false. The check then compares both dates as yyyy-MM-dd in the default time
        // zone, so the time of day is ignored.
        Date date = toDate(strDate);
        Date currDateTime = new Date();
        return date != null
                && getDateTimeFormatNoHMS().format(currDateTime).equals(
                getDateTimeFormatNoHMS().format(date));
    }

    /**
     * 将yyyy-MM-dd HH:mm格式日期转换成日期
     *
     * @param sDate
     * @return
     */
    public static Date minuteToDate(String sDate) {
        if (sDate == null) {
            return null;
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // Text after the minutes, such as a seconds field, is left unparsed and does not cause
            // a failure.
            date = formatter.parse(sDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 取long日期
     *
     * @return
     */
    public static long getLongTime() {
        Date date = new Date();
        // Milliseconds since the epoch; longToDate below turns such a value back into a Date.
        return date.getTime();
    }

    /**
     * long转为日期类型
     *
     * @return
     */
    public static Date longToDate(long timeLong) {
        return new Date(timeLong);
    }
}
