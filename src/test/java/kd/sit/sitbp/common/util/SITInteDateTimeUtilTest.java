/*
 * Formats one fixed instant, which falls on different calendar days in UTC and Tokyo, through
 * SITInteDateTimeUtil with the current user's date and time patterns. Each call picks the zone a
 * different way: one passed in, the user's, the system's, or the zone held on a field property.
 * That property is either given directly or looked up by entity and field name.
 */
package kd.sit.sitbp.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.format.FormatTypes;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.service.InteTimeZone;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;

/**
 * Formatting one instant with the user's patterns in the user's, system's, given or field's zone.
 */
class SITInteDateTimeUtilTest {

    // 2024-03-15 20:00 in UTC is 2024-03-16 05:00 in Tokyo.
    private static final Date INSTANT = Date.from(Instant.parse("2024-03-15T20:00:00Z"));

    /**
     * Runs before each test, so every call sees user 7 with these patterns and the Tokyo zone. The
     * context holds the id as text while the helpers take 7L, so both must name the same user.
     */
    @BeforeEach
    void setUser() {
        RequestContext.getOrCreate().setUserId("7");
        InteServiceHelper.setUserFormat(7L, "yyyy-MM-dd", "HH:mm:ss");
        InteTimeZone.setUserTimeArea(7L, "Asia/Tokyo");
    }

    @Test
    void formatsTimeInTheGivenUserOrSystemZone() {
        assertEquals("2024-03-15 20:00:00", SITInteDateTimeUtil.formatTime(INSTANT, new InteTimeZone("UTC")));
        assertEquals("2024-03-16 05:00:00", SITInteDateTimeUtil.formatTime(INSTANT, new InteTimeZone("Asia/Tokyo")));
        assertEquals("2024-03-16 05:00:00", SITInteDateTimeUtil.formatTimeWithUserZone(INSTANT));
        // The system zone is the JVM default, so the expected text is built in that zone rather
        // than written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(INSTANT),
                SITInteDateTimeUtil.formatTimeWithSystemZone(INSTANT));
        assertEquals("2024-03-16", SITInteDateTimeUtil.formateDate(INSTANT));
    }

    @Test
    void formatsByFieldPropertyInTheFieldZone() {
        DateTimeProp date = new DateTimeProp("d", FormatTypes.Date.getValue(), "UTC");
        DateTimeProp time = new DateTimeProp("t", FormatTypes.Time.getValue(), "Asia/Tokyo");
        assertEquals("2024-03-15", SITInteDateTimeUtil.formatDateByFieldProp(INSTANT, date));
        // A null date gives an empty string, not null.
        assertEquals("", SITInteDateTimeUtil.formatDateByFieldProp(null, date));
        // The time-kind field joins the date and time patterns with a space and shows the result
        // in Tokyo time.
        assertEquals("2024-03-16 05:00:00", SITInteDateTimeUtil.formatDateByFieldProp(INSTANT, time));

        MetadataServiceHelper.register(new MainEntityType("sit_datetest",
                new DateTimeProp("bizdate", FormatTypes.Date.getValue(), "Asia/Tokyo")));
        assertEquals("2024-03-16", SITInteDateTimeUtil.formatDate("sit_datetest", "bizdate", INSTANT));
    }
}
