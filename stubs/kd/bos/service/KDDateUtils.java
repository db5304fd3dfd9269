/*
 * Stand-in for the host platform's date utilities: the system zone is this JVM's default zone.
 */
package kd.bos.service;

import java.util.TimeZone;

public class KDDateUtils {

    public static TimeZone getSysTimeZone() {
        return TimeZone.getDefault();
    }
}
