/*
 * Runs the BP and JL resolvers end to end, outside a calculation. main first registers entity
 * metadata and seeds the rows those resolvers query. It then builds two insurance files and finds
 * every resolver with ServiceLoader. For each resolver whose prefix has a field set, it calls
 * genCalItemVO and then fecthData, and all resolvers write into the same calItems, values and
 * errors maps. Metadata must be registered before genCalItemVO, which takes each variable's type
 * from it, and rows must be set before fecthData reads them. Last, it prints each variable's data
 * type and each file's values through show.
 */
package example;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.format.FormatTypes;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;

/**
 * The host's part for two formula variable resolvers: it registers the entity types and rows that
 * the BP (person properties) and JL (job level) resolvers read, builds two insurance files, finds the
 * resolvers by prefix and prints each file's values by unique code as of a base date.
 */
public class ResolverExample {

    public static void main(String[] args) {
        // The gender field is base data of hbss_sex and the birthday field is a date; the name
        // text props registered next are what the .name fields resolve through.
        MetadataServiceHelper.register(new MainEntityType("hrpi_pernontsprop",
                new BasedataProp("gender", "hbss_sex"), new DateTimeProp("birthday", FormatTypes.Date.getValue(), null)));
        MetadataServiceHelper.register(new MainEntityType("hbss_sex", new TextProp("name", 50)));
        MetadataServiceHelper.register(new MainEntityType("hrpi_empjobrel", new BasedataProp("joblevel", "hbjm_joblevel")));
        MetadataServiceHelper.register(new MainEntityType("hbjm_joblevel", new TextProp("name", 50)));

        // Gender and job level values are base data objects with an id and a LocaleString name,
        // and show prints that name.
        DynamicObject male = baseData(1L, "male");
        DynamicObject female = baseData(2L, "female");
        // There is one current person property row per person: person 101 is female, born
        // 1990-04-12, and person 102 is male, born 1985-11-03.
        HRBaseServiceHelper.setRows("hrpi_pernontsprop",
                new DynamicObject().set("person", ref(101L)).set("gender", female).set("birthday", date("1990-04-12"))
                        .set("iscurrentversion", true).set("datastatus", "1"),
                new DynamicObject().set("person", ref(102L)).set("gender", male).set("birthday", date("1985-11-03"))
                        .set("iscurrentversion", true).set("datastatus", "1"));
        // Employee 201 moved from P5 to P6 on 2024-01-01, so on the base date 2024-07-01 only the
        // P6 row covers the date; employee 202 has held M2 since 2022-06-01.
        HRBaseServiceHelper.setRows("hrpi_empjobrel",
                jobRel(201L, baseData(11L, "P5"), "2020-01-01", "2023-12-31"),
                jobRel(201L, baseData(12L, "P6"), "2024-01-01", "2999-12-31"),
                jobRel(202L, baseData(13L, "M2"), "2022-06-01", "2999-12-31"));

        // Each file links a person, which BP reads, and an employee, which JL reads; its id keys
        // the file's values.
        DynamicObjectCollection files = new DynamicObjectCollection(Arrays.asList(
                new DynamicObject().set("id", 1001L).set("person", ref(101L)).set("employee", ref(201L)),
                new DynamicObject().set("id", 1002L).set("person", ref(102L)).set("employee", ref(202L))));
        // Field codes are entity.property paths grouped by resolver prefix, and a resolver whose
        // prefix is not a key here is skipped.
        Map<String, Set<String>> fieldsByPrefix = new HashMap<>(16);
        fieldsByPrefix.put("BP", new LinkedHashSet<>(Arrays.asList("hrpi_pernontsprop.gender.name", "hrpi_pernontsprop.birthday")));
        fieldsByPrefix.put("JL", new LinkedHashSet<>(Arrays.asList("hrpi_empjobrel.joblevel.name")));

        Date bsed = date("2024-07-01");
        Map<String, CalItemVO> calItems = new HashMap<>(16);
        Map<String, Map<String, Object>> values = new HashMap<>(16);
        Map<Long, Map<String, String>> errors = new HashMap<>(16);
        // ServiceLoader yields every registered resolver, but only those whose prefix is a key of
        // fieldsByPrefix run.
        for (SInsurCalItemUniCodeResolver resolver : ServiceLoader.load(SInsurCalItemUniCodeResolver.class)) {
            Set<String> fields = fieldsByPrefix.get(resolver.prefix());
            if (fields != null) {
                // Adds one variable per field to calItems, keyed by the resolver's unique code.
                resolver.genCalItemVO(null, fields, calItems, new BaseCalParam());
                // Values go into values under the file id as a string, then under the unique code;
                // errors are collected per file id.
                resolver.fecthData(values, errors, files, fields, bsed);
            }
        }

        System.out.println("base date 2024-07-01");
        calItems.forEach((uniCode, item) -> System.out.println("variable " + uniCode + ": " + item.getDataType()));
        for (DynamicObject file : files) {
            System.out.println("file " + file.getLong("id") + ":");
            // The expected output is female, 1990-04-12 and P6 for file 1001, and male, 1985-11-03
            // and M2 for file 1002.
            values.get(String.valueOf(file.getLong("id")))
                    .forEach((uniCode, value) -> System.out.println("  " + uniCode + " = " + show(value)));
        }
    }

    private static DynamicObject jobRel(long employeeId, DynamicObject jobLevel, String start, String end) {
        return new DynamicObject().set("employee", ref(employeeId)).set("joblevel", jobLevel)
                .set("startdate", date(start)).set("enddate", date(end))
                .set("iscurrentversion", true).set("datastatus", "1");
    }

    private static DynamicObject ref(long id) {
        return new DynamicObject().set("id", id);
    }

    private static DynamicObject baseData(long id, String name) {
        return ref(id).set("name", new LocaleString(name));
    }

    /**
     * Gives midnight in the JVM's default zone; show reads dates back in the same zone, so the
     * printed day is the one given here.
     */
    private static Date date(String text) {
        return Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * A base data value is shown by its name, a date by its day.
     */
    private static String show(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getString("name");
        }
        if (value instanceof Date) {
            return ((Date) value).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString();
        }
        // Any other value, null included, prints through String.valueOf.
        return String.valueOf(value);
    }
}
