/*
 * Checks the decimals TruncationEnum.getBigDecimalValue returns for several rule codes. It also
 * checks that a null value stays null, that an unknown or null code leaves the value unchanged,
 * and which constant getByCode returns for an unknown code.
 */
package kd.sit.sitbp.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Rounding rules of TruncationEnum.getBigDecimalValue, the extension fallback and getByCode's default.
 */
class TruncationEnumTest {

    private static BigDecimal round(String value, String code) {
        return TruncationEnum.getBigDecimalValue(new BigDecimal(value), code);
    }

    @Test
    void roundsByEachRuleAndLeavesUnknownCodesToTheExtension() {
        assertEquals(new BigDecimal("1230"), round("1234.56", "9"));
        // 1.201 must come back as exactly 1.2 with scale 1, because BigDecimal.equals compares
        // scale as well as value.
        assertEquals(new BigDecimal("1.2"), round("1.201", "3"));
        // Under code 4, 1.09 goes to 2, and under code 5 it goes to 1, so these two lines tell the
        // two directions apart.
        assertEquals(new BigDecimal("2"), round("1.09", "4"));
        assertEquals(new BigDecimal("1"), round("1.09", "5"));
        assertEquals(new BigDecimal("-1.23"), round("-1.231", "10"));
        assertNull(TruncationEnum.getBigDecimalValue(null, "0"));
        assertEquals(new BigDecimal("1.005"), round("1.005", "99"));
        assertEquals(new BigDecimal("1.005"), round("1.005", null));
        assertEquals(TruncationEnum.ROUND_UP_TO_MINUTES, TruncationEnum.getByCode("99"));
    }
}
