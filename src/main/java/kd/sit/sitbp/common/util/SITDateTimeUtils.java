/*
 * Shifts a Date by whole months or years using a Calendar in the system time zone from
 * KDDateUtils; negative amounts move the date back.
 */
package kd.sit.sitbp.common.util;

import java.util.Calendar;
import java.util.Date;

import kd.bos.service.KDDateUtils;

/**
 * 日期加减工具
 */
public class SITDateTimeUtils {

    /**
     * 日期加减月份，月末按目标月的天数截取，如 3月31日减一月为 2月的最后一天
     */
    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    /**
     * 日期加减年份
     */
    public static Date addYear(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    private static Date add(Date date, int field, int amount) {
        // A new Calendar on each call keeps calls independent; adding one year to 29 February
        // lands on 28 February.
        Calendar calendar = Calendar.getInstance(KDDateUtils.getSysTimeZone());
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
