/*
 * Declares the enum type with no constants, so it has no values.
 */
package kd.sit.sitbp.common.enums;

/**
 * 协作规则执行错误码
 */
public enum CollaRuleErrorCodeEnum {
    ;
}
