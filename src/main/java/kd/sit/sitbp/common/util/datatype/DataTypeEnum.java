/*
 * Has one constant, DATE_TIME, mapped to java.util.Date; BaseDataConverter looks constants up by
 * name.
 */
package kd.sit.sitbp.common.util.datatype;

import java.util.Date;

/**
 * 数据类型枚举，名称对应转换的目标类型
 */
public enum DataTypeEnum {

    /**
     * 日期时间
     */
    DATE_TIME(Date.class);

    private final Class<?> type;

    DataTypeEnum(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
