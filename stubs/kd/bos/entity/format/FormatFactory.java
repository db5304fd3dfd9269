/*
 * Stand-in for the host platform's format factory: a date kind gives the user's date pattern, a
 * time kind the date and time patterns together, each shown in the zone set on that pattern.
 */
package kd.bos.entity.format;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import kd.bos.entity.format.FormatObject.PatternSetting;
import kd.bos.service.KDDateUtils;

public class FormatFactory {

    public static IFormat get(FormatTypes type) {
        if (type == FormatTypes.Time) {
            return format -> create(format.getDateFormat().getPattern() + " " + format.getTimeFormat().getPattern(),
                    format.getTimeFormat());
        }
        return format -> create(format.getDateFormat().getPattern(), format.getDateFormat());
    }

    private static SimpleDateFormat create(String pattern, PatternSetting setting) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        String timeArea = setting.getTimeArea();
        dateFormat.setTimeZone(timeArea == null ? KDDateUtils.getSysTimeZone() : TimeZone.getTimeZone(timeArea));
        return dateFormat;
    }
}
