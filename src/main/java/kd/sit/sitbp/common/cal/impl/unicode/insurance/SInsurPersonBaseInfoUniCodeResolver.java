/*
 * Resolves social-insurance person fields, tagged with the prefix IP, into each file's parameter
 * map. It loads hcsi_sinsurperson rows for the files' persons and groups them by person. For each
 * file, it picks a row whose place of welfare matches the file's welfare payer place. It then
 * copies the non-null requested properties under their uniCode keys into the map kept under the
 * file id.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 个人基础信息：
 *
 */
public class SInsurPersonBaseInfoUniCodeResolver extends SInsurFieldUniCodeResolver {
    @Override
    public String prefix() {
        return "IP";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap, Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files, Set<String> fields, Date bsed) {
        Map<String, String> props = getProps(fields);
        Set<String> queryprops = new HashSet<>(props.values());
        // person.id and placeofwelfare.id are always selected because the grouping and the
        // per-file match read them, even when no requested field needs them.
        queryprops.add("person.id");
        queryprops.add("placeofwelfare.id");
        String selectprops = String.join(",", queryprops);

        List<Long> personIds = files.stream().map(file -> file.getLong("person.id")).collect(Collectors.toList());

        HRBaseServiceHelper helper = new HRBaseServiceHelper("hcsi_sinsurperson");
        QFilter boidFilter = new QFilter("person.id", "in", personIds);
        QFilter hisfilter = new QFilter("status", "=", "C");
        hisfilter.and("bsed", "<=", bsed);
        hisfilter.and("bsled", ">=", bsed);
        hisfilter.and("iscurrentversion", "=", false);
        hisfilter.and("datastatus", "in", Arrays.asList("1", "2", "0"));
        QFilter savefilter = new QFilter("status", "=", "A");
        savefilter.and("iscurrentversion", "=", true);
        // The status C conditions are ORed with the status A current-version condition and then
        // ANDed with the person restriction. As a result, one person may yield both a dated
        // historical row and a current one.
        hisfilter.or(savefilter);
        boidFilter.and(hisfilter);
        DynamicObject[] personvArr = helper.query(selectprops, boidFilter.toArray());
        Map<Long, List<DynamicObject>> personMap = Arrays.stream(personvArr).collect(
                Collectors.groupingBy(person -> person.getLong("person.id")));

        for (DynamicObject file : files) {
            long fileId = file.getLong("id");
            long personId = file.getLong("person.id");
            long placeofwelfareId = file.getLong("welfarepayer.placeofwelfare.id");

            List<DynamicObject> sinsurpersons = personMap.get(personId);

            if (sinsurpersons !=null) {

                // Several rows can share the place of welfare, for example one C row and one A
                // row. findAny returns one of them without a fixed preference.
                DynamicObject sinsurperson = sinsurpersons.stream().filter(person ->
                        person.getLong("placeofwelfare.id") == placeofwelfareId).findAny().orElse(null);

                // Unlike the employment resolver, the map entry is only created when the person
                // has at least one row, even if none matches the place of welfare.
                Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));
                if (sinsurperson != null) {
                    for (Map.Entry<String, String> entry : props.entrySet()) {
                        Object value = sinsurperson.get(entry.getValue());
                        if (value != null) {
                            String unicode = this.uniCode(entry.getKey());
                            valueMap.put(unicode, value);
                        }
                    }
                }

            }
        }
    }
}
