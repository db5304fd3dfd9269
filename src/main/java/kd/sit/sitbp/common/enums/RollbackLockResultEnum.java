/*
 * Enumerates the outcomes of undoing a tax declaration lock, each with a result counter property,
 * a numeric status and a localized message. IMPORT_FAIL is built on the WARN code, not ERROR, and
 * its text reports that the imported data was deleted. The status and source status failures take
 * ERROR plus 3 to 6, and their messages add placeholders for the record status text: {2} for the
 * tax record variants, and {2} and {3} for the raw data variants. Callers read each value through
 * StatusInfo.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * desc: 撤销锁定个税申报状态
 *
 */
public enum RollbackLockResultEnum implements StatusInfo {

    /**
     * 成功
     */
    SUCCESS("successnum", ResultStatusEnum.INFO.getCode(), new SITI18NParam("撤销锁定成功", "RollbackLockResultEnum_SUCCESS", "sit-itc-business")),

    /**
     * 已导入个税数据
     */
    IMPORT_FAIL("importfailnum", ResultStatusEnum.WARN.getCode() + 2, new SITI18NParam("{0}{1}已导入个税数据，已删除导入数据", "RollbackLockResultEnum_IMPORT_FAIL", "sit-itc-business")),

    /**
     * 未锁定失败
     */
    UNLOCK_FAIL("unlockfailnum", ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}尚未锁定，无需撤销锁定", "RollbackLockResultEnum_UNLOCK_FAIL", "sit-itc-business")),

    /**
     * 已推送算薪
     */
    PUSH_SALARY_FILE("pushsalaryfailnum", ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}已推送算薪，无法撤销锁定", "RollbackLockResultEnum_PUSH_SALARY_FILE", "sit-itc-business")),

    /**
     * 个税记录状态错误
     */
    TAX_DATA_STATUS_ERROR("taxdata_declare_end", ResultStatusEnum.ERROR.getCode() + 3, new SITI18NParam("{0}{1}个税记录状态为{2}，无法撤销锁定", "RollbackLockResultEnum_TAX_DATA_STATUS_ERROR", "sit-itc-business")),

    /**
     * 对应的薪资核算记录状态错误
     */
    TAX_DATA_SRC_STATUS_ERROR("taxdata_srcstatus", ResultStatusEnum.ERROR.getCode() + 4, new SITI18NParam("{0}{1}个税记录对应的薪资核算记录状态为{2}，无法撤销锁定", "RollbackLockResultEnum_TAX_DATA_SRC_STATUS_ERROR", "sit-itc-business")),

    /**
     * 个税源数据的个税记录状态错误
     */
    TAX_RAW_DATA_STATUS_ERROR("taxrawdata_import_lock", ResultStatusEnum.ERROR.getCode() + 5, new SITI18NParam("{0}{1}{2}个税记录状态为{3}，无法撤销锁定", "RollbackLockResultEnum_TAX_RAW_DATA_STATUS_ERROR", "sit-itc-business")),

    /**
     * 个税源数据对应的薪资核算记录状态错误
     */
    TAX_RAW_DATA_SRC_STATUS_ERROR("taxrawdata_srcstatus", ResultStatusEnum.ERROR.getCode() + 6, new SITI18NParam("{0}{1}{2}个税记录对应的薪资核算记录状态为{3}，无法撤销锁定", "RollbackLockResultEnum_TAX_RAW_DATA_SRC_STATUS_ERROR", "sit-itc-business")),

    /**
     * 其他原因失败
     */
    OTHER_FAIL("otherfailnum", ResultStatusEnum.ERROR.getCode(), new SITI18NParam("{0}{1}因其他原因，无法撤销锁定", "RollbackLockResultEnum_OTHER_FAIL", "sit-itc-business"));

    /**
     * Counter property for this result; the status error constants use names such as
     * taxdata_srcstatus instead of a name ending in num.
     */
    private final String numProp;

    /**
     * ResultStatusEnum code plus an offset, e.g. ERROR + 5 for TAX_RAW_DATA_STATUS_ERROR, so each
     * failure reason maps to its own value.
     */
    private final int status;

    private final SITI18NParam i18nParam;

    RollbackLockResultEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    @Override
    public String loadKDString(Object... params) {
        // The caller must supply as many arguments as the chosen text has placeholders, four for
        // the raw data status errors.
        return i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        // Returns the constant name, e.g. UNLOCK_FAIL, not the translated text.
        return this.name();
    }

    @Override
    public String getNumProp() {
        return numProp;
    }
}
