/*
 * Lists the outcomes of the lock operation with the same structure as the end results: a count
 * property key, a status and a localized template for each entry, exposed unchanged through the
 * StatusInfo methods.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * 锁定结果枚举
 */
public enum LockResultEnum implements StatusInfo {

    SUCCESS("successnum",
            ResultStatusEnum.INFO.getCode(), new SITI18NParam("锁定成功", "LockResultEnum_SUCCESS", "sit-itc-business")),

    STATUS_FAIL("statusfailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}已经锁定", "LockResultEnum_STATUS_FAIL", "sit-itc-business")),

    SRC_STATUS_FILE("srcstatusfailnum",
            ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}个税源数据有最新版本还未导入，无法锁定，需重新导入", "LockResultEnum_SRC_STATUS_FILE", "sit-itc-business")),

    /**
     * OTHER_FAIL takes the plain ERROR status, which keeps it distinct from STATUS_FAIL (+1) and
     * SRC_STATUS_FILE (+2); each failure template expects two arguments.
     */
    OTHER_FAIL("otherfailnum",
            ResultStatusEnum.ERROR.getCode(), new SITI18NParam("{0}{1}因其他原因，无法锁定", "LockResultEnum_OTHER_FAIL", "sit-itc-business"));


    private final String numProp;
    private final int status;
    private final SITI18NParam i18nParam;

    LockResultEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    /**
     * Passes the arguments on to this entry's SITI18NParam for the {0} and {1} placeholders.
     */
    @Override
    public String loadKDString(Object... params) {
        return this.i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public String getMessage() {
        return name();
    }

    @Override
    public String getNumProp() {
        return numProp;
    }
}
