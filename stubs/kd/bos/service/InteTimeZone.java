/*
 * Stand-in for the host platform's time zone service: a zone id, the system zone, and each user's
 * zone as the host's part sets it (the system zone for a user without one).
 */
package kd.bos.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InteTimeZone {

    private static final Map<Long, String> USER_TIME_AREAS = new ConcurrentHashMap<>(16);

    private final String timeArea;

    public InteTimeZone(String timeArea) {
        this.timeArea = timeArea;
    }

    /**
     * Sets a user's zone; the host's part calls it.
     */
    public static void setUserTimeArea(long userId, String timeArea) {
        USER_TIME_AREAS.put(userId, timeArea);
    }

    public static InteTimeZone getUserTimeZone(long userId) {
        String timeArea = USER_TIME_AREAS.get(userId);
        return timeArea == null ? getSysTimeZone() : new InteTimeZone(timeArea);
    }

    public static InteTimeZone getSysTimeZone() {
        return new InteTimeZone(KDDateUtils.getSysTimeZone().getID());
    }

    /**
     * The zone id, such as "Asia/Shanghai".
     */
    public String getTimeArea() {
        return timeArea;
    }
}
