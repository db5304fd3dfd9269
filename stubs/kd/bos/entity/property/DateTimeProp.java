/*
 * Stand-in for the host platform's date-time field: its region type (FormatTypes value: date or
 * time) and the zone its values are shown in, the system zone when none is given.
 */
package kd.bos.entity.property;

import kd.bos.service.InteTimeZone;

public class DateTimeProp extends FieldProp {

    private final int regionType;

    private final String timeArea;

    public DateTimeProp(String name, int regionType, String timeArea) {
        super(name, 0);
        this.regionType = regionType;
        this.timeArea = timeArea;
    }

    public int getRegionType() {
        return regionType;
    }

    /**
     * The zone of this field; the organisation id is not used here.
     */
    public InteTimeZone getTimeZone(long orgId) {
        return timeArea == null ? InteTimeZone.getSysTimeZone() : new InteTimeZone(timeArea);
    }
}
