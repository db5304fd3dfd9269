/*
 * Turns a value into a Date, LocalDateTime or LocalDate. Every conversion goes through toDate,
 * which accepts Dates, java.time values, epoch-millisecond numbers and date strings. The java.time
 * targets are then derived from that Date in the system time zone from KDDateUtils. The name-based
 * convert picks its target class from DataTypeEnum.
 */
package kd.sit.sitbp.common.util.datatype;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.service.KDDateUtils;
import kd.sit.sitbp.common.util.SitDateUtil;

/**
 * 日期类数据转换：{@link Date}、{@link LocalDate}、{@link LocalDateTime} 之间互转，
 * 时间戳数字和日期字符串可转为 {@link Date}，按系统时区换算
 */
public class BaseDataConverter {

    /**
     * 日期字符串可用的格式，与 SitDateUtil.isDate 认可的形态一致
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy/MM/dd HH:mm:ss.SSS",
            "yyyyMMddHHmmss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss",
            "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * 按数据类型名称转换，名称取自 {@link DataTypeEnum}
     */
    public static Object convert(Object value, String dataType) {
        // valueOf throws IllegalArgumentException for a name that is not a constant; DATE_TIME
        // gives Date.class.
        return convert(value, DataTypeEnum.valueOf(dataType).getType());
    }

    /**
     * null 仍为 null，已是目标类型的值原样返回
     *
     * @throws IllegalArgumentException 无法转换时
     */
    public static <T> T convert(Object value, Class<T> type) {
        // A null value casts to null for any target, and a value already of the target type comes
        // back as the same object.
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        // Every other value becomes a Date first, so a value toDate rejects fails here whatever
        // the target.
        Date date = toDate(value);
        if (type == Date.class) {
            return type.cast(date);
        }
        // Both LocalDateTime and LocalDate come from this system-zone view of the Date.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(date.toInstant(), zone());
        if (type == LocalDateTime.class) {
            return type.cast(localDateTime);
        }
        if (type == LocalDate.class) {
            return type.cast(localDateTime.toLocalDate());
        }
        // Any other target class, such as String, cannot be reached from a Date here.
        throw new IllegalArgumentException("can not convert " + value + " to " + type.getName());
    }

    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof LocalDateTime) {
            return Date.from(((LocalDateTime) value).atZone(zone()).toInstant());
        }
        if (value instanceof LocalDate) {
            return Date.from(((LocalDate) value).atStartOfDay(zone()).toInstant());
        }
        // Numbers count as epoch milliseconds, and longValue drops any fraction.
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            for (String pattern : DATE_PATTERNS) {
                // Only patterns as long as the text are tried: "20240715" (8 chars) meets only
                // yyyyMMdd, while "2024/07/15" (10 chars) fails yyyy-MM-dd and then parses with
                // yyyy/MM/dd.
                if (pattern.length() != text.length()) {
                    continue;
                }
                try {
                    return SitDateUtil.parseDate(text, pattern);
                } catch (ParseException e) {
                    // 同长度的其他格式继续尝试
                }
            }
        }
        throw new IllegalArgumentException("can not convert " + value + " to a date");
    }

    private static ZoneId zone() {
        return KDDateUtils.getSysTimeZone().toZoneId();
    }
}
