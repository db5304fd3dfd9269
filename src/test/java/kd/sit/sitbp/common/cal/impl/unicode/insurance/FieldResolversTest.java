/*
 * JUnit tests in which each field resolver reads one entity through Resolvers.fetch for files 1001
 * and 1002 on 2024-07-15. Rows are seeded with HRBaseServiceHelper.setRows before the fetch.
 * fetched returns the values as a two-element array, file 1001 first, so each test states which
 * row should win for both files. A row wins by current or history version, by a validity range
 * that includes the base date, by a primary flag or by matching welfare place. The last two tests
 * cover variable types from MetadataServiceHelper and names from the sitbs_siformulacfg formula
 * configuration.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.END;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.byPrefix;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.date;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.ref;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.row;
import static kd.sit.sitbp.common.cal.impl.unicode.insurance.Resolvers.set;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.TextProp;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;

/**
 * The field resolvers (FB, EE, PE, BP, JL, OC, IP): each fills a file's fields from the row valid on
 * the base date; also their variables, names, property mapping and encoding.
 */
class FieldResolversTest {

    private static final String BSED = "2024-07-15";

    /**
     * Fetches one field for files 1 and 2 and gives each file's value (null when absent).
     */
    private static Object[] fetched(String prefix, String field) {
        Map<String, Map<String, Object>> values = Resolvers.fetch(prefix, new HashMap<>(4), BSED, field);
        // Values are keyed by the resolver's unique code for the field, so the same resolver is
        // asked for that code.
        String code = byPrefix(prefix).uniCode(field);
        Object[] result = new Object[2];
        for (int n = 1; n <= 2; n++) {
            // File n has id 1000+n, and a file with no value map gives null.
            Map<String, Object> fileValues = values.get(String.valueOf(1000 + n));
            result[n - 1] = fileValues == null ? null : fileValues.get(code);
        }
        return result;
    }

    private static DynamicObject version(String status, boolean current, String from, String to, Object... pairs) {
        // Status, current flag and the bsed-to-bsled range are set after the pairs, so they
        // override a pair of the same name.
        return row(pairs).set("status", status).set("iscurrentversion", current).set("bsed", date(from)).set("bsled", date(to));
    }

    @Test
    void insuranceFileTakesHistoryVersionCoveringBaseDateElseCurrentSavedVersion() {
        // File 1001 has two history versions, which are not current, and file 1002 has only
        // current versions, with statuses B and A.
        HRBaseServiceHelper.setRows("hcsi_sinsurfile",
                version("C", false, "2023-01-01", "2023-12-31", "boid", 1001L, "number", "F23"),
                version("C", false, "2024-01-01", END, "boid", 1001L, "number", "F24"),
                version("B", true, "2024-01-01", END, "boid", 1002L, "number", "B"),
                version("A", true, "2024-08-01", END, "boid", 1002L, "number", "A"));
        // F24 comes from the history version whose range from 2024-01-01 covers 2024-07-15. For
        // file 1002 the current A version is expected even though it starts 2024-08-01, and the
        // current B version is passed over.
        assertArrayEquals(new Object[]{"F24", "A"}, fetched("FB", "hcsi_sinsurfile.number"));
    }

    @Test
    void educationTakesCurrentHighestDegree() {
        // Only person 101, of file 1001, has rows: S1 is current but not the highest degree, and
        // S2 is the highest degree but not current.
        HRBaseServiceHelper.setRows("hrpi_pereduexp",
                row("person", ref(101), "iscurrentversion", true, "ishighestdegree", false, "school", "S1"),
                row("person", ref(101), "iscurrentversion", false, "ishighestdegree", true, "school", "S2"),
                row("person", ref(101), "iscurrentversion", true, "ishighestdegree", true, "school", "S3"));
        // Person 102 has no row, so file 1002 gets null.
        assertArrayEquals(new Object[]{"S3", null}, fetched("EE", "hrpi_pereduexp.school"));
    }

    @Test
    void positionTakesPrimaryRelationValidOnBaseDate() {
        // The isprimary "0" row covers the date but is not primary, and the primary row ending
        // 2024-07-14 ends one day early. The row starting on the base date is expected, so start
        // dates count inclusively.
        HRBaseServiceHelper.setRows("hrpi_empposorgrel",
                row("employee", ref(201), "isprimary", "0", "startdate", date("2024-01-01"), "enddate", date(END),
                        "iscurrentversion", true, "position", ref(31)),
                row("employee", ref(201), "isprimary", "1", "startdate", date("2020-01-01"), "enddate", date("2024-07-14"),
                        "iscurrentversion", true, "position", ref(32)),
                row("employee", ref(201), "isprimary", "1", "startdate", date(BSED), "enddate", date(END),
                        "iscurrentversion", true, "position", ref(33)));
        // A .id field yields the referenced id as a Long.
        assertEquals(33L, fetched("PE", "hrpi_empposorgrel.position.id")[0]);
    }

    @Test
    void personPropertiesTakeCurrentVersion() {
        // Only the current row counts, so the 1980 birthday is ignored; person 101 has no row.
        HRBaseServiceHelper.setRows("hrpi_pernontsprop",
                row("person", ref(102), "iscurrentversion", false, "birthday", date("1980-01-01")),
                row("person", ref(102), "iscurrentversion", true, "birthday", date("1985-11-03")));
        assertArrayEquals(new Object[]{null, date("1985-11-03")}, fetched("BP", "hrpi_pernontsprop.birthday"));
    }

    @Test
    void jobLevelTakesRelationValidOnBaseDateAsBaseData() {
        DynamicObject p6 = ref(12).set("name", new LocaleString("P6"));
        // Employee 201's first relation ended 2023-12-31, so the P6 relation from 2024-01-01
        // applies.
        HRBaseServiceHelper.setRows("hrpi_empjobrel",
                row("employee", ref(201), "joblevel", ref(11), "startdate", date("2020-01-01"), "enddate", date("2023-12-31"),
                        "iscurrentversion", true),
                row("employee", ref(201), "joblevel", p6, "startdate", date("2024-01-01"), "enddate", date(END),
                        "iscurrentversion", true));
        // A joblevel.name field yields the base data object itself, the same instance, not its
        // name text.
        assertSame(p6, fetched("JL", "hrpi_empjobrel.joblevel.name")[0]);
    }

    @Test
    void employmentTakesHistoryVersionCoveringBaseDate() {
        // For employee 202, E1 ends one day early and E2 covers the date but is the current
        // version, not a history one; E3, which starts on the base date, is expected.
        HRBaseServiceHelper.setRows("hrpi_empentrel",
                version("C", false, "2023-01-01", "2024-07-14", "employee", ref(202), "entrytype", "E1"),
                version("C", true, "2024-01-01", END, "employee", ref(202), "entrytype", "E2"),
                version("C", false, BSED, END, "employee", ref(202), "entrytype", "E3"));
        // Employee 201 has no row, so file 1001 gets null.
        assertArrayEquals(new Object[]{null, "E3"}, fetched("OC", "hrpi_empentrel.entrytype"));
    }

    @Test
    void insuredPersonTakesRecordOfTheFilesWelfarePlace() {
        // File 1001's welfare place is 91, reached through welfarepayer. The 2023 row matches that
        // place but not the date, and the place-92 row matches the date but not the place.
        HRBaseServiceHelper.setRows("hcsi_sinsurperson",
                version("C", false, "2023-01-01", "2023-12-31", "person", ref(101), "placeofwelfare", ref(91), "number", "old"),
                version("A", true, "2024-01-01", END, "person", ref(101), "placeofwelfare", ref(92), "number", "other place"),
                version("A", true, "2024-01-01", END, "person", ref(101), "placeofwelfare", ref(91), "number", "S91"));
        assertEquals("S91", fetched("IP", "hcsi_sinsurperson.number")[0]);
    }

    @Test
    void variableTypeComesFromRegisteredMetadataThroughBaseData() {
        // joblevel is base data of hbjm_joblevel, whose name is text of length 50, and the
        // variable's type and length follow that path.
        MetadataServiceHelper.register(new MainEntityType("hrpi_empjobrel", new BasedataProp("joblevel", "hbjm_joblevel")));
        MetadataServiceHelper.register(new MainEntityType("hbjm_joblevel", new TextProp("name", 50)));
        Map<String, CalItemVO> items = new HashMap<>(4);
        byPrefix("JL").genCalItemVO(null, set("hrpi_empjobrel.joblevel.name"), items, new BaseCalParam());
        // The unique code is the prefix, an underscore and the field with each dot replaced by $.
        CalItemVO item = items.get("JL_hrpi_empjobrel$joblevel$name");
        assertEquals(DataTypeEnum.BASE, item.getDataType());
        assertEquals(50, item.getDataLength());
    }

    private static DynamicObject entry(String prefix, String field, String type, String name) {
        // Builds one formula configuration entry: prefix, field without its entity, node type and
        // display name.
        return new DynamicObject().set("parentnodevalue", prefix).set("fieldvalue", field).set("nodetype", type)
                .set("nodename", new LocaleString(name));
    }

    /**
     * The only test that may load the field name cache, which is kept once loaded.
     */
    @Test
    void fieldVariablesAreNamedFromFormulaConfigAndMappedToProperties() {
        // Two JL entries share joblevel.name, with node types 1 and 0, and gender.name is
        // configured only under BP.
        HRBaseServiceHelper.setRows("sitbs_siformulacfg", new DynamicObject().set("number", "1010_S").set("entryentity",
                new DynamicObjectCollection(Arrays.asList(entry("JL", "joblevel.name", "1", "Job level"),
                        entry("JL", "joblevel.name", "0", "Group"), entry("BP", "gender.name", "1", "Gender")))));
        SInsurCalItemUniCodeResolver jl = byPrefix("JL");
        // The name comes from the node type 1 entry, not the type 0 Group entry, and the field
        // matches although the entry omits the entity part.
        assertEquals("Job level", jl.getUnicodeName(jl.uniCode("hrpi_empjobrel.joblevel.name")));
        // No JL entry has gender.name, so the code itself comes back.
        assertEquals("JL_x$gender$name", jl.getUnicodeName("JL_x$gender$name"));

        Map<String, String> props = ((SInsurFieldUniCodeResolver) jl).getProps(set("x.joblevel.name", "x.joblevel.id", "x.number"));
        // A base data .name field maps to the bare base data property, while .id keeps its suffix
        // and a plain field loses only the entity.
        assertEquals("joblevel", props.get("x.joblevel.name"));
        assertEquals("joblevel.id", props.get("x.joblevel.id"));
        assertEquals("number", props.get("x.number"));
        // encode swaps each dot for $ and decode swaps it back.
        assertEquals("x$joblevel$id", jl.encode("x.joblevel.id"));
        assertEquals("x.joblevel.id", jl.decode("x$joblevel$id"));
    }
}
