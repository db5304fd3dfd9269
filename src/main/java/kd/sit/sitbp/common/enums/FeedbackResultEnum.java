/*
 * Lists the outcomes of pushing data to salary calculation. Each entry pairs a count property key,
 * a status and a localized message template. SUCCESS uses the INFO status, and each failure uses
 * the ERROR status plus a distinct offset from 1 to 8, so status alone identifies the failure. The
 * overridden StatusInfo methods only return these stored values, and getMessage gives the constant
 * name.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * 算薪推送结果枚举
 */
public enum FeedbackResultEnum implements StatusInfo {

    SUCCESS("successnum",
            ResultStatusEnum.INFO.getCode(),
            new SITI18NParam("推送算薪成功", "FeedbackResultEnum_0", "sit-itc-business")),

    REF_STATUS_FAIL("refstatusfailnum",
            ResultStatusEnum.ERROR.getCode() + 1,
            new SITI18NParam("{0}{1}：{2}的算薪数据未导入，无法推送算薪", "FeedbackResultEnum_1",
                    "sit-itc-business")),

    DECLARE_STATUS_FAIL("declarestatusfailnum",
            ResultStatusEnum.ERROR.getCode() + 2,
            new SITI18NParam("{0}{1}：{2}的记录没有导入税局数据，无法推送算薪", "FeedbackResultEnum_2",
                    "sit-itc-business")),

    /**
     * The FEEDBACK_STATUS_FAIL template has only {0} and {1}, with no {2} slot, unlike the other
     * failure templates here.
     */
    FEEDBACK_STATUS_FAIL("feedbackstatusfailnum",
            ResultStatusEnum.ERROR.getCode() + 3,
            new SITI18NParam("{0}{1}：推送算薪状态为已推送，无需再次推送", "FeedbackResultEnum_3",
                    "sit-itc-business")),
    SPLIT_CONFIG_FAIL("splitconfigfailnum",
            ResultStatusEnum.ERROR.getCode() + 4,
            new SITI18NParam("{0}{1}{2}：没有配置拆分算法，请先配置", "FeedbackResultEnum_4",
                    "sit-itc-business")),
    NETTAX_CONFIG_FAIL("nettaxconfigfailnum",
            ResultStatusEnum.ERROR.getCode() + 5,
            new SITI18NParam("{0}{1}{2}：没有配置净税收公式，请先配置", "FeedbackResultEnum_5",
                    "sit-itc-business")),
    NETTAX_ALGO_FAIL("nettaxalgofailnum",
            ResultStatusEnum.ERROR.getCode() + 6,
            new SITI18NParam("{0}{1}{2}：计算的净税收比例信息为空，请联系管理员查看日志", "FeedbackResultEnum_6",
                    "sit-itc-business")),
    TAXITEM_CONFIG_FAIL("taxitemconfigfailnum",
            ResultStatusEnum.ERROR.getCode() + 7,
            new SITI18NParam("{0}{1}：个税项目{2}的信息为空", "FeedbackResultEnum_7",
                    "sit-itc-business")),
    /**
     * LOCK_STATUS_FAIL takes the highest offset, ERROR + 8, so any failure added after it needs a
     * new offset to keep statuses unique.
     */
    LOCK_STATUS_FAIL("lockstatusfailnum",
            ResultStatusEnum.ERROR.getCode() + 8,
            new SITI18NParam("{0}{1}:“{2}”的记录未锁定，无法推送算薪", "FeedbackResultEnum_8",
                    "sit-itc-business"));

    private final String numProp;
    private final int status;
    private final SITI18NParam i18nParam;

    FeedbackResultEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    /**
     * Delegates to this entry's SITI18NParam with the arguments meant for the {0}, {1} and {2}
     * placeholders, in that order.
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
