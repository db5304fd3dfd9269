/*
 * Stand-in for the host platform's language service: a date in the current user's date pattern and
 * zone.
 */
package kd.bos.i18n.mservice;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.entity.format.FormatFactory;
import kd.bos.entity.format.FormatObject;
import kd.bos.entity.format.FormatTypes;
import kd.bos.service.InteTimeZone;
import kd.bos.servicehelper.inte.InteServiceHelper;

public class I18nServiceHelper {

    public static String dateFormat(Date date) {
        long userId = Long.parseLong(RequestContext.get().getUserId());
        FormatObject format = InteServiceHelper.getUserFormat(userId);
        format.getDateFormat().setTimeArea(InteTimeZone.getUserTimeZone(userId).getTimeArea());
        return FormatFactory.get(FormatTypes.Date).getFormat(format).format(date);
    }
}
