/*
 * Lists the outcomes of importing salary calculation data. Besides SUCCESS, three informational
 * results (SFST, SFAT and AF) use the INFO status plus 1 to 3 and mark data that was already
 * imported. Failures use the ERROR status plus 1 to 7, and OTHER_FAIL uses the bare ERROR status.
 * Each entry also holds a count property key and a localized template, exposed through the
 * StatusInfo methods.
 */
package kd.sit.sitbp.common.enums;

import kd.sit.sitbp.common.api.StatusInfo;
import kd.sit.sitbp.common.model.SITI18NParam;

public enum RefResultEnum implements StatusInfo {


    SUCCESS("successnum",
            ResultStatusEnum.INFO.getCode(), new SITI18NParam("导入成功", "RefResultEnum_SUCCESS", "sit-itc-business")),

    /**
     * The templates from here on take the file number as {0} and two further values as {1} and
     * {2}.
     */
    SFST("sfstnum",
            ResultStatusEnum.INFO.getCode() + 1, new SITI18NParam("档案编号{0}：{1}{2}已经导入过算薪数据，本次为更新导入", "RefResultEnum_SFST", "sit-itc-business")),

    SFAT("sfatnum",
            ResultStatusEnum.INFO.getCode() + 2, new SITI18NParam("档案编号{0}：{1}{2}已经导入过算薪数据，本次为累计导入", "RefResultEnum_SFAT", "sit-itc-business")),

    AF("afnum",
            ResultStatusEnum.INFO.getCode() + 3, new SITI18NParam("档案编号{0}：{1}{2}已经导入过算薪数据，本次为累计导入", "RefResultEnum_AF", "sit-itc-business")),

    FILE_FAIL("filefailnum",
            ResultStatusEnum.ERROR.getCode() + 1, new SITI18NParam("档案编号{0}：{1}{2}档案状态不匹配，本次无法导入", "RefResultEnum_FILE_FAIL_0", "sit-itc-business")),

    STATUS_FAIL("statusfailnum",
            ResultStatusEnum.ERROR.getCode() + 2, new SITI18NParam("档案编号{0}：{1}{2}个税记录申报状态为已锁定或者已申报，本次无法导入", "RefResultEnum_STATUS_FAIL", "sit-itc-business")),

    SRC_IN_CAL_FAIL("srcincalfailnum",
            ResultStatusEnum.ERROR.getCode() + 3, new SITI18NParam("档案编号{0}：{1}{2}个税源数据正在重新计算", "RefResultEnum_SRC_IN_CAL_FAIL", "sit-itc-business")),

    /**
     * TAX_DATA_STATUS_ERROR is the only template with a fourth placeholder, {3}, for the record
     * status, so it needs four arguments.
     */
    TAX_DATA_STATUS_ERROR("personnotdeclare",
            ResultStatusEnum.ERROR.getCode() + 4, new SITI18NParam("档案编号{0}：{1}{2}个税记录状态为{3}，本次无法导入", "RefResultEnum_TAX_DATA_STATUS_ERROR", "sit-itc-business")),

    /**
     * TAX_RAW_DATA_STATUS_ERROR, PERSON_NOT_DECLARE and TAX_DATA_STATUS_ERROR share the numProp
     * key personnotdeclare, so only their status values tell them apart.
     */
    TAX_RAW_DATA_STATUS_ERROR("personnotdeclare",
            ResultStatusEnum.ERROR.getCode() + 5, new SITI18NParam("档案编号{0}：{1}{2}算薪数据对应的个税记录分录已锁定，本次无法导入", "RefResultEnum_TAX_RAW_DATA_STATUS_ERROR", "sit-itc-business")),

    PERSON_NOT_DECLARE("personnotdeclare",
            ResultStatusEnum.ERROR.getCode() + 6, new SITI18NParam("档案编号{0}：{1}{2}人员未报送，本次无法导入", "RefResultEnum_PERSON_NOT_DECLARE", "sit-itc-business")),

    PERSON_DECLARE_AT_FUTURE("persondeclareatfuture",
            ResultStatusEnum.ERROR.getCode() + 7, new SITI18NParam("档案编号{0}：{1}{2}人员报送在未来时间，本次无法导入", "RefResultEnum_PERSON_DECLARE_AT_FUTURE", "sit-itc-business")),

    OTHER_FAIL("otherfailnum",
            ResultStatusEnum.ERROR.getCode(), new SITI18NParam("档案编号{0}：{1}{2}因其他原因，本次无法导入", "RefResultEnum_OTHER_FAIL", "sit-itc-business"));

    private final String numProp;
    private final int status;
    private final SITI18NParam i18nParam;

    RefResultEnum(String numProp, int status, SITI18NParam i18nParam) {
        this.numProp = numProp;
        this.status = status;
        this.i18nParam = i18nParam;
    }

    @Override
    public String loadKDString(Object... params) {
        return i18nParam.loadKDString(params);
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the constant name, such as PERSON_NOT_DECLARE, rather than the formatted message.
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
