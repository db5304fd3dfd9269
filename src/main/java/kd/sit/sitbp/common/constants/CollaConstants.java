/*
 * Groups shared string constants: Key holds entry key names, TypeValue holds type value strings,
 * and EXECUTE_RESULT names the result entry.
 */
package kd.sit.sitbp.common.constants;

/**
 * 全局常量类
 */
public interface CollaConstants {

    interface Key{
        /**
         * 数据类型键
         */
        String TYPE = "type";
        String OBJECT_ID = "dataId";
        String ENTITY_NUMBER = "entityNumber";
    }

    interface TypeValue{
        String NEW = "NEW";
        String CHANGE = "CHANGE";
        String DO_NOTHING = "DO_NOTHING";
        String ENABLE = "ENABLE";
        String DISABLE = "DISABLE";
        String SYNC = "SYNC";
    }

    /**
     * 返回结果
     */
    String EXECUTE_RESULT = "executeResult";

}
