/*
 * Fills BP formula values from a person's current basic-information record in hrpi_pernontsprop.
 * fecthData maps fields to properties with getProps and collects the person ids of the given
 * files. It queries once, keeps the first row per person and writes each non-null property under
 * its unique code into the value map of the file id.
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
 * @Description 人员基本信息字段统一编码解析接口
 */
public class SInsurHRPersonInfoUniCodeResolver extends SInsurFieldUniCodeResolver {
    

    @Override
    public String prefix(){
        return "BP";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files,
                          Set<String> fields,Date bsed) {
        //获取字段转化为实体属性的映射
        Map<String, String> props = getProps(fields);

        Set<String> queryprops = new HashSet<>(props.values());

        queryprops.add("person.id");

        String selectprops = String.join(",", queryprops);

        Set<Long> personIds =new HashSet<>(fields.size());

        for(DynamicObject file : files){
            personIds.add(file.getLong("person.id"));
        }

        HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_pernontsprop");
        QFilter filter = new QFilter("person","in",personIds);
        filter.and("iscurrentversion","=" , Boolean.TRUE);
        // No date range applies here: the current version with a listed data status is taken
        // whatever date is passed in.
        filter.and("datastatus","in", Arrays.asList("1","2","0"));

        DynamicObject[] pernontspropArr = helper.query(selectprops, filter.toArray());

        // Several files may share one person; they all read the same row, and each gets its own
        // copy of the values under its own file id.
        Map<Long, DynamicObject> pernontspropMap = Arrays.stream(pernontspropArr)
                .collect(Collectors.toMap(row -> row.getLong("person.id"), row -> row, (existing, duplicate) -> existing));

        for (DynamicObject file : files) {

            long personId = file.getLong("person.id");

            long fileId = file.getLong("id");

            DynamicObject pernontsprop = pernontspropMap.get(personId);

            Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));

            // A person with no matching row leaves these keys absent from the file's map.
            if (pernontsprop != null) {
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    Object value = pernontsprop.get(entry.getValue());
                    if (value != null) {
                        String unicode = uniCode(entry.getKey());
                        valueMap.put(unicode, value);
                    }

                }

            }
        }
    }
}
