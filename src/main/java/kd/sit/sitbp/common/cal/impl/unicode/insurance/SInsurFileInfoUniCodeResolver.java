/*
 * Fills FB formula values from the insurance file itself, choosing the version of each file that
 * applies on the given date. fecthData derives query properties with getProps and queries
 * hcsi_sinsurfile by boid for all given file ids. It keeps one row per boid and copies each
 * non-null property into that file's value map.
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
 * @Description 参保档案信息字段统一编码解析接口
 */
public class SInsurFileInfoUniCodeResolver extends SInsurFieldUniCodeResolver {

    @Override
    public String prefix(){
        return "FB";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files,
                          Set<String> fields,Date bsed) {

        //获取字段转化为实体属性的映射
        Map<String, String> props = getProps(fields);

        Set<String> queryprops = new HashSet<>(props.values());
            // id and boid are always selected, and boid matches each version back to its file,
            // whose id is used as the boid.
            queryprops.add("id");
            queryprops.add("boid");

        String selectprops = String.join(",", queryprops);

        List<Long> fileIds = files.stream().map(item -> item.getLong("id")).collect(Collectors.toList());

        HRBaseServiceHelper helper = new HRBaseServiceHelper("hcsi_sinsurfile");

        QFilter boidfilter = new QFilter("boid","in",fileIds);
        // Two kinds of version qualify: a non-current status C version whose bsed to bsled range
        // covers the date inclusively, or the current status A version. The two filters are joined
        // with or, then and-ed with the boid filter.
        QFilter hisfilter = new QFilter("status","=","C");
        hisfilter.and("bsed","<=",bsed);
        hisfilter.and("bsled",">=",bsed);
        hisfilter.and("iscurrentversion","=",Boolean.FALSE);
        hisfilter.and("datastatus","in",Arrays.asList("1","2","0"));
        QFilter savefilter = new QFilter("status","=","A");
        savefilter.and("iscurrentversion","=",Boolean.TRUE);

        hisfilter.or(savefilter);

        boidfilter.and(hisfilter);

        DynamicObject[] filevArr = helper.query(selectprops, boidfilter.toArray());

        // If both kinds match one file, the first row returned wins, so the version used depends
        // on query order.
        Map<Long, DynamicObject> filevMap = Arrays.stream(filevArr)
                .collect(Collectors.toMap(row -> row.getLong("boid"), row -> row, (existing, duplicate) -> existing));

        for (DynamicObject file : files) {

            long fileId = file.getLong("id");

            DynamicObject filev = filevMap.get(fileId);

            // Files with no qualifying version still get an empty value map.
            Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));

            if (filev != null) {
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    Object value = filev.get(entry.getValue());
                    if (value != null) {
                        String unicode = uniCode(entry.getKey());
                        valueMap.put(unicode, value);
                    }
                }

            }
        }
    }
}
