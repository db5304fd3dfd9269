/*
 * Supplies the numeric II calculation items. genCalItemVO adds a NUM descriptor for each key not
 * already in the map, named from the item name map of the calculation parameters. fecthData puts a
 * zero for every key that a file does not yet have a value for.
 */
package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.DataTypeEnum;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;

/**
 * @Description 计算项统一编码解析接口
 */
public class SInsurItemUniCodeResolver implements SInsurCalItemUniCodeResolver {

    @Override
    public String prefix() {
        return "II";
    }

    public void genCalItemVO(DynamicObject formulaDynamicObj, Set<String> itemKeys, Map<String, CalItemVO> uniqueCodeCalItemMap,BaseCalParam param) {
        for (String itemKey : itemKeys) {
            String uniCode = uniCode(itemKey);
            CalItemVO calItemVO = uniqueCodeCalItemMap.get(uniCode);
            // An item already registered under this code is kept as is, so a descriptor built
            // earlier is not overwritten.
            if (calItemVO == null) {
                calItemVO = new CalItemVO();
                calItemVO.setName(param.getItemNameMap().get(itemKey));
                calItemVO.setDataType(DataTypeEnum.NUM);
                calItemVO.setUniqueCode(uniCode);
                calItemVO.setId(uniCode);
                calItemVO.setRoundingMode(RoundingMode.HALF_UP);
                // Items get length 24 and scale 2 with HALF_UP rounding, so a result of 1.005
                // rounds to 1.01.
                calItemVO.setDataLength(24);
                calItemVO.setScale(2);
                uniqueCodeCalItemMap.put(calItemVO.getUniqueCode(), calItemVO);
            }
        }
    }

    public void fecthData(Map<String, Map<String, Object>> paramIdToParamMap,
                          Map<Long, Map<String, String>> errMap,
                          DynamicObjectCollection files,
                          Set<String> fields,Date bsed) {
        //计算项 未取到值时先给默认值0
    for(DynamicObject file : files){
        Map<String, Object> valueMap = paramIdToParamMap.computeIfAbsent(String.valueOf(file.getLong("id")),
                key -> new HashMap<>(16)) ;

        for(String field : fields){
            // putIfAbsent keeps a value written earlier, so only missing items default to zero; a
            // key mapped to null is also given zero.
            valueMap.putIfAbsent(uniCode(field), BigDecimal.ZERO);
        }
    }
    }
}
