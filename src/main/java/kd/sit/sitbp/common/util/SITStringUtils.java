/*
 * String checks: emptiness that treats blank text as empty, and equality through Objects.equals.
 */
package kd.sit.sitbp.common.util;

import java.util.Objects;

/**
 * 字符串工具
 */
public class SITStringUtils {

    /**
     * null 或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 空值安全的比较，两个 null 相等
     */
    public static boolean equals(String str1, String str2) {
        return Objects.equals(str1, str2);
    }
}
