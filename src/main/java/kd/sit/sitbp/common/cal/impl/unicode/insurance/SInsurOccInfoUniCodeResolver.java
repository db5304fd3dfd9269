/*
 * Resolves employment-relation fields, tagged with the prefix OC, into each file's parameter map.
 * It collects the employees of the given files and loads their non-current-version hrpi_empentrel
 * rows whose bsed to bsled range holds the given date. For each file, it copies every requested
 * non-null property under its uniCode key into the map kept under the file id.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class SInsurOccInfoUniCodeResolver extends SInsurFieldUniCodeResolver {
    @Override
    public String prefix() {
        return "OC";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap, DynamicObjectCollection files,
                          Set<String> fields, Date bsed) {
        // Keys of props feed uniCode, and its values are the property paths queried and read back.
        // employee.id is added so that rows can be matched to files.
        Map<String, String> props = getProps(fields);
        Set<String> queryprops = new HashSet<>(props.values());
        queryprops.add("employee.id");
        String selectprops = String.join(",", queryprops);
        Set<Long> employeIds = new HashSet<>(fields.size());
        for (DynamicObject file: files) {
            employeIds.add(file.getLong("employee.id"));
        }
        HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_empentrel");
        QFilter filter = new QFilter("employee", "in", employeIds);
        filter.and("bsed", "<=", bsed);
        filter.and("bsled", ">=", bsed);
        filter.and("iscurrentversion", "=", false);
        filter.and("datastatus", "in", Arrays.asList("1", "2", "0"));
        DynamicObject[] empentrelArr = helper.query(selectprops, filter.toArray());

        // If an employee has more than one matching row, the merge function keeps the first one
        // returned, so a later row never overwrites it.
        Map<Long, DynamicObject> empentrelArrMap = Arrays.stream(empentrelArr).collect(
                Collectors.toMap(empentrel -> empentrel.getLong("employee.id"), empentrel -> empentrel, (oldValue, newValue) -> oldValue));

        for (DynamicObject file: files) {
            long employeeId = file.getLong("employee.id");
            long fileId = file.getLong("id");

            DynamicObject empentrel = empentrelArrMap.get(employeeId);
            // The entry for the file id is created even when no row matched, so every file leaves
            // an entry, possibly empty. Null values are skipped rather than stored.
            Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));
            if (empentrel != null) {
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    Object value = empentrel.get(entry.getValue());
                    if (value != null) {
                        String unicode = this.uniCode(entry.getKey());
                        valueMap.put(unicode, value);
                    }
                }
            }
        }


    }

}
