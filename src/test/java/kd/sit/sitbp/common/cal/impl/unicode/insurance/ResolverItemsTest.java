/*
 * JUnit tests over the registered resolvers. Each prefix must be found by the same ServiceLoader
 * lookup the host uses. IB must produce its date variable and values. II must build numeric
 * variables and values without replacing what the maps already hold.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.byPrefix;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.date;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;

/**
 * Discovery of the resolvers by prefix, and the base date (IB) and calculation item (II) variables.
 */
class ResolverItemsTest {

    @Test
    void everyPrefixIsServedByARegisteredResolver() {
        // Lists the ten prefixes the resolvers serve; a missing resolver fails the test with its
        // prefix as the message.
        for (String prefix : "FI IB II FB EE PE BP JL OC IP".split(" ")) {
            assertNotNull(byPrefix(prefix), prefix);
        }
    }

    @Test
    void baseDateVariablesAreDatesHoldingTheBaseDate() {
        Map<String, CalItemVO> items = new HashMap<>(4);
        // IB variables are dates, and both files get the base date passed to fecthData as their
        // value.
        byPrefix("IB").genCalItemVO(null, set("bsed"), items, new BaseCalParam());
        assertEquals(DataTypeEnum.DATE, items.get("IB_bsed").getDataType());
        Map<String, Map<String, Object>> values = Resolvers.fetch("IB", new HashMap<>(4), "2024-07-15", "bsed");
        assertEquals(date("2024-07-15"), values.get("1001").get("IB_bsed"));
        assertEquals(date("2024-07-15"), values.get("1002").get("IB_bsed"));
    }

    @Test
    void calculationItemsAreTwoDecimalNumbersDefaultingToZero() {
        SInsurCalItemUniCodeResolver ii = byPrefix("II");
        BaseCalParam param = new BaseCalParam();
        param.getItemNameMap().put("a", "Item A");
        CalItemVO existing = new CalItemVO();
        Map<String, CalItemVO> items = new HashMap<>(4);
        // II_b is placed in the map before genCalItemVO runs.
        items.put("II_b", existing);
        ii.genCalItemVO(null, set("a", "b"), items, param);
        assertEquals("Item A", items.get("II_a").getName());
        assertEquals(DataTypeEnum.NUM, items.get("II_a").getDataType());
        assertEquals(2, items.get("II_a").getScale());
        // An existing variable stays in place as the same instance, while II_a is built as a
        // number with two decimals.
        assertSame(existing, items.get("II_b"));

        Map<String, Map<String, Object>> values = new HashMap<>(4);
        values.put("1001", new HashMap<>(4));
        values.get("1001").put("II_b", BigDecimal.TEN);
        // Only file 1001 is passed, and its value map already holds II_b.
        ii.fecthData(values, new HashMap<>(4), Resolvers.files(1), set("a", "b"), date("2024-07-15"));
        // A calculation item with no value becomes zero, and one already set keeps its value.
        assertEquals(BigDecimal.ZERO, values.get("1001").get("II_a"));
        assertEquals(BigDecimal.TEN, values.get("1001").get("II_b"));
    }
}
