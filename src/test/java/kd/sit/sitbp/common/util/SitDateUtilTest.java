/*
 * Checks SitDateUtil's parsing of fixed text forms, its isDate test, inclusive range checks with
 * open ends, conversion to Date and day numbers, month and year bounds, and the wording of elapsed
 * time. Expected dates are built in the JVM default zone, because the parse calls without a zone
 * argument are checked against that zone.
 */
package kd.sit.sitbp.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * Parsing, checking, comparing, converting and describing dates with SitDateUtil (system zone).
 */
class SitDateUtilTest {

    private static Date at(int y, int mo, int d, int h, int mi, int s) {
        return Date.from(LocalDateTime.of(y, mo, d, h, mi, s).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void parsesEachAcceptedFormAndRefusesOthers() throws ParseException {
        assertEquals(at(2024, 3, 15, 10, 20, 30), SitDateUtil.parseDate("2024-03-15 10:20:30"));
        assertEquals(at(2024, 3, 15, 0, 0, 0), SitDateUtil.parseDate("2024-03-15"));
        assertEquals(at(2024, 3, 15, 10, 20, 30), SitDateUtil.parseDate("03/15/2024 10:20:30"));
        assertEquals(at(2024, 3, 15, 0, 0, 0), SitDateUtil.parseDate("03/15/2024"));
        // Text holding only a time lands on 1970-01-01 in the default zone.
        assertEquals(at(1970, 1, 1, 10, 20, 30), SitDateUtil.parseDate("10:20:30"));
        // February 30 must be refused rather than rolled over into March.
        assertThrows(ParseException.class, () -> SitDateUtil.parseDate("2024-02-30"));
        assertThrows(ParseException.class, () -> SitDateUtil.parseDate("2024.03.15"));
        // Pattern, zone and locale are all given, so an English month name parses and 10:00 is
        // read as UTC.
        assertEquals(Date.from(Instant.parse("2024-03-15T10:00:00Z")), SitDateUtil.parseDate("15 Mar 2024 10:00",
                "dd MMM yyyy HH:mm", TimeZone.getTimeZone("UTC"), Locale.ENGLISH));
    }

    @Test
    void isDateAcceptsDateTypesNumbersAndDateShapedText() {
        assertTrue(SitDateUtil.isDate(LocalDate.of(2024, 3, 15)));
        assertTrue(SitDateUtil.isDate(new Date()));
        assertTrue(SitDateUtil.isDate(5L));
        assertTrue(SitDateUtil.isDate("20240315"));
        assertTrue(SitDateUtil.isDate("2024/03/15 20:20:30.123"));
        assertTrue(SitDateUtil.isDate("2024-03-15 10:20:30"));
        // Text must have a two-digit month and day, so 2024-3-15 is refused.
        assertFalse(SitDateUtil.isDate("2024-3-15"));
        assertFalse(SitDateUtil.isDate("2024-,5-15"));
        assertFalse(SitDateUtil.isDate(null));
    }

    @Test
    void rangesMeetAtSharedInstantAndOpenEndsAreUnbounded() {
        Date jan = at(2024, 1, 1, 0, 0, 0);
        Date feb = at(2024, 2, 1, 0, 0, 0);
        Date mar = at(2024, 3, 1, 0, 0, 0);
        // Both ranges include their ends, so Jan 1 to Feb 1 overlaps Feb 1 to Mar 1 at their
        // shared instant; ending one millisecond earlier removes the overlap.
        assertTrue(SitDateUtil.isDateRangeOverlap(jan, feb, feb, mar));
        assertFalse(SitDateUtil.isDateRangeOverlap(jan, new Date(feb.getTime() - 1), feb, mar));
        // A null start or end is open, so [Mar 1, open) and (open, Mar 1] still share Mar 1, but
        // an end of Feb 1 leaves no common point.
        assertTrue(SitDateUtil.isDateRangeOverlap(mar, null, null, mar));
        assertFalse(SitDateUtil.isDateRangeOverlap(mar, null, null, feb));
        // isCover takes the date first, then the bounds; Feb 1 is covered by Jan 1 to Feb 1
        // because the end counts.
        assertTrue(SitDateUtil.isCover(feb, jan, feb));
        assertFalse(SitDateUtil.isCover(mar, jan, feb));
        assertFalse(SitDateUtil.isCover(jan, feb, null));
        assertTrue(SitDateUtil.isCover(jan, null, null));
        assertFalse(SitDateUtil.isCover(null, null, null));
    }

    @Test
    void convertsValuesToDatesAndDayNumbers() {
        Date day = at(2024, 3, 15, 0, 0, 0);
        Map<String, Object> row = new HashMap<>();
        row.put("a", "2024-03-15");
        row.put("b", LocalDate.of(2024, 3, 15));
        // Each named key is replaced in place: text and LocalDate become midnight Dates, and a
        // missing key is added with null.
        SitDateUtil.convertDate(row, "a", "b", "c");
        assertEquals(day, row.get("a"));
        assertEquals(day, row.get("b"));
        assertTrue(row.containsKey("c"));
        assertNull(row.get("c"));
        // ceil returns midnight of the same day, dropping 10:20:30.
        assertEquals(day, SitDateUtil.ceil(at(2024, 3, 15, 10, 20, 30)));
        assertEquals(202403, SitDateUtil.toYearMonth(day));
        assertEquals(20240315, SitDateUtil.toYearMonthDay(day));
        assertEquals(0, SitDateUtil.toYearMonth(null));
    }

    @Test
    void findsMonthAndYearBoundsAndLastSecondOfDay() {
        Date d = at(2024, 2, 10, 8, 0, 0);
        assertEquals(at(2024, 2, 1, 0, 0, 0), SitDateUtil.firstDayOfMonth(d));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals(at(2024, 2, 29, 0, 0, 0), SitDateUtil.lastDateOfMonth(d));
        assertEquals(at(2024, 1, 1, 0, 0, 0), SitDateUtil.firstDayOfYear(d));
        assertEquals(at(2024, 12, 31, 0, 0, 0), SitDateUtil.lastDayOfYear(d));
        // The last moment of the day keeps its milliseconds, 23:59:59.999.
        assertEquals(new Date(at(2024, 2, 10, 23, 59, 59).getTime() + 999), SitDateUtil.toLastSecond(d));
    }

    @Test
    void describesTimeDifferenceInLargestUnits() {
        Date start = new Date(0);
        // 4,310,000 ms is 4310 s: 3600 s make 1 hour, 660 s make 11 minutes, and 50 seconds
        // remain.
        assertEquals("1小时11分钟50秒", SitDateUtil.timeDifference(start, new Date(4_310_000)));
        // Zero minutes are still written once hours are shown.
        assertEquals("1小时0分钟5秒", SitDateUtil.timeDifference(start, new Date(3_605_000)));
        // 65,999 ms gives 65 s with the 999 ms dropped, and with no hours the hour part is left
        // out.
        assertEquals("1分钟5秒", SitDateUtil.timeDifference(start, new Date(65_999)));
        assertEquals("0秒", SitDateUtil.timeDifference(start, start));
        // An end before the start gives an empty string.
        assertEquals("", SitDateUtil.timeDifference(new Date(1000), start));
    }
}
