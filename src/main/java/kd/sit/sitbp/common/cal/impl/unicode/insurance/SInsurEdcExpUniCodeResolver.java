/*
 * Fills EE formula values from a person's highest-degree education record. fecthData maps the
 * requested fields to entity properties with getProps and queries hrpi_pereduexp once for all
 * persons of the given files. It keeps one row per person and copies each non-null property into
 * the file's value map under its unique code. Files whose person has no matching row still get an
 * empty value map.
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
 * @Description 社保业务主体学历信息 统一编码接口
 */
public class SInsurEdcExpUniCodeResolver extends SInsurFieldUniCodeResolver {

    @Override
    public String prefix(){
        return "EE";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files,
                          Set<String> fields,Date bsed) {
        //获取字段转化为实体属性的映射
        Map<String, String> props = getProps(fields);

        Set<String> queryprops = new HashSet<>(props.values());

        // person.id is always selected because the rows are later keyed by it to match them back
        // to the files.
        queryprops.add("person.id");

        String selectprops = String.join(",", queryprops);

        Set<Long> personIds =new HashSet<>(fields.size());

        for(DynamicObject file : files){
            personIds.add(file.getLong("person.id"));
        }

        HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_pereduexp");
        QFilter filter = new QFilter("person","in",personIds);
        filter.and("iscurrentversion","=" , Boolean.TRUE);
        filter.and("ishighestdegree", "=", Boolean.TRUE);
        // Only current-version rows flagged as highest degree, with one of the listed data
        // statuses, are read; the date argument is not used here.
        filter.and("datastatus","in", Arrays.asList("1","2","0"));

        DynamicObject[] pereduexpArr = helper.query(selectprops, filter.toArray());

        //可能有多个最高学历   取第一条数据
        Map<Long, DynamicObject> pereduexMap = Arrays.stream(pereduexpArr)
                .collect(Collectors.toMap(row -> row.getLong("person.id"), row -> row, (existing, duplicate) -> existing));

        for (DynamicObject file : files) {

            long personId = file.getLong("person.id");

            long fileId = file.getLong("id");

            DynamicObject pereduex = pereduexMap.get(personId);

            Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));

            // Properties whose value is null are skipped rather than stored as null, so those keys
            // stay absent from the file's map.
            if (pereduex != null) {
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    Object value = pereduex.get(entry.getValue());
                    if (value != null) {
                        String unicode = uniCode(entry.getKey());
                        valueMap.put(unicode, value);
                    }

                }

            }
        }
    }
}
