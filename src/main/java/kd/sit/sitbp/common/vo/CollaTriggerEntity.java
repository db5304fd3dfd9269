/*
 * Describes one collaboration trigger: its id, a field-mapping flag kept as the string "1" or "0",
 * the triggering object name, a map from field to rule id, a field list and the execute plugins to
 * run. The fieldRules, fields and plugins getters create and store an empty collection on first
 * access. Unknown JSON properties are ignored when the class is read by Jackson. The plugins list
 * is excluded both from JSON and from toMap, so only the descriptive data travels in either form.
 */
package kd.sit.sitbp.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 触发器对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollaTriggerEntity implements Serializable {

    private static final long serialVersionUID = 1462871400068495111L;

    /**
     * 主键
     */
    private Long triggerId;

    /**
     * 字段映射标识（"1"/"0"）
     */
    private String fieldMap;

    /**
     * 触发实体
     */
    private String objectName;

    /**
     * 字段-规则映射集合
     */
    private Map<String, Long> fieldRules;

    /**
     * 字段集合
     */
    private List<String> fields;

    /**
     * Keeps the plugin objects out of Jackson serialisation and deserialisation, so plugins must
     * be attached in code after the trigger is read.
     */
    @JsonIgnore
    private List<AbstractCloudCollaExecutePlugin> plugins;

    public Long getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(Long triggerId) {
        this.triggerId = triggerId;
    }

    public String getFieldMap() {
        return fieldMap;
    }

    public void setFieldMap(String fieldMap) {
        this.fieldMap = fieldMap;
    }

    /**
     * Maps true to "1" and false to "0". A null argument throws NullPointerException when the
     * Boolean is unboxed.
     */
    @Deprecated
    public void setFieldMap(Boolean fieldMap) {
        this.fieldMap = fieldMap ? "1" : "0";
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public List<AbstractCloudCollaExecutePlugin> getPlugins() {
        // Stored on first access, so plugins added through the returned list stay attached to this
        // trigger.
        if(plugins == null){
            plugins = new ArrayList<>();
        }

        return plugins;
    }

    public void setPlugins(List<AbstractCloudCollaExecutePlugin> plugins) {
        this.plugins = plugins;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public Map<String, Long> getFieldRules() {
        if(fieldRules == null){
            fieldRules = new HashMap<>();
        }
        return fieldRules;
    }

    public void setFieldRules(Map<String, Long> fieldRules) {
        this.fieldRules = fieldRules;
    }

    public List<String> getFields() {
        if(fields == null){
            fields = new ArrayList<>(10);
        }
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }


    /**
     * plugins is left out. Because the getters are used, fieldRules and fields appear as empty
     * collections rather than null, while triggerId, fieldMap and objectName may be null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>(16);
        result.put("triggerId", getTriggerId());
        result.put("fieldMap", getFieldMap());
        result.put("objectName", getObjectName());
        result.put("fieldRules", getFieldRules());
        result.put("fields", getFields());

        return result;
    }
}
