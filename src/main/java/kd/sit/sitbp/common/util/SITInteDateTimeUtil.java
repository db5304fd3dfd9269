/*
 * Turns Date values into display strings for the user of the current request. The user's saved
 * format object gets its time area set to a chosen time zone (the user's, the system's, or one
 * taken from a date-time property), and that format then drives a time or date formatter. The
 * remaining methods delegate to platform or HR helpers. Each formatting path parses the user id
 * from RequestContext as a long.
 */
package kd.sit.sitbp.common.util;

import java.util.Date;
import java.util.Objects;

import kd.bos.context.RequestContext;
import kd.bos.entity.format.FormatFactory;
import kd.bos.entity.format.FormatObject;
import kd.bos.entity.format.FormatTypes;
import kd.bos.entity.format.IFormat;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.i18n.mservice.I18nServiceHelper;
import kd.bos.service.InteTimeZone;
import kd.bos.servicehelper.inte.InteServiceHelper;
import kd.hr.hbp.common.util.HRInteDateTimeUtil;

public class SITInteDateTimeUtil {

    /**
     * @Description: 根据用户时区转换时间到当前用户时区的时间，并结合用户设置的时间格式输出时间字符串
     * @Param: [Date]
     * @return: java.lang.String
     */
    public static String formatTimeWithUserZone(Date date) {
        // The user id string goes through Long.parseLong, so a non-numeric id raises
        // NumberFormatException before any formatting happens.
        return formatTime(date, InteTimeZone.getUserTimeZone(Long.parseLong(RequestContext.getOrCreate().getUserId())));
    }

    /**
     * @Description: 根据默认的系统时区转换时间展示
     * @Param: [Date]
     * @return: java.lang.String
     */
    public static String formatTimeWithSystemZone(Date date) {
        return formatTime(date, InteTimeZone.getSysTimeZone());
    }

    /**
     * @Description: 结合用户设置的时间格式，根据指定时区转换时间字段输出时间字符串
     * @Param: [Date，InteTimeZone]
     * @return: java.lang.String
     */
    public static String formatTime(Date date, InteTimeZone timeZone) {
        IFormat tformat = FormatFactory.get(FormatTypes.Time);
        FormatObject format = InteServiceHelper.getUserFormat(Long.parseLong(RequestContext.get().getUserId()));
        // The zone is applied to both the time and date parts only when a user format exists and
        // has a time part; otherwise the format is passed on unchanged and the zone argument has
        // no effect.
        if (format != null && format.isTimeNotEmpty()) {
            format.getTimeFormat().setTimeArea(timeZone.getTimeArea());
            format.getDateFormat().setTimeArea(timeZone.getTimeArea());
        }
        return tformat.getFormat(format).format(date);
    }

    /**
     * @Description: 根据当前用户设置的语言环境输出日期字符串
     * @Param: [Date]
     * @return: java.lang.String
     */
    public static String formateDate(Date date) {
        return I18nServiceHelper.dateFormat(date);
    }

    public static String formatDateByFieldProp(Date date, DateTimeProp prop) {
        // A null date short-circuits to an empty string before the user format or time zone is
        // looked up.
        if (Objects.isNull(date)) {
            return "";
        }

        IFormat tformat;
        // Properties whose region type equals the Time format value get a time formatter; every
        // other region type falls back to a date formatter.
        if (prop.getRegionType() == FormatTypes.Time.getValue()) {
            tformat = FormatFactory.get(FormatTypes.Time);
        } else {
            tformat = FormatFactory.get(FormatTypes.Date);
        }

        FormatObject format = InteServiceHelper.getUserFormat(Long.parseLong(RequestContext.get().getUserId()));
        // The zone comes from the property itself, with 0L passed as the argument, rather than
        // from the user or system settings.
        InteTimeZone timeZone = prop.getTimeZone(0L);
        if (format != null && format.isTimeNotEmpty()) {
            format.getTimeFormat().setTimeArea(timeZone.getTimeArea());
            format.getDateFormat().setTimeArea(timeZone.getTimeArea());
        }

        return tformat.getFormat(format).format(date);
    }

    public static String formatDate(String entityNumber, String propNumber, Date date) {
        return HRInteDateTimeUtil.formatDate(entityNumber, propNumber, date);
    }

}
