/*
 * Stand-in for the SDK's formula variable resolver interface. A resolver serves the variables of one
 * prefix; its unique code is the prefix, "_" and the encoded business code. Hosts find resolvers
 * with java.util.ServiceLoader.
 */
package kd.sdk.sit.sitbp.service.spi;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.sdk.sit.hcsi.common.entity.basecal.BaseCalParam;
import kd.sdk.sit.sitbp.entity.Pair;

public interface SInsurCalItemUniCodeResolver {

    /**
     * The prefix of the variables this resolver serves.
     */
    String prefix();

    /**
     * Builds a formula variable for each item key, put by its unique code.
     */
    void genCalItemVO(DynamicObject formulaDynamicObj, Set<String> itemKeys, Map<String, CalItemVO> uniqueCodeCalItemMap,
                      BaseCalParam param);

    /**
     * Fills, for each file (by its id as text), the values of the fields by unique code as of the
     * base date bsed; errMap takes the error text of a unique code, by file id.
     */
    void fecthData(Map<String, Map<String, Object>> paramIdToParamMap, Map<Long, Map<String, String>> errMap,
                   DynamicObjectCollection files, Set<String> fields, Date bsed);

    default String uniCode(String bizCode) {
        return prefix() + "_" + encode(bizCode);
    }

    default String encode(String bizCode) {
        return bizCode;
    }

    default String decode(String bizCode) {
        return bizCode;
    }

    default String getUnicodeName(String unicode) {
        return unicode;
    }

    /**
     * Splits a unique code at its first "_" into the prefix and the business code, each "$" of
     * which is turned back into ".".
     */
    static Pair<String, String> bizCode(String uniCode) {
        int index = uniCode.indexOf('_');
        return new Pair<>(uniCode.substring(0, index), uniCode.substring(index + 1).replace('$', '.'));
    }
}
