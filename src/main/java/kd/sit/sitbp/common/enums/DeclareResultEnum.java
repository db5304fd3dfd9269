/*
 * Lists the outcomes of the mark-as-declared operation, each pairing a result-count property key,
 * a numeric status and a localized message template. SUCCESS uses the INFO status and each failure
 * uses the ERROR status plus an offset. The StatusInfo methods only expose these three stored
 * values.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

public enum DeclareResultEnum implements StatusInfo {

    SUCCESS("successnum",
            ResultStatusEnum.INFO.getCode(), new SITI18NParam("标记申报操作完成", "DeclareEnum_0", "sit-itc-business")),

    /**
     * NOT_IMPORT_FAIL, NOT_PUSH_SALARY_FAIL and SALARY_OBTAIN_FAIL all use ERROR + 1, so status
     * alone cannot tell them apart; only their numProp keys differ.
     */
    NOT_IMPORT_FAIL("notimportfailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}存在所得项目“{2}”未导入税局数据，无法标记申报。", "DeclareEnum_NOT_IMPORT_FAIL", "sit-itc-business")),

    NOT_PUSH_SALARY_FAIL("notpushsalaryfailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}存在所得项目“{2}”未推送算薪，无法标记申报。", "DeclareEnum_NOT_PUSH_SALARY_FAIL", "sit-itc-business")),

    SALARY_OBTAIN_FAIL("salaryobtainfailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("{0}{1}存在所得项目“{2}”算薪接收状态为已退回或为空，无法标记申报。", "DeclareEnum_SALARY_OBTAIN_FAIL", "sit-itc-business")),

    DECLARED_FAIL("declaredfailnum",
            ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("{0}{1}存在所得项目“{2}”个税记录申报状态为已申报，无法再次标记申报。", "DeclareEnum_DECLARED_FAIL", "sit-itc-business")),

    END_FAIL("endfailnum",
            ResultStatusEnum.ERROR.getCode() + 3, new SITI18NParam("{0}{1}存在所得项目“{2}”个税记录结束状态为已结束，无法再次标记申报。", "DeclareEnum_END_FAIL", "sit-itc-business")),

    OTHER_FAIL("otherfailnum",
            ResultStatusEnum.ERROR.getCode() + 4, new SITI18NParam("{0}{1}存在所得项目“{2}”因其他原因，无法标记申报。", "DeclareEnum_OTHER_FAIL", "sit-itc-business"));

    private final String numProp;
    private final int status;
    private final SITI18NParam i18nParam;

    DeclareResultEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    /**
     * Delegates to this entry's SITI18NParam, passing the values for the template's {0}, {1} and
     * {2} placeholders in that order.
     */
    @Override
    public String loadKDString(Object... params) {
        return this.i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the constant name, such as DECLARED_FAIL, not the localized text; use loadKDString
     * for display text.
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
