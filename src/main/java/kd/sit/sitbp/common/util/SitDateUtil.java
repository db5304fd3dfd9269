/*
 * Static date helpers: recognising date-like values, inclusive range and overlap tests that treat
 * a null bound as unbounded, strict string parsing, snapping a date to month or year boundaries,
 * packing dates into integers, and formatting an elapsed time. Conversions between Date and
 * java.time types go through BaseDataConverter rather than being done here. All fields are
 * constants, and each parse builds its own SimpleDateFormat, so calls share no mutable state and
 * need no particular order.
 */
package kd.sit.sitbp.common.util;

import com.google.common.collect.ImmutableMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.service.KDDateUtils;
import kd.sit.sitbp.common.util.datatype.BaseDataConverter;
import kd.sit.sitbp.common.util.datatype.DataTypeEnum;

/**
 * 一些常用的和日期有关的工具方法
 */
public class SitDateUtil {

    /**
     * These regexes check only digit shapes, not calendar validity: the month slot accepts 00 to
     * 19 and the day slot 00 to 39, so "2024-19-39" still matches.
     */
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_1 = Pattern.compile("\\d{4}-[0-1][0-9]-[0-3][0-9]");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_2 = Pattern.compile("\\d{4}/[0-1][0-9]/[0-3][0-9]");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_NO_SEPARATOR = Pattern.compile("\\d{4}[0-1][0-9][0-3][0-9]");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_1 = Pattern.compile("\\d{4}-[0-1][0-9]-[0-3][0-9] [0-2][0-9](:[0-5][0-9]){2}");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_2 = Pattern.compile("\\d{4}/[0-1][0-9]/[0-3][0-9] [0-2][0-9](:[0-5][0-9]){2}");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_NO_SEPARATOR = Pattern.compile("\\d{4}[0-1][0-9][0-3][0-9][0-2][0-9]([0-5][0-9]){2}");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_1 = Pattern.compile("\\d{4}-[0-1][0-9]-[0-3][0-9] [0-2][0-9](:[0-5][0-9]){2}\\.\\d{3}");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_2 = Pattern.compile("\\d{4}/[0-1][0-9]/[0-3][0-9] [0-2][0-9](:[0-5][0-9]){2}\\.\\d{3}");
    private static final Pattern P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_NO_SEPARATOR = Pattern.compile("\\d{4}[0-1][0-9][0-3][0-9][0-2][0-9]([0-5][0-9]){2}\\.\\d{3}");
    /**
     * Each format string sits beside the regex of the same suffix, and the two are paired in
     * SUPPORT_PATTEN below.
     */
    private static final String S_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_1 = "yyyy-MM-dd";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_2 = "yyyy/MM/dd";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_NO_SEPARATOR = "yyyyMMdd";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_1 = "yyyy-MM-dd HH:mm:ss";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_2 = "yyyy/MM/dd HH:mm:ss";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_NO_SEPARATOR = "yyyyMMddHHmmss";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_1 = "yyyy-MM-DD HH:mm:ss.SSS";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_2 = "yyyy/MM/DD HH:mm:ss.SSS";
    private static final String S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_NO_SEPARATOR = "yyyyMMddHHmmss.SSS";

    // 默认的时间格式
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    // 默认的日期时间格式
    public static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    // 时间分割符
    public static final char DATE_SPLIT = '-';
    public static final char DATE_SPLIT_SLASH = '/';
    public static final char TIME_SPLIT = ':';
    public static final char DATE_TIME_SPLIT = ' ';
    public static final String MIN_DATE_STR = "1970-01-01";
    public static final String MIN_TIME_STR = "00:00:00";
    /**
     * Epoch millisecond 0 and Long.MAX_VALUE act as the open start and open end whenever a range
     * bound is null.
     */
    private static final Date MIN_DATE = new Date(0);
    private static final Date MAX_DATE = new Date(Long.MAX_VALUE);

    /**
     * isDate returns on the first key that matches, so the order of entries never changes its
     * result.
     */
    private static final Map<Pattern, String> SUPPORT_PATTEN = ImmutableMap.<Pattern, String>builder()
            .put(P_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_1, S_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_1)
            .put(P_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_2, S_DATE_PATTEN_YYYY_MM_DD_SEPARATOR_2)
            .put(P_DATE_PATTEN_YYYY_MM_DD_NO_SEPARATOR, S_DATE_PATTEN_YYYY_MM_DD_NO_SEPARATOR)
            .put(P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_1, S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_1)
            .put(P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_2, S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SEPARATOR_2)
            .put(P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_NO_SEPARATOR, S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_NO_SEPARATOR)
            .put(P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_1, S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_1)
            .put(P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_2, S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_SEPARATOR_2)
            .put(P_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_NO_SEPARATOR, S_DATE_PATTEN_YYYY_MM_DD_HH_MM_SS_SSS_NO_SEPARATOR)
            .build();


    /**
     * 判断是否符合日期形态<br/>
     * 判断规则：
     *      1. 若是 {@link java.time.temporal.TemporalAccessor} 类型（如 LocalDate、LocalDateTime） 算日期
     *      2. 若是 {@link Date} 类型 算日期
     *      3. 若是 {@link Number} 类型， 算时间戳
     *      4. 若是字符串且满足 P_DATE_PATTEN_YYYY_MM_DD_... 开头的正则表达式之一 算日期
     */
    public static boolean isDate(Object o) {
        // Any Number counts as a timestamp with no range check, so 0 or -5 returns true; null
        // fails every instanceof and falls through to false.
        if (o instanceof TemporalAccessor || o instanceof Date || o instanceof Number) {
            return true;
        }

        if (o instanceof String) {
            String s = (String) o;
            for (Map.Entry<Pattern, String> entry : SUPPORT_PATTEN.entrySet()) {
                // matches() must cover the whole string, so "2024-01-05 " with a trailing space or
                // "2024-01-05x" is rejected.
                if (entry.getKey().matcher(s).matches()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断时间段是否相交（两端均包含，空的起始/截止视为无限）
     *
     * 两个时间段相交指：两个时间段存在某个非空交集或该交集是某个非空时间段
     *
     * @param effectDate        有效起始
     * @param expireDate        有效截止
     * @param anotherEffectDate 判断的有效起始
     * @param anotherExpireDate 判断的有效截止
     */
    public static boolean isDateRangeOverlap(Date effectDate, Date expireDate, Date anotherEffectDate, Date anotherExpireDate) {

        // Substituting the extreme dates lets one comparison handle open-ended ranges without
        // separate null branches.
        effectDate = effectDate == null ? MIN_DATE : effectDate;
        expireDate = expireDate == null ? MAX_DATE : expireDate;
        anotherEffectDate = anotherEffectDate == null ? MIN_DATE : anotherEffectDate;
        anotherExpireDate = anotherExpireDate == null ? MAX_DATE : anotherExpireDate;
        // Both ends are inclusive: [Jan 1, Jan 31] and [Jan 31, Feb 28] overlap because touching
        // at Jan 31 counts.
        return !effectDate.after(anotherExpireDate) && !expireDate.before(anotherEffectDate);
    }


    /**
     * 判断日期覆盖
     * @param inDate 要判断的日期
     * @param start 起始日期（包含）
     * @param end 截止日期（包含）
     */
    public static boolean isCover(Date inDate, Date start, Date end) {
        // A null date is never covered, even when both bounds are null and the range is unbounded.
        if (inDate == null) {
            return false;
        }
        start = start == null ? MIN_DATE : start;
        end = end == null ? MAX_DATE : end;
        return !inDate.before(start) && !inDate.after(end);
    }


    /**
     * 转换多个日期的数据类型为 {@link Date}
     * @param fields 需要转换的字段
     */
    public static void convertDate(Map<String, Object> data, String... fields) {
        // Every listed field is read and written back, so a field absent from the map is looked up
        // as null and the converter's result is stored under it, adding that key.
        for (String field : fields) {
            data.put(field, BaseDataConverter.convert(data.get(field), Date.class));
        }
    }

    /**
     * 返回该日期当天零点的时间
     */
    public static Date ceil(Object date) {
        if (date == null) {
            return null;
        }
        // Converting to LocalDate drops the time of day; converting back gives the start of that
        // same day.
        return BaseDataConverter.convert(BaseDataConverter.convert(date, LocalDate.class), Date.class);
    }

    public static int toYearMonth(Date date) {
        if (date == null) {
            return 0;
        }
        LocalDate localDate = BaseDataConverter.convert(date, LocalDate.class);
        // Packs year and month as yyyymm, e.g. 2024-03-15 gives 2024*100+3 = 202403; null gives 0.
        return localDate.getYear() * 100 + localDate.getMonthValue();
    }

    public static int toYearMonthDay(Date date) {
        if (date == null) {
            return 0;
        }
        LocalDate localDate = BaseDataConverter.convert(date, LocalDate.class);
        // Packs the date as yyyymmdd, e.g. 2024-03-15 gives 20240000+300+15 = 20240315; null gives
        // 0.
        return localDate.getYear() *  10000 + localDate.getMonthValue() * 100 + localDate.getDayOfMonth();
    }

    /**
     * 把str转换成  Date
     * @param dateStr eg: "yyyy-MM-dd"/"yyyy-MM-dd HH:mm:ss"
     * @param fmt that means the str's format,like "yyyy-MM-dd"
     * 　     example str=14/08/08 fmt should be yy/MM/dd
     * @throws ParseException
     */
    public static Date parseDate(String dateStr, String fmt) throws ParseException {
        // A null time zone is resolved to the system zone further down the overload chain.
        return parseDate(dateStr, fmt, null);
    }

    public static Date parseDate(String dateStr, String fmt, TimeZone timezone) throws ParseException {
        return parseDate(dateStr, fmt, timezone, null);
    }

    /**
     * 把str转换成  Date
     *
     * @param dateStr  eg: "yyyy-MM-dd"/"yyyy-MM-dd HH:mm:ss"
     * @param fmt      that means the str's format,like "yyyy-MM-dd"
     * 　               example str=14/08/08 fmt should be yy/MM/dd
     * @param timezone 为空时使用系统时区
     * @throws ParseException
     */
    public static Date parseDate(String dateStr, String fmt,
                                 TimeZone timezone, Locale locale) throws ParseException {
        // A fresh formatter per call, because SimpleDateFormat keeps parse state internally and
        // must not be shared across threads.
        SimpleDateFormat df;
        if (locale == null) {
            df = new SimpleDateFormat(fmt);
        } else {
            df = new SimpleDateFormat(fmt, locale);
        }
        if (timezone == null) {
            // Without an explicit zone the system zone from KDDateUtils is used, so the same text
            // can yield different instants on differently configured servers.
            timezone = KDDateUtils.getSysTimeZone();
        }
        df.setTimeZone(timezone);
        // Non-lenient parsing rejects out-of-range fields such as "2024-02-30" instead of rolling
        // them into March.
        df.setLenient(false);
        // DateFormat.parse(String) reads from the start and ignores trailing text, so
        // "2024-01-05abc" parses with "yyyy-MM-dd".
        return df.parse(dateStr);
    }


    /**
     * 把str转换成  Date
     * @param dateStr 日期字符串
     * @return Date 格式日期
     */
    public static Date parseDate(String dateStr) throws ParseException {
        // The full date-time format is tried first because "yyyy-MM-dd" would also accept
        // "2024-01-05 10:20:30" and silently drop the time; every attempt uses the system zone.
        try {
            return parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            try {
                return parseDate(dateStr, "yyyy-MM-dd");
            } catch (ParseException e1) {
                try {
                    return parseDate(dateStr, "MM/dd/yyyy HH:mm:ss");
                } catch (ParseException e2) {
                    try {
                        return parseDate(dateStr, "MM/dd/yyyy");
                    } catch (ParseException e3) {
                        try {
                            // A time-only string parses to that time on 1970-01-01.
                            return parseDate(dateStr, "HH:mm:ss");
                        } catch (ParseException e4) {
                            // Error offset -1 marks that no single position is blamed; the message
                            // carries the input.
                            throw new ParseException("can not understand your format:" + dateStr, -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取这个月的最后一日期
     * @param date 某日期
     */
    public static Date lastDateOfMonth(Date date) {
        // The LocalDate round trip also clears the time, e.g. 2024-02-10 15:00 becomes 2024-02-29
        // at the start of the day.
        final LocalDate localDate = BaseDataConverter.convert(date, LocalDate.class);
        final LocalDate withDay = localDate.with(TemporalAdjusters.lastDayOfMonth());
        return BaseDataConverter.convert(withDay, Date.class);
    }

    /**
     * 根据传入的日期，返回当前传入日期那年的【12月31日】
     */
    public static Date lastDayOfYear(Date date){
        // e.g. 2024-06-15 gives 2024-12-31, at the start of that day.
        final LocalDate localDate = BaseDataConverter.convert(date, LocalDate.class);
        final LocalDate withDay = localDate.with(TemporalAdjusters.lastDayOfYear());
        return BaseDataConverter.convert(withDay, Date.class);
    }

    /**
     * 根据传入的日期，返回当前传入日期那年的【1月1日】
     */
    public static Date firstDayOfYear(Date date){
        // e.g. 2024-06-15 gives 2024-01-01, at the start of that day.
        final LocalDate localDate = BaseDataConverter.convert(date, LocalDate.class);
        final LocalDate withDay = localDate.with(TemporalAdjusters.firstDayOfYear());
        return BaseDataConverter.convert(withDay, Date.class);
    }

    /**
     * 获取这个月的第一天
     * @param date 某日期
     */
    public static Date firstDayOfMonth(Date date) {
        // e.g. 2024-02-10 gives 2024-02-01, at the start of that day.
        final LocalDate localDate = BaseDataConverter.convert(date, LocalDate.class);
        final LocalDate withDay = localDate.with(TemporalAdjusters.firstDayOfMonth());
        return BaseDataConverter.convert(withDay, Date.class);
    }


    /**
     * 获取这一天的最后一刻（23:59:59.999999999）
     */
    public static Date toLastSecond(Date date) {
        if (date == null) {
            return null;
        }
        final LocalDateTime localDateTime = BaseDataConverter.convert(date, LocalDateTime.class);
        // The target type is passed as the DATE_TIME enum name rather than a class; a Date stores
        // only milliseconds, so the result can hold at most 23:59:59.999.
        return (Date) BaseDataConverter.convert(localDateTime.withHour(23).withMinute(59).withSecond(59).withNano(999_999_999), DataTypeEnum.DATE_TIME.name());
    }

    /**
     * 开始时间、结束时间的时间差
     * @param startTime Date
     * @param finishTime Date
     * @return eg: 11分钟50秒
     */
    public static String timeDifference(Date startTime, Date finishTime) {
        // Missing or reversed endpoints give an empty string; equal times fall through and give
        // zero seconds.
        if (startTime == null || finishTime == null || finishTime.compareTo(startTime) < 0) {
            return "";
        }

        long timeDifference = finishTime.getTime() - startTime.getTime();
        // Worked example: 3,725,000 ms is 3725 s, so second = 3725 % 60 = 5, minute = 62 % 60 = 2,
        // hour = 1. Hours are not wrapped into days, and any leftover milliseconds are dropped.
        long second = TimeUnit.MILLISECONDS.toSeconds(timeDifference) % 60;
        long minute = TimeUnit.MILLISECONDS.toMinutes(timeDifference) % 60;
        long hour = TimeUnit.MILLISECONDS.toHours(timeDifference);

        // Unit labels come from the resource bundle by key, so the output text follows the current
        // language.
        String secondDes = ResManager.loadKDString("秒", "SitDateUtil_0", "sit-sitbp-common");
        String minuteDes = ResManager.loadKDString("分钟", "SitDateUtil_1", "sit-sitbp-common");
        String hourDes = ResManager.loadKDString("小时", "SitDateUtil_2", "sit-sitbp-common");
        StringBuilder finished = new StringBuilder();
        // Once hours are non-zero, minutes and seconds are always printed even when zero, e.g. one
        // hour and five seconds shows 0 minutes in between.
        if (hour  != 0){
            finished.append(hour).append(hourDes);
            finished.append(minute).append(minuteDes);
            finished.append(second).append(secondDes);
        }else if(minute != 0) {
            finished.append(minute).append(minuteDes);
            finished.append(second).append(secondDes);
        }else {
            finished.append(second).append(secondDes);
        }
        return finished.toString();
    }

}
