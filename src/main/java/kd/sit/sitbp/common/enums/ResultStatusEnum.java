/*
 * Has three levels, INFO, WARN and ERROR, each with a fixed numeric code read through getCode.
 */
package kd.sit.sitbp.common.enums;

/**
 * 结果状态枚举。结果枚举在这些编码上加 1 到 8 的偏移，各编码相隔 100，偏移不会落入另一状态。
 */
public enum ResultStatusEnum {

    INFO(100),

    WARN(200),

    ERROR(300);

    private final int code;

    ResultStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
