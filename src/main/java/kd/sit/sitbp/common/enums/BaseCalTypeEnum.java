/*
 * Enumerates the two base-calculation types, each tied to a fixed string code returned by getCode.
 */
package kd.sit.sitbp.common.enums;

/**
 * 基数计算类型
 */
public enum BaseCalTypeEnum {

    ADD_OR_CHANGE_STD("0"),

    /**
     * 基数调整
     */
    CHANGE_BASE("1");

    private final String code;

    BaseCalTypeEnum(String value) {
        code = value;
    }

    public String getCode() {
        return this.code;
    }
}
