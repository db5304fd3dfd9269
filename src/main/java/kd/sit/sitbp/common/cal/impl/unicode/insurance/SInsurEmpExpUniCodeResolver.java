/*
 * Fills PE formula values from an employee's primary position relation that is valid on the given
 * date. fecthData turns the requested fields into properties with getProps and gathers employee
 * ids from the files. It runs one hrpi_empposorgrel query for all of them, then writes each
 * non-null property value into each file's value map, keyed by the file id as a string.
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

/**
 * @Description 任职经历信息字段统一编码解析接口
 */
public class SInsurEmpExpUniCodeResolver extends SInsurFieldUniCodeResolver {

    @Override
    public String prefix(){
        return "PE";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files,
                          Set<String> fields,Date bsed) {
        //获取字段转化为实体属性的映射
        Map<String, String> props = getProps(fields);

        Set<String> queryprops = new HashSet<>(props.values());

        queryprops.add("employee.id");

        String selectprops = String.join(",", queryprops);

        Set<Long> employeIds =new HashSet<>(fields.size());

        for(DynamicObject file : files){
            employeIds.add(file.getLong("employee.id"));
        }

        HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_empposorgrel");
            QFilter filter = new QFilter("employee","in",employeIds);
            // The relation must cover bsed at both ends inclusively, so a row whose end date
            // equals bsed itself still matches.
            filter.and("startdate", "<=" ,bsed);
            filter.and("enddate", ">=", bsed);
            filter.and("iscurrentversion","=" , Boolean.TRUE);
            // Only the primary, current-version relation with one of the listed data statuses
            // qualifies.
            filter.and("isprimary","=" ,"1");
            filter.and("datastatus","in", Arrays.asList("1","2","0"));

            DynamicObject[] empposorgrelArr = helper.query(selectprops, filter.toArray());

            // If an employee still has several matching rows, the first one returned by the query
            // is kept and the others are dropped by the merge function.
            Map<Long, DynamicObject> empposorgrelArrMap = Arrays.stream(empposorgrelArr)
                    .collect(Collectors.toMap(row -> row.getLong("employee.id"), row -> row, (existing, duplicate) -> existing));

            for (DynamicObject file : files) {

                long employeeId = file.getLong("employee.id");

                long fileId = file.getLong("id");

                DynamicObject empposorgrel = empposorgrelArrMap.get(employeeId);

                // The value map is created even when no relation is found, so every file id ends
                // up present in paramIdToParamMap.
                Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));

                if (empposorgrel != null) {
                    for (Map.Entry<String, String> entry : props.entrySet()) {
                        Object value = empposorgrel.get(entry.getValue());
                        if (value != null) {
                            String unicode = uniCode(entry.getKey());
                            valueMap.put(unicode, value);
                        }

                    }

                }
            }
    }
}
