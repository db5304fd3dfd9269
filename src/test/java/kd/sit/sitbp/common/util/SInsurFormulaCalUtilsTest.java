/*
 * Exercises SInsurFormulaCalUtils against in-memory entity metadata and payer rows. getCalDataType
 * turns a dotted field path on the file entity into an item holding the final entity, the shown
 * field, an item type and QFilters. The tests run those filters through HRBaseServiceHelper.query
 * to see which stored rows survive. The condition DTO supplies the create org and country the
 * built filters compare against, along with per-path custom filters, an only-custom flag and show
 * fields.
 */
package kd.sit.sitbp.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.*;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.CalItemTypeEnum;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.sit.sitbp.entity.SInsurFormulaConditionDTO;
import kd.sit.sitbp.common.entity.SInsurCalItemEntity;

/**
 * Covers SInsurFormulaCalUtils: resolving field paths into calculation items with base data
 * filters, custom filters and show fields, and typing fields as calculation item VOs.
 */
class SInsurFormulaCalUtilsTest {

    private static final String FILE = "hcsi_sinsurfile";

    private static final String PAYER = "sitbs_welfarepayer";

    /**
     * Rebuilt before each test, so map entries put by one test never reach another.
     */
    private SInsurFormulaConditionDTO dto;

    @BeforeEach
    void setUp() {
        // The file entity carries one field of each property kind that getCalItemVO is checked on,
        // plus three base data links.
        MetadataServiceHelper.register(new MainEntityType(FILE, new BasedataProp("welfarepayer", PAYER),
                new BasedataProp("country", "bd_country"), new BasedataProp("place", "sitbs_placeofwelfare"),
                new TextProp("remark", 200), new IntegerProp("cnt"), new DecimalProp("amount", 2),
                new DateTimeProp("start", 1, null), new BooleanProp("flag"), new ComboProp("type")));
        MetadataServiceHelper.register(new MainEntityType(PAYER, new TextProp("name", 100),
                new TextProp("number", 50), new ComboProp("status"), new BooleanProp("enable"),
                new BooleanProp("iscurrentversion"), new ComboProp("ctrlstrategy"), new BasedataProp("org", "bos_org"),
                new BasedataProp("country", "bd_country"), new BasedataProp("createorg", "bos_org")));
        MetadataServiceHelper.register(new MainEntityType("bd_country", new TextProp("name", 50)));
        MetadataServiceHelper.register(new MainEntityType("sitbs_placeofwelfare", new TextProp("name", 50),
                new BasedataProp("country", "bd_country")));
        // Row 1 matches every built condition. Each other row differs from it in exactly one
        // column (status, enable, current version, org, country, create org), so a filter that
        // skips any one check lets an extra id through.
        HRBaseServiceHelper.setRows(PAYER, payer(1, "C", "1", true, 100, 1, 100),
                payer(2, "A", "1", true, 100, 1, 100), payer(3, "C", "0", true, 100, 1, 100),
                payer(4, "C", "1", false, 100, 1, 100), payer(5, "C", "1", true, 200, 1, 100),
                payer(6, "C", "1", true, 100, 2, 100), payer(7, "C", "1", true, 100, 1, 200));
        // Create org 100 and country 1 match row 1, while rows 5, 6 and 7 carry 200, 2 and 200
        // instead.
        dto = new SInsurFormulaConditionDTO();
        dto.setCreateOrgId(100L);
        dto.setCountryId(1L);
    }

    /**
     * Builds a row holding only an id. DynamicObject.getLong on a reference returns this id, so
     * filters on org or country compare ids.
     */
    private static DynamicObject ref(long id) {
        return new DynamicObject().set("id", id);
    }

    /**
     * enable is stored as the text "1" or "0", which getBoolean reads as true or false.
     */
    private static DynamicObject payer(long id, String status, String enable, boolean current, long org,
                                       long country, long createOrg) {
        return ref(id).set("status", status).set("enable", enable).set("iscurrentversion", current)
                .set("org", ref(org)).set("country", ref(country)).set("createorg", ref(createOrg));
    }

    /**
     * Returns the ids of the stored rows that the item's filters let through; an empty list means
     * every row was rejected.
     */
    private static List<Long> ids(String entity, SInsurCalItemEntity item) {
        return Arrays.stream(new HRBaseServiceHelper(entity).query("id", item.getqFilters()))
                .map(row -> row.getLong("id")).collect(Collectors.toList());
    }

    @Test
    void textThroughWelfarePayerBuildsFilterKeepingOnlyUsableRow() {
        SInsurCalItemEntity item = SInsurFormulaCalUtils.getCalDataType(FILE, "welfarepayer.name", null, dto);
        assertEquals(PAYER, item.getEntityNumber());
        assertEquals("name", item.getPropertyField());
        assertEquals(CalItemTypeEnum.BASE_DATA, item.getItemType());
        assertEquals(DataTypeEnum.BASE, item.getCalItemVO().getDataType());
        // Only row 1 survives, so the built filter must check all six columns together.
        assertEquals(Collections.singletonList(1L), ids(PAYER, item));
    }

    @Test
    void countryAndPlaceOfWelfareAreNarrowedByConditionCountry() {
        HRBaseServiceHelper.setRows("bd_country", ref(1), ref(2));
        HRBaseServiceHelper.setRows("sitbs_placeofwelfare", ref(5).set("country", ref(2)),
                ref(6).set("country", ref(1)));
        // Countries are narrowed to the condition's country id 1, and places of welfare to those
        // whose own country reference is 1, so place 5 with country 2 drops out.
        assertEquals(Collections.singletonList(1L),
                ids("bd_country", SInsurFormulaCalUtils.getCalDataType(FILE, "country.name", null, dto)));
        assertEquals(Collections.singletonList(6L),
                ids("sitbs_placeofwelfare", SInsurFormulaCalUtils.getCalDataType(FILE, "place.name", null, dto)));
    }

    @Test
    void customFiltersAreAppendedOrReplaceBuiltOnesWhenOnlyCustom() {
        String path = "welfarepayer.name";
        dto.getNodeNumAndRefQFiltersMap().put(path, Collections.singletonList(new QFilter("status", "=", "A")));
        // The custom status = A filter is added to the built filters, which still require status
        // C, so no row can match.
        assertEquals(Collections.emptyList(), ids(PAYER, SInsurFormulaCalUtils.getCalDataType(FILE, path, null, dto)));
        dto.getNodeNumAndOnlyUseCustomQFilterMap().put(path, Boolean.TRUE);
        // With only-custom set, the built filters are left out; row 2 differs from row 1 only in
        // status, so it alone passes status = A.
        assertEquals(Collections.singletonList(2L),
                ids(PAYER, SInsurFormulaCalUtils.getCalDataType(FILE, path, null, dto)));
    }

    @Test
    void conditionShowFieldWinsElseArgumentElseResolvedField() {
        String path = "welfarepayer.name";
        dto.getNodeNumAndShowFieldsMap().put(path, "number");
        assertEquals("number", SInsurFormulaCalUtils.getCalDataType(FILE, path, "remark", dto).getPropertyField());
        // A blank show field on the condition is passed over, and the argument is used after
        // trimming, so " number " becomes number.
        dto.getNodeNumAndShowFieldsMap().put(path, " ");
        assertEquals("number", SInsurFormulaCalUtils.getCalDataType(FILE, path, " number ", dto).getPropertyField());
        // With a blank condition value and no argument, the field named by the path's last segment
        // is used.
        assertEquals("name", SInsurFormulaCalUtils.getCalDataType(FILE, path, null, dto).getPropertyField());
    }

    @Test
    void baseDataAtEndComboAndUnknownEntity() {
        // A path that ends on a base data field reports that base data entity, with name as its
        // shown field.
        SInsurCalItemEntity base = SInsurFormulaCalUtils.getCalDataType(FILE, "welfarepayer", null, dto);
        assertEquals(CalItemTypeEnum.BASE_DATA, base.getItemType());
        assertEquals(PAYER, base.getEntityNumber());
        assertEquals("name", base.getPropertyField());
        SInsurCalItemEntity combo = SInsurFormulaCalUtils.getCalDataType(FILE, "type", null, dto);
        assertEquals(CalItemTypeEnum.ENUM, combo.getItemType());
        assertEquals(FILE, combo.getEntityNumber());
        assertEquals("type", combo.getPropertyField());
        assertEquals(DataTypeEnum.TEXT, combo.getCalItemVO().getDataType());
        // An entity with no registered metadata gives an empty item, with no entity and zero
        // filters, instead of throwing.
        SInsurCalItemEntity unknown = SInsurFormulaCalUtils.getCalDataType("nosuch_entity", "a.b", null, dto);
        assertNull(unknown.getEntityNumber());
        assertEquals(0, unknown.getqFilters().length);
    }

    @Test
    void calItemVOTypesEachPropertyKind() {
        Map<String, MainEntityType> types = new HashMap<>();
        CalItemVO text = SInsurFormulaCalUtils.getCalItemVO(FILE, "remark", types);
        assertEquals(DataTypeEnum.TEXT, text.getDataType());
        // The text length comes from the TextProp's 200, and further down the decimal's scale
        // comes from its 2.
        assertEquals(Integer.valueOf(200), text.getDataLength());
        assertEquals(DataTypeEnum.INT, SInsurFormulaCalUtils.getCalItemVO(FILE, "cnt", types).getDataType());
        CalItemVO amount = SInsurFormulaCalUtils.getCalItemVO(FILE, "amount", types);
        assertEquals(DataTypeEnum.NUM, amount.getDataType());
        assertEquals(Integer.valueOf(2), amount.getScale());
        assertEquals(DataTypeEnum.DATE, SInsurFormulaCalUtils.getCalItemVO(FILE, "start", types).getDataType());
        assertEquals(DataTypeEnum.BOOLEAN, SInsurFormulaCalUtils.getCalItemVO(FILE, "flag", types).getDataType());
        assertEquals(DataTypeEnum.TEXT, SInsurFormulaCalUtils.getCalItemVO(FILE, "type", types).getDataType());
        assertEquals(DataTypeEnum.BASE,
                SInsurFormulaCalUtils.getCalItemVO(FILE, "welfarepayer.name", types).getDataType());
        // A path that continues past a text field cannot resolve, which gives a VO with neither
        // type nor name rather than null.
        CalItemVO empty = SInsurFormulaCalUtils.getCalItemVO(FILE, "remark.name", types);
        assertNull(empty.getDataType());
        assertNull(empty.getName());
    }
}
