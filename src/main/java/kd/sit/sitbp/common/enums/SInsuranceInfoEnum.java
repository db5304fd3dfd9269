/*
 * Collects shared texts such as separators, yes and no labels, confirmation prompts and permission
 * messages, each with a numeric code from 1000001 upward and a localized SITI18NParam. Callers
 * pick a constant and read its text in one of three ways: getErrInfo for plain or parameter-filled
 * text, getInfo for text formatted with String.format, or getLocaleString for a LocaleString.
 * getErrCode exposes the numeric code as a string.
 */
package kd.sit.sitbp.common.enums;

import java.util.Locale;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.sit.sitbp.common.model.SITI18NParam;

/**
 * desc: 错误码枚举
 *
 */
public enum SInsuranceInfoEnum {

    /**
     * 顿号
     */
    COMMON_STOP_SIGN(1000001L, new SITI18NParam("、", "SInsuranceInfoEnum_001", "sit-sitbp-common")),

    /**
     * 双引号
     */
    COMMON_QUOTES(1000002L, new SITI18NParam("“{0}”", "SInsuranceInfoEnum_002", "sit-sitbp-common")),

    /**
     * 同批次存在处理失败的数据
     */
    COMMON_IMPORT_OP_ERR(1000003L,
            new SITI18NParam("同批次数据存在处理失败的数据，则整批次皆失败。","SInsuranceInfoEnum_003", "sit-sitbp-common")),

    /**
     * 数据权限变更
     */
    COMMON_DATA_RIGHT_CHANGED(1000004L, new SITI18NParam("对不起，您的数据权限已发生变更，无法继续操作，请重新打开页面。","SInsuranceInfoEnum_004", "sit-sitbp-common")),

    /**
     * 取消操作
     */
    COMMON_IMPORT_CANCEL_OP(1000005L, new SITI18NParam("取消了操作","SInsuranceInfoEnum_005", "sit-sitbp-common")),
    /**
     * 导入数据校验发现错误
     */
    COMMON_IMPORT_VALIDATE_DATA_ERR(1000006L, new SITI18NParam("数据校验发现错误","SInsuranceInfoEnum_006", "sit-sitbp-common")),

    /**
     * 是
     */
    COMMON_YES(1000007L, new SITI18NParam("是","SInsuranceInfoEnum_007", "sit-sitbp-common")),

    /**
     * 否
     */
    COMMON_NO(1000008L, new SITI18NParam("否","SInsuranceInfoEnum_008", "sit-sitbp-common")),
    /**
     * {0}功能权限已发生变更，无法继续操作，请重新打开页面。
     */
    COMMON_FUNCTION_RIGHT_CHANGED(1000009L, new SITI18NParam("对不起，您的{0}功能权限已发生变更，无法继续操作，请重新打开页面。","SInsuranceInfoEnum_009", "sit-sitbp-common")),

    /**
     * 编码长度不对,不能生成校验码。
     */
    COMMON_CODE_RULE_ERR_LENGTH(1000010L, new SITI18NParam("编码长度不对,不能生成校验码。","SInsuranceInfoEnum_010", "sit-sitbp-common")),

    /**
     * 编码规则异常，请联系管理员。
     */
    COMMON_CODE_RULE_SYSTEM_ERR(1000011L, new SITI18NParam("编码规则异常，请联系管理员。","SInsuranceInfoEnum_011", "sit-sitbp-common")),

    /**
     * 返回编辑
     */
    COMMON_CONFIRM_RETURN_EDIT(1000012L, new SITI18NParam("返回编辑","SInsuranceInfoEnum_012", "sit-sitbp-common")),

    /**
     * 直接退出
     */
    COMMON_CONFIRM_RETURN_DIR(1000013L, new SITI18NParam("直接退出","SInsuranceInfoEnum_013", "sit-sitbp-common")),

    /**
     * 确认描述
     */
    COMMON_CONFIRM_DES(1000014L, new SITI18NParam("检测到您有更改内容，是否不保存直接退出？\r\n若不保存，将丢失这些更改。","SInsuranceInfoEnum_014", "sit-sitbp-common")),

    /**
     * 分批处理的提示
     */
    COMMON_BATCH_OP_TIPS(1000015L, new SITI18NParam("待处理的数据比较多，正在分批...","SInsuranceInfoEnum_015", "sit-sitbp-common")),

    /**
     * {0}不允许修改。
     */
    COMMON_DATA_MODIFY_NOT_ALLOWED(1000016L, new SITI18NParam("{0}不允许修改。","SInsuranceInfoEnum_016", "sit-sitbp-common")),
    /**
     * 不能%1$s。您没有【%2$s】【%3$s】的数据规则权限，请联系管理员。
     */
    COMMON_DATA_NOT_HAS_DATA_RIGHT(1000017L, new SITI18NParam("不能%1$s。您没有【%2$s】【%3$s】的数据规则权限，请联系管理员。","SInsuranceInfoEnum_017", "sit-sitbp-common")),
    /**
     * 修改
     */
    COMMON_PERMISSION_MODIFY(1000018L, new SITI18NParam("修改","SInsuranceInfoEnum_018", "sit-sitbp-common"));



    /**
     * Kept as a Long and turned into text only in getErrCode.
     */
    private final Long errCode;
    private final SITI18NParam errInfo;

    SInsuranceInfoEnum(Long errCode, SITI18NParam errInfo) {
        this.errCode = errCode;
        this.errInfo = errInfo;
    }

    public String getErrInfo() {
        // Loads the text with no arguments, suited to constants without placeholders, such as
        // COMMON_YES.
        return errInfo.loadKDString();
    }

    public String getErrInfo(Object... params) {
        // Passes the arguments to SITI18NParam, matching texts that use {0} placeholders such as
        // COMMON_QUOTES.
        return errInfo.loadKDString(params);
    }

    public String getInfo(Object... params) {
        // Loads the text without arguments, then fills it with String.format under Locale.ROOT so
        // the result does not depend on the JVM default locale. This suits %1$s style texts:
        // COMMON_DATA_NOT_HAS_DATA_RIGHT with the arguments "修改", "A", "B" formats its Chinese
        // text to 不能修改。您没有【A】【B】的数据规则权限，请联系管理员。 A {0} placeholder is not filled by String.format.
        return String.format(Locale.ROOT, errInfo.loadKDString(), params);
    }
    public LocaleString getLocaleString() {
        // Looks up the description and resource ID of this constant's SITI18NParam under the fixed
        // sit-sitbp-common project, which every constant here uses.
        return ResManager.getLocaleString(this.errInfo.getDescription(), this.errInfo.getResourceID(), "sit-sitbp-common");
    }

    public String getErrCode() {
        // Converts the Long code to decimal text, e.g. 1000001 becomes "1000001".
        return String.valueOf(errCode);
    }
}
