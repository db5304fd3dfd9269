/*
 * Lists the outcomes of the end operation, with a count property key, a status and a localized
 * template for each entry, exposed through the StatusInfo methods. SUCCESS carries the INFO
 * status, and failures carry the ERROR status with an offset for the two specific failures.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * 结束结果枚举
 */
public enum EndResultEnum implements StatusInfo{

    SUCCESS("successnum",
            ResultStatusEnum.INFO.getCode(), new SITI18NParam("结束成功", "EndResultEnum_0", "sit-itc-business")),

    STATUS_FAIL("statusfailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}已结束，请勿重复操作", "EndResultEnum_1", "sit-itc-business")),

    SRC_STATUS_FILE("srcstatusfailnum",
            ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}个税源数据有最新版本还未导入，无法结束，需重新导入", "EndResultEnum_2", "sit-itc-business")),

    /**
     * OTHER_FAIL uses the bare ERROR status with no offset, which keeps it distinct from
     * STATUS_FAIL (+1) and SRC_STATUS_FILE (+2).
     */
    OTHER_FAIL("otherfailnum",
            ResultStatusEnum.ERROR.getCode(), new SITI18NParam("{0}{1}因其他原因，无法结束", "EndResultEnum_3", "sit-itc-business"));


    private final String numProp;
    private final int status;
    private final SITI18NParam i18nParam;

    EndResultEnum(String numProp, int status, SITI18NParam i18nParam) {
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
     * Yields the constant name, not message text.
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
