/*
 * Supplies the IB calculation items, each a date-typed item whose value is the date passed to
 * fecthData. genCalItemVO builds one DATE item per requested key, and fecthData writes that same
 * date under each key for each file. The two methods should therefore be driven with the same set
 * of keys.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;

/**
 * @Description 基数生效日期统一编码解析接口
 */
public class SInsurBaseInfoUniCodeResolver implements SInsurCalItemUniCodeResolver {

    @Override
    public String prefix(){
        return "IB";
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files,
                          Set<String> fields,Date bsed) {

        for (DynamicObject file : files){

            long fileId = file.getLong("id");

            Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(fileId), key -> new HashMap<>(16));

            for(String prop : fields){
                String unicode = uniCode(prop);

                // Every field of every file gets the same bsed value and no lookup is done, so a
                // null bsed is stored as a null value.
                valueMap.put(unicode, bsed);

            }
        }
    }

    public void genCalItemVO(DynamicObject formulaDynamicObj, Set<String> itemKeys, Map<String, CalItemVO> uniqueCodeCalItemMap,BaseCalParam param) {
        for (String itemKey : itemKeys) {
            CalItemVO calItemVO = new CalItemVO();
            String uniCode = uniCode(itemKey);

            calItemVO.setDataType(DataTypeEnum.DATE);
            // Each item gets the same localized name, loaded by its resource key whatever the item
            // key is, and the unique code doubles as the id.
            calItemVO.setName(ResManager.loadKDString("\u57fa\u6570\u751f\u6548\u65e5\u671f", "SInsurBaseInfoUniCodeResolver_0", "sit-sitbp-common"));

            calItemVO.setUniqueCode(uniCode);
            calItemVO.setId(uniCode);

            uniqueCodeCalItemMap.put(uniCode, calItemVO);
        }
    }

}
