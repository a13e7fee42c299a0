/*
 * Parses, formats and subtracts date-time values, building a new SimpleDateFormat on each call so
 * no formatter is shared between calls. Most methods turn a null or empty pattern into "yyyy-MM-dd
 * HH:mm:ss"; parseCalendar instead defaults to "yyyy-MM-dd". The difference methods send string
 * input through parseDateWithPattern, which returns null when parsing fails, and they report that
 * failure as -1. The weekday helpers go through parseCalendar, which falls back to the current
 * time instead of null. Parse errors are printed as stack traces, not thrown.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @description : 时间相关工具类
 */
public class DateUtils {

    /**
     * 按默认表达形式计算两个时间字符串之间的时间差
     * @param timeString1
     * @param timeString2
     * @return
     */
    public static long getTimeDiffMillis(String timeString1, String timeString2) {
        // 转换时间1和时间2为时间对象
        return getTimeDiffWithFormat(timeString1, "", timeString2, "");
    }

    /**
     * 按照时间1和时间2各自的表达形式计算时间差
     * @param timeString1
     * @param expressForm1
     * @param timeString2
     * @param expressForm2
     * @return
     */
    public static long getTimeDiffWithFormat(String timeString1, String expressForm1, String timeString2, String expressForm2) {
        //根据时间1的表达式解析时间1，并返回时间对象
        Date time1 = parseDateWithPattern(timeString1, expressForm1);
        //根据时间2的表达式解析时间2，并返回时间对象
        Date time2 = parseDateWithPattern(timeString2, expressForm2);
        // Either string being empty or not matching its pattern gives null here, so -1 marks a
        // parse failure; a real difference can still be negative when time2 is earlier.
        if (time1 == null || time2 == null)
            return -1;//解析错误，返回无效的时间差

        // Positive when time2 is later; for 10:00:00 and 10:00:05 on the same day the result is
        // 5000.
        return time2.getTime() - time1.getTime();
    }

    /**
     * 计算指定时间到时间字符串所表示时间的时间差
     * @param timeDate
     * @param timeString
     * @return
     */
    public static long getTimeDiffTo(Date timeDate, String timeString) {
        //解析时间
        Date time2 = parseDate(timeString);
        // timeString is parsed with the full default pattern, so a string without a time part
        // fails and this returns -1.
        if (time2 == null || timeDate == null)
            return -1;

        // Milliseconds from timeDate to the parsed time, negative when the string lies before
        // timeDate.
        return time2.getTime() - timeDate.getTime();
    }

    /**
     * 计算指定时间到当前的逝去时间
     * @param desTime
     * @return
     */
    public static long getElapsedSince(String desTime) {
        if (isEmptyText(desTime)) return -1;

        //根据时间表达式解析时间
        Date desDate = parseDate(desTime);
        // The result is positive for past times and negative for times still ahead of the clock.
        if (desDate == null) return -1;//解析错误，返回无效的时间差
        //返回当前时间和时间desDate之间的时间差
        return new Date().getTime() - desDate.getTime();
    }

    /**
     * 解析获取日历对象
     * @param timeString
     * @param expressForm
     * @return
     */
    public static Calendar parseCalendar(String timeString, String expressForm) {
        // Calendar.getInstance starts at the current instant in the default zone, so an empty
        // string and a failed parse both return the present moment rather than null.
        Calendar calendar = Calendar.getInstance();
        //若未指定字符串，使用当前时间
        if (isEmptyText(timeString)) {
            // Only the zone changes: the instant stays at now, but fields read later, such as
            // DAY_OF_WEEK, are computed in GMT+8.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        } else {
            try{
                //未指定表达形式，则使用默认的表达形式
                if(isEmptyText(expressForm)) {
                    // SimpleDateFormat.parse reads from the start of the text and ignores anything
                    // after the match, so a full date-time string still parses with this date-only
                    // pattern, to midnight of its date.
                    expressForm = "yyyy-MM-dd";
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat(expressForm);
                // A ParseException leaves the calendar at the current time, so callers get today's
                // values and only the printed stack trace shows the failure.
                calendar.setTime(dateFormat.parse(timeString));
            }catch (ParseException ex) {ex.printStackTrace();}
        }
        return calendar;
    }

    /**
     * 将时间以毫秒长整型的方式格式化成相应的表达字符串
     * @param timeMillis
     * @param expressForm
     * @return
     */
    public static String formatMillis(long timeMillis, String expressForm) {
        //未指定表达形式（缺省或空串），使用默认的表达形式
        if(isEmptyText(expressForm))
            expressForm = "yyyy-MM-dd HH:mm:ss";
        // timeMillis is epoch milliseconds, rendered in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(expressForm);
        return dateFormat.format(new Date(timeMillis));
    }

    /**
     * 按默认表达形式，将时间date格式化成字符串
     * @param date 时间
     * @return date为null时返回空串，否则将date转换成字符串
     */
    public static String formatDate(Date date) {
        //date为null，返回空串
        if (date == null) return "";
        //使用默认的时间表达形式formatDateWithPattern(timeDate, "")
        return formatDateWithPattern(date, "");
    }

    /**
     * 以指定的表达形式ExpressForm，将时间日期对象timeDate，进行格式化
     * @param timeDate
     * @param ExpressForm 自定义表达形式
     * @return timeDate为null时返回空串，否则按指定的表达形式ExpressForm，将时间日期对象timeDate，格式化成字符串
     */
    public static String formatDateWithPattern(Date timeDate, String ExpressForm) {
        //date为null，返回空串
        if (timeDate == null) return "";
        //未指定表达形式（缺省或空串），使用默认的表达形式
        if(isEmptyText(ExpressForm))
            ExpressForm = "yyyy-MM-dd HH:mm:ss";

        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which reaches the caller; formatDateSafe is the variant that
        // catches it.
        SimpleDateFormat dateFormat = new SimpleDateFormat(ExpressForm);
        return dateFormat.format(timeDate);
    }

    /**
     * 按默认表达形式，将时间日期字符串，表达成相应的时间日期对象
     * @param dateString
     * @return null表示date无效，否则按默认的表达形式，将时间日期字符串，表达成相应的时间日期对象
     */
    public static Date parseDate(String dateString) {
        // The full default pattern needs both date and time, so a date-only string returns null.
        return parseDateWithPattern(dateString, "");
    }

    /**
     * 按指定表达形式ExpressForm，将时间日期字符串，表达成相应的时间日期对象
     * @param dateString
     * @param ExpressForm
     * @return null表示date无效，否则按指定的表达形式，将时间日期字符串，表达成相应的时间日期对象
     */
    public static Date parseDateWithPattern(String dateString, String ExpressForm) {

        // Null or empty input returns null before a formatter is built.
        if (isEmptyText(dateString)) return null;// date无效，返回null

        //未指定表达形式（缺省或空串），使用默认的表达形式
        if(isEmptyText(ExpressForm))
            ExpressForm = "yyyy-MM-dd HH:mm:ss";

        // This constructor sits outside the try block, so an invalid pattern throws to the caller
        // instead of producing null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(ExpressForm);
        Date d = null;
        try {//执行转换时可能抛出异常
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; minute 61 becomes one minute past the next hour.
            d = dateFormat.parse(dateString);
        } catch (Exception ex) {
            // A failure leaves d null, which the difference methods above turn into -1.
            ex.printStackTrace();
        }
        return d;
    }

    /**
     * 按默认表达形式，将时间日期字符串转换成toExpressForm指定的表达形式
     * @param timeString
     * @param toExpressForm
     * @return
     */
    public static String convertDateString(String timeString, String toExpressForm) {

        // The source pattern falls back to "yyyy-MM-dd HH:mm:ss"; only the target pattern comes
        // from the caller.
        return convertDateFormat(timeString, "", toExpressForm);
    }

    /**
     *  将具有fromExpressForm表达形式的时间字符串，
     *  转换为toExpressForm表达形式的返回字符串
     * @param timeString 时间字符串
     * @param fromExpressForm 转换前的表达形式，缺省或者空串表示使用默认表达形式
     * @param toExpressForm 转换后的表达形式，缺省或者空串表示使用默认表达形式
     * @return 解析失败时返回原字符串
     */
    public static String convertDateFormat(String timeString, String fromExpressForm, String toExpressForm) {

        //date无效，返回空字符串
        if (isEmptyText(timeString)) return "";

        //未指定表达形式（缺省或空串），使用默认的表达形式
        if(isEmptyText(fromExpressForm))
            fromExpressForm = "yyyy-MM-dd HH:mm:ss";

        //目标表达形式为空串，则使用默认的表达形式
        if(isEmptyText(toExpressForm))
            toExpressForm = "yyyy-MM-dd HH:mm:ss";

        // With toExpressForm "HH:mm", a default-format string ending in 09:05:30 converts to
        // "09:05".
        SimpleDateFormat formatFrom = new SimpleDateFormat(fromExpressForm);
        SimpleDateFormat formatTo = new SimpleDateFormat(toExpressForm);
        // d starts as the input, so a failed parse hands back the original text unchanged.
        String d = timeString;
        try {//执行转换时可能抛出异常
            Date date = formatFrom.parse(timeString);
            d = formatTo.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return d;
    }

    /**
     * 采用安全的方式将时间基于指定的表达形式表达成时间字符串
     * @param timeDate
     * @param expressForm 指定的表达形式
     * @return
     */
    public static String formatDateSafe(Date timeDate, String expressForm) {

        //date无效，返回空字符串
        if (timeDate == null) return "";

        //未指定表达形式（缺省或空串），使用默认的表达形式
        if(isEmptyText(expressForm))
            expressForm = "yyyy-MM-dd HH:mm:ss";
        // The formatter is built inside the try, so an invalid pattern as well as a formatting
        // error leaves str empty.
        String str = "";
        try {
            //执行转换时可能抛出异常
            SimpleDateFormat format = new SimpleDateFormat(expressForm);
            str = format.format(timeDate);
        } catch (Exception e) {
            e.printStackTrace();//抛出异常，输出异常信息
        }

        return str;
    }

    /**
     * 将逝去时间以毫秒为单位的时间差表达形式，转换成 小时:分钟:秒 或者 分钟:秒 表达形式
     *      示例：72936022（时间差） ==>20:15:36
     * @param duration
     * @return
     */
    public static String formatDurationMillis(long duration) {
        // Integer division drops the sub-second part first: 72936022 ms becomes 72936 s and prints
        // "20:15:36"; -1 to -999 ms truncate to 0 and print "00:00", while -1000 or less prints an
        // empty string.
        return formatDurationSeconds(duration / 1000);
    }

    /**
     * 获取当前时间 默认格式：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getCurrentTime(){
        return getCurrentTimeFormatted("");
    }

    /**
     * 按指定格式获取当前时间
     * @param timeFormat 指定格式
     * @return
     */
    public static String getCurrentTimeFormatted(String timeFormat) {
        // formatDateSafe makes a bad timeFormat yield an empty string instead of an exception.
        return formatDateSafe(new Date(), timeFormat);
    }

    /**
     * 将逝去时间以秒为单位的时间差表达形式，转换成 小时:分钟:秒 或者 分钟:秒 表达形式
     * @param elapsedSeconds
     * @return
     */
    public static String formatDurationSeconds(long elapsedSeconds) {
        // 输入参数有误，返回空串
        if (elapsedSeconds < 0) return "";

        // For 3725 s: hours 1, remaining 125, minutes 2, seconds 5, giving "1:02:05"; hours are
        // not padded and can go past 24.
        long hours = elapsedSeconds / 3600;
        long remaining = elapsedSeconds % 3600;//剩余的秒数
        long minutes = remaining / 60;
        long seconds = remaining % 60;

        // Below one hour the hour field is left out, so 125 s prints "02:05".
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     *
     * 将传入的dayOfWeek(Calendar中的星期序号)转换成对应的星期字符串名称,
     *      示例：dayOfWeek=2 ==> return "周一". dayOfWeek不在1到7之间，返回空串
     *
     * @param dayOfWeek 所在星期中的第几日(星期)
     * @return
     */
    public static String getWeekdayName(int dayOfWeek) {
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, matching the array order below.
        if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) //不在1-7之间
            return "";
        String weekdays[] = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Subtracting one maps Calendar's 1-based numbering onto the array, so Calendar.MONDAY (2)
        // picks index 1.
        return weekdays[dayOfWeek - 1];
    }

    /**
     * 获取日期的星期字符串表示，依据默认时间格式，将日期字符串date 转换成日期对象，
     *      然后根据日期对象获取星期的序号，并将序号转换成星期字符串名称
     * @param date 日期字符串
     * @return
     */
    public static String getWeekdayNameOf(String date) {
        // Because parseCalendar falls back to the current time, an empty or unparsable date yields
        // today's weekday name, not an empty string.
        return getWeekdayName(getWeekdayNumber(date));
    }

    /**
     * 依据默认格式，将日期字符串date，转换成Calendar表达形式，
     *      并依据Calendar.DAY_OF_WEEK获取星期的序号（周日为1，即Calendar.SUNDAY）
     */
    public static int getWeekdayNumber(String date) {
        // The empty pattern resolves to parseCalendar's date-only default, not the full pattern
        // used by parseDate.
        return getWeekdayNumberWithPattern(date, "");
    }

    /**
     * 按照指定的表达形式expressForm，将日期字符串date，转换成Calendar表达形式，
     *      并依据Calendar.DAY_OF_WEEK获取星期的序号（周日为1，即Calendar.SUNDAY）
     */
    public static int getWeekdayNumberWithPattern(String date, String expressForm) {
        // For an empty date the weekday is read in GMT+8, since parseCalendar set that zone.
        return parseCalendar(date, expressForm).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 判断字符串是否为空串
     *
     * @param str 字符串
     * @return true：str是null或空串, false：str非空串
     */
    public static boolean isEmptyText(String str) {
        // A string of only spaces counts as non-empty.
        return str == null || str.length() == 0;
    }
}
