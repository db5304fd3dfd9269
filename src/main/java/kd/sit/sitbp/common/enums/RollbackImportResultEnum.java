/*
 * Enumerates the outcomes of deleting imported tax bureau data from tax records, each with a
 * result counter property, a numeric status and a localized message. SUCCESS uses the INFO code,
 * OTHER_FAIL the bare ERROR code, and the other failures ERROR plus an offset. The values are read
 * through the StatusInfo methods, so they can be handled alongside the other rollback result
 * enums.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * desc: 撤销导入税局数据状态
 *
 */
public enum RollbackImportResultEnum implements StatusInfo {

    /**
     * 成功
     */
    SUCCESS("successnum", ResultStatusEnum.INFO.getCode(), new SITI18NParam("税局数据结果成功", "RollbackImportResultEnum_SUCCESS", "sit-itc-business")),

    /**
     * 没有导入
     */
    NOT_IMPORT_FAIL("rollbackimportfailnum", ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}个税记录未导入税局数据，无法删除税局数据", "Rollback_IMPORT_FAIL", "sit-itc-business")),

    /**
     * 对应的薪资核算记录已获取个税数据
     */
    PUSH_SALARY_FILE("pushsalaryfailnum", ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}个税记录对应的薪资核算记录已获取个税数据，无法删除税局数据", "RollbackImportResultEnum_PUSH_SALARY_FILE", "sit-itc-business")),

    /**
     * 数据拆分失败
     */
    DEALT_DATA_FILE("dealttaxdatafilenum", ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}数据拆分失败，无法删除税局数据", "RollbackImportResultEnum_DEALT_DATA_FILE", "sit-itc-business")),

    /**
     * 其他原因
     */
    OTHER_FAIL("otherfailnum", ResultStatusEnum.ERROR.getCode(), new SITI18NParam("{0}{1}因其他原因，无法删除税局数据", "RollbackImportResultEnum_OTHER_FAIL", "sit-itc-business"));

    /**
     * Property name under which results of this kind are counted, e.g. rollbackimportfailnum for
     * NOT_IMPORT_FAIL.
     */
    private final String numProp;

    private final int status;

    private final SITI18NParam i18nParam;

    RollbackImportResultEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    @Override
    public String loadKDString(Object... params) {
        // Arguments are handed to the message's SITI18NParam, whose failure texts hold {0} and {1}
        // placeholders.
        return i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        // Gives the constant name, e.g. PUSH_SALARY_FILE, rather than the localized message.
        return this.name();
    }

    @Override
    public String getNumProp() {
        return numProp;
    }
}
