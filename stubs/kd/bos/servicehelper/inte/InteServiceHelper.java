/*
 * Stand-in for the host platform's user settings service: each user's date and time patterns as the
 * host's part sets them, "yyyy-MM-dd" and "HH:mm:ss" for a user without any. Each call gives a new
 * settings object, so a zone set on one does not leak into the next.
 */
package kd.bos.servicehelper.inte;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.format.FormatObject;

public class InteServiceHelper {

    private static final Map<Long, String[]> USER_PATTERNS = new ConcurrentHashMap<>(16);

    /**
     * Sets a user's date and time patterns; the host's part calls it.
     */
    public static void setUserFormat(long userId, String datePattern, String timePattern) {
        USER_PATTERNS.put(userId, new String[]{datePattern, timePattern});
    }

    public static FormatObject getUserFormat(long userId) {
        String[] patterns = USER_PATTERNS.getOrDefault(userId, new String[]{"yyyy-MM-dd", "HH:mm:ss"});
        return new FormatObject(patterns[0], patterns[1]);
    }
}
