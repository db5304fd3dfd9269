/*
 * Enumerates the outcomes of undoing a tax declaration export, each pairing a result counter
 * property, a numeric status and a localized message. SUCCESS carries the INFO code, OTHER_FAIL
 * the bare ERROR code, and each specific failure ERROR plus an offset of 1 to 3, so its reason can
 * be told apart by status. Callers use these values through the StatusInfo methods.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * desc: 撤销导出个税申报审核状态
 *
 */
public enum RollbackExportEnum implements StatusInfo {

    /**
     * 成功
     */
    SUCCESS("successnum", ResultStatusEnum.INFO.getCode(), new SITI18NParam("结束成功", "RollbackExportEnum_0", "sit-itc-business")),

    /**
     * 导出申报表状态为未导出失败
     */
    EXPORTSTATUS_FAIL("exportstatusfailnum", ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}导出申报表状态为未导出，无法撤销导出个税申报", "RollbackExportEnum_1", "sit-itc-business")),

    /**
     * 申报状态为已申报失败
     */
    REPORTSTATUS_FAIL("reportstatusfailnum", ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}申报状态为已申报，无法撤销导出个税申报", "RollbackExportEnum_2", "sit-itc-business")),

    /**
     * 结束状态为已结束失败
     */
    ENDSTATUS_FAIL("endstatusfailnum", ResultStatusEnum.ERROR.getCode() + 3, new SITI18NParam("{0}{1}结束状态为已结束，无法撤销导出个税申报", "RollbackExportEnum_3", "sit-itc-business")),

    /**
     * 其他原因导致的失败
     */
    OTHER_FAIL("otherfailnum", ResultStatusEnum.ERROR.getCode(), new SITI18NParam("{0}{1}因其他原因，无法结束", "RollbackExportEnum_4", "sit-itc-business"));

    /**
     * Name of the property that counts results of this kind, e.g. successnum for SUCCESS.
     */
    private final String numProp;

    private final int status;

    private final SITI18NParam i18nParam;

    RollbackExportEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    @Override
    public String loadKDString(Object... params) {
        // The arguments go to this constant's SITI18NParam, whose failure texts carry {0} and {1}
        // placeholders.
        return i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        // Returns the constant name, e.g. ENDSTATUS_FAIL, not the localized text, which
        // loadKDString gives.
        return this.name();
    }

    @Override
    public String getNumProp() {
        return numProp;
    }
}
