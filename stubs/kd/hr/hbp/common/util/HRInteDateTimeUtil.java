/*
 * Stand-in for the HR platform's date formatting by field: the date in the current user's date
 * pattern, shown in the zone of the entity's date field.
 */
package kd.hr.hbp.common.util;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.entity.format.FormatFactory;
import kd.bos.entity.format.FormatObject;
import kd.bos.entity.format.FormatTypes;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;

public class HRInteDateTimeUtil {

    public static String formatDate(String entityNumber, String propNumber, Date date) {
        DateTimeProp prop = (DateTimeProp) MetadataServiceHelper.getDataEntityType(entityNumber).getAllFields().get(propNumber);
        FormatObject format = InteServiceHelper.getUserFormat(Long.parseLong(RequestContext.get().getUserId()));
        format.getDateFormat().setTimeArea(prop.getTimeZone(0L).getTimeArea());
        return FormatFactory.get(FormatTypes.Date).getFormat(format).format(date);
    }
}
