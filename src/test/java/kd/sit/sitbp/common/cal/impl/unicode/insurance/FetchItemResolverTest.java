/*
 * JUnit tests that seed rows with HRBaseServiceHelper.setRows and then call Resolvers.fetch for
 * files 1001 and 1002. Those files have employees 201 and 202 and person indexes 301 and 302.
 * Values are checked under FI_ followed by the configuration's item id. Configurations come from
 * hsbs_sinsbsfetchcfg, accumulator results from hsas_accresult and salary files from
 * hsas_salaryfile. Standard item amounts come from hcdm_adjfileinfo and hcdm_salaryadjrecord. Each
 * test sets its rows before the fetch.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.END;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.byPrefix;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.date;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.ref;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.row;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;
import kd.sit.sitbp.common.util.GlobalParam;

/**
 * The base fetch item resolver (FI): accumulator and standard item values by query time, the
 * error text when no single salary adjustment file fits, its variables and names.
 */
class FetchItemResolverTest {

    /**
     * With this July 2024 base date the expected values read July rows for query time cm, June
     * rows for lm and 2024 rows for cy.
     */
    private static final String BSED = "2024-07-15";

    /**
     * An enabled current configuration of fetch item id, reading source id of src ("accumulator" or "standarditem").
     */
    private static DynamicObject cfg(long item, String src, long srcId, String time) {
        // Sets a column named after src itself to the source reference, so cfg(1, "accumulator",
        // 51, "cm") sets accumulator to ref(51); status C, enable "1" and the current version are
        // what the counted configurations carry.
        return row("basefetchitem", ref(item), "fetchsrc", src, src, ref(srcId), "querytime", time,
                "status", "C", "enable", "1", "iscurrentversion", true);
    }

    private static DynamicObject acc(long acc, String dimension, String from, String to, String value) {
        // The dimension sits on the accumulator reference, and every result defaults to employee
        // 201 and person index 301, which file 1001 carries.
        return row("acc", ref(acc).set("accdimension", dimension), "resultvalue", new BigDecimal(value),
                "startdate", date(from), "enddate", date(to), "employee", ref(201), "personindexid", 301L);
    }

    private static DynamicObject adjFile(long id, long employee, boolean primary) {
        // Every adjustment file runs from 2024-01-01 to the end date and is not a current version;
        // isprimary decides which file counts for a person with several files.
        return row("boid", id, "employee", ref(employee), "isprimary", primary, "bsed", date("2024-01-01"),
                "bsled", date(END), "iscurrentversion", false);
    }

    private static DynamicObject record(long file, long employee, String from, String amount) {
        // Each record references its file together with the file's employee, and standard item 61,
        // which configuration 6 reads.
        return row("salaryadjfile", ref(file).set("employee", ref(employee)), "standarditem", ref(61),
                "amount", new BigDecimal(amount), "bsed", date(from), "bsled", date(END),
                "iscurrentversion", false, "enable", "1", "status", "C");
    }

    @Test
    void accumulatorsAreReadInTheWindowOfTheirQueryTime() {
        // Configuration 5 matches configuration 1 except for status A, and it is expected to yield
        // no FI_5.
        HRBaseServiceHelper.setRows("hsbs_sinsbsfetchcfg", cfg(1, "accumulator", 51, "cm"), cfg(2, "accumulator", 51, "lm"),
                cfg(3, "accumulator", 52, "lm"), cfg(4, "accumulator", 53, "cy"),
                cfg(5, "accumulator", 51, "cm").set("status", "A"), cfg(8, "accumulator", 51, "cy"));
        // The acc 53 rows carry employee 209, which no file has, but person index 301 of file
        // 1001; with dimension 0 the expected FI_4 is the March row's 40, not the January 5 nor
        // their sum 45.
        HRBaseServiceHelper.setRows("hsas_accresult", acc(53, "0", "2024-01-01", "2024-01-31", "5").set("employee", ref(209)),
                acc(51, "1", "2024-07-01", "2024-07-31", "20"),
                acc(51, "1", "2024-06-01", "2024-06-30", "10"), acc(52, "1", "2024-07-01", "2024-07-31", "30"),
                acc(53, "0", "2024-03-01", "2024-03-31", "40").set("employee", ref(209)));
        // Fetches configurations 1 to 5 and 8 for both files, but only file 1001's values are
        // checked.
        Map<String, Object> values = Resolvers.fetch("FI", new HashMap<>(4), BSED, "1", "2", "3", "4", "5", "8").get("1001");
        assertEquals(new BigDecimal("20"), values.get("FI_1"));
        assertEquals(new BigDecimal("10"), values.get("FI_2"));
        // Acc 52 has only a July row, so lm configuration 3 finds nothing and its code is absent
        // rather than null.
        assertFalse(values.containsKey("FI_3"));
        assertEquals(new BigDecimal("40"), values.get("FI_4"));
        assertFalse(values.containsKey("FI_5"));
        // cy over acc 51 spans both the June 10 and July 20 rows, and the expected 20 is the July
        // row alone, not the sum 30.
        assertEquals(new BigDecimal("20"), values.get("FI_8"));
    }

    private static DynamicObject fileAcc(long file, long employee, String from, String value, String status) {
        // Dimension 2 results hang on a salary file whose status is set on the reference; each
        // result ends 2024-07-31.
        return acc(54, "2", from, "2024-07-31", value).set("employee", ref(employee))
                .set("salaryfile", ref(file).set("status", status));
    }

    private static DynamicObject salaryFile(long id, long employee, boolean primary) {
        // Salary file versions give employee 201 primary file 701 and non-primary 702, and
        // employee 202 only non-primary 703.
        return row("boid", id, "employee", ref(employee), "depemp", new DynamicObject().set("isprimary", primary),
                "salaryfile", ref(id).set("status", "C"), "bsed", date("2024-01-01"), "bsled", date(END),
                "iscurrentversion", false);
    }

    @Test
    void fileDimensionAccumulatorTakesPrimarySalaryFileElseTheOnlyOtherOne() {
        HRBaseServiceHelper.setRows("hsbs_sinsbsfetchcfg", cfg(7, "accumulator", 54, "cm"));
        HRBaseServiceHelper.setRows("hsas_salaryfile", salaryFile(701, 201, true), salaryFile(702, 201, false),
                salaryFile(703, 202, false));
        // For employee 202, the 400 row's salary file has status A, which leaves only the 300 row.
        HRBaseServiceHelper.setRows("hsas_accresult", fileAcc(701, 201, "2024-07-01", "100", "C"),
                fileAcc(702, 201, "2024-07-10", "200", "C"), fileAcc(703, 202, "2024-07-01", "300", "C"),
                fileAcc(703, 202, "2024-07-10", "400", "A"));
        Map<String, Map<String, Object>> values = Resolvers.fetch("FI", new HashMap<>(4), BSED, "7");
        // Employee 201 gets 100 from primary file 701, although file 702's 200 starts later in
        // July.
        assertEquals(new BigDecimal("100"), values.get("1001").get("FI_7"));
        // Employee 202 has no primary file, so the one file it has, 703, is used.
        assertEquals(new BigDecimal("300"), values.get("1002").get("FI_7"));
    }

    @Test
    void standardItemTakesLatestRecordOfPrimaryFileElseReportsSeveralFiles() {
        HRBaseServiceHelper.setRows("hsbs_sinsbsfetchcfg", cfg(6, "standarditem", 61, "cm"));
        HRBaseServiceHelper.setRows("hcdm_adjfileinfo", adjFile(801, 201, true), adjFile(802, 201, false),
                adjFile(803, 202, false), adjFile(804, 202, false));
        // File 801's 7000 record has status A and file 802 is not primary, so May's 6000 is the
        // latest record that counts for employee 201.
        HRBaseServiceHelper.setRows("hcdm_salaryadjrecord", record(801, 201, "2024-01-01", "5000"),
                record(801, 201, "2024-05-01", "6000"), record(801, 201, "2024-06-01", "7000").set("status", "A"),
                record(802, 201, "2024-06-01", "9000"), record(803, 202, "2024-01-01", "1"),
                record(804, 202, "2024-01-01", "2"));
        // fecthData fills errs per file id with maps from code to message.
        Map<Long, Map<String, String>> errs = new HashMap<>(4);
        Map<String, Map<String, Object>> values = Resolvers.fetch("FI", errs, BSED, "6");
        assertEquals(new BigDecimal("6000"), values.get("1001").get("FI_6"));
        // A map for file 1001 must exist even with no error in it, because get is called on it
        // directly.
        assertNull(errs.get(1001L).get("FI_6"));
        // File 1002's value map exists but holds no FI_6, because employee 202 has two non-primary
        // files, 803 and 804.
        assertNull(values.get("1002").get("FI_6"));
        assertEquals("该人员存在多份定调薪档案，无法匹配唯一定调薪项目，请手动维护该险种基数。", errs.get(1002L).get("FI_6"));
    }

    @Test
    void variablesAreSixDecimalNumbersNamedFromParamOrFetchItems() {
        SInsurCalItemUniCodeResolver fi = byPrefix("FI");
        BaseCalParam param = new BaseCalParam();
        // The param's fetch item name map is keyed by the item id without the FI_ prefix.
        param.getFetchItemNameMap().put("1", "Pay");
        Map<String, CalItemVO> items = new HashMap<>(4);
        fi.genCalItemVO(null, set("1"), items, param);
        CalItemVO item = items.get("FI_1");
        assertEquals("Pay", item.getName());
        assertEquals(DataTypeEnum.NUM, item.getDataType());
        // Fetch item variables have six decimals, length 24 and rounding half up.
        assertEquals(6, item.getScale());
        assertEquals(24, item.getDataLength());
        assertEquals(RoundingMode.HALF_UP, item.getRoundingMode());

        // GlobalParam is one map for every caller, so its fetchItemNameMap entry is set to null
        // before the names are expected from the sitbs_basefetchitem rows.
        GlobalParam.set("fetchItemNameMap", null);
        HRBaseServiceHelper.setRows("sitbs_basefetchitem", row("id", 1L, "name", new LocaleString("Base pay")));
        assertEquals("Base pay", fi.getUnicodeName("FI_1"));
        // Item 2 has no row, so the name falls back to the unique code itself.
        assertEquals("FI_2", fi.getUnicodeName("FI_2"));
    }
}
