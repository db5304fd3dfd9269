/*
 * Lists the kinds of existing data that a tax task check can report, each with an integer code
 * from 1 to 5 and a localized description; for example, code 3 means that personnel filing records
 * exist.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * 校验情况枚举
 */

public enum TaxTaskCheckTypeEnum {

    TAX_RECORD_TYPE(1, new SITI18NParam("存在个税记录", "TaxTaskCheckTypeEnum_0", "sit-sitbp-common")),
    RAW_DATA_TYPE(2, new SITI18NParam("存在个税源数据", "TaxTaskCheckTypeEnum_1", "sit-sitbp-common")),
    DECLARE_TYPE(3, new SITI18NParam("存在人员报送记录", "TaxTaskCheckTypeEnum_2", "sit-sitbp-common")),
    PREPARE_DATA_TYPE(4, new SITI18NParam("存在人员算税数据已准备完成", "TaxTaskCheckTypeEnum_3", "sit-sitbp-common")),
    DEDUCT_TYPE(5, new SITI18NParam("存在人员已导入专项附加扣除数据", "TaxTaskCheckTypeEnum_4", "sit-sitbp-common")),

    ;

    TaxTaskCheckTypeEnum(int code, SITI18NParam i18nParam) {
        this.code = code;
        this.i18nParam = i18nParam;
    }

    /**
     * Integer identifier of the check result, unique across the five constants.
     */
    private final int code;
    private final SITI18NParam i18nParam;

    public int getCode() {
        return code;
    }

    public SITI18NParam getI18nParam() {
        return i18nParam;
    }
}
