/*
 * Lists the outcomes of importing special additional deduction data, each with a count property
 * key, a status and a localized template returned by the StatusInfo methods.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

public enum ImportSpecialAdditionalDeductEnum implements StatusInfo{

    SUCCESS("successnum",
            ResultStatusEnum.INFO.getCode(), new SITI18NParam("导入专项附加扣除数据报操作完成", "ImportSpecialAdditionalDeductEnum_0", "sit-itc-business")),

    /**
     * SUCCESS uses the INFO status, while END_FAIL and OTHER_FAIL use ERROR + 1 and ERROR + 2;
     * both failure templates expect two arguments, {0} and {1}.
     */
    END_FAIL("endfailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}数据准备状态为已完成，无法再次导入；", "ImportSpecialAdditionalDeductEnum_END_FAIL", "sit-itc-business")),

    OTHER_FAIL("otherfailnum",
            ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}因其他原因，导入专项附加扣除数", "ImportSpecialAdditionalDeductEnum_OTHER_FAIL", "sit-itc-business"));

    private final String numProp;
    private final int status;
    private final SITI18NParam i18nParam;

    ImportSpecialAdditionalDeductEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    @Override
    public String loadKDString(Object... params) {
        return this.i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the constant name, not the localized text.
     */
    @Override
    public String getMessage() {
        return name();
    }

    @Override
    public String getNumProp() {
        return numProp;
    }
}
