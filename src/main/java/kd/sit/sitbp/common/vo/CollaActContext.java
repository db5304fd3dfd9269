/*
 * Holds the state of one collaboration scheme within a run: scheme, policy, rule and scene
 * identifiers, the triggers to apply, and the data collected by field-mapping rules, field-level
 * rules and the rule engine. The getters for triggers, policyIds, both collected-data maps and
 * ruleEngineCustomizedResult create an empty collection on first access and store it, so callers
 * can add entries through the getter without calling a setter first. The other getters return null
 * until their setter is called. getOutputResult merges the two collected-data maps into one
 * output. toMap flattens the context into a plain map and nests each trigger through
 * CollaTriggerEntity.toMap. The parent CollaRuleExecuteContext reference ties this context to the
 * run that owns it.
 */
package kd.sit.sitbp.common.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.CollectionUtils;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 协作方案上下文对象
 */
public class CollaActContext implements Serializable {

    private static final long serialVersionUID = -1053647946694103755L;

    /**
     * 字段映射规则采集的数据
     */
    private Map<String, List<DynamicObject>> fieldMapResultData;

    /**
     * 字段级规则采集的数据
     */
    private Map<String, Object> fieldRuleResultData;

    /**
     * 协作方案分录数据
     */
    private DynamicObject payRollActGrpEntry;


    /**
     * 算薪组织对应的协作方案ID
     */
    private Long payRollActId;

    /**
     * 协作方案名称
     */
    private String payRollActName;

    /**
     * 企业定制的薪资策略ID
     */
    private Long policyId;

    /**
     * 企业定制的薪资规则ID
     */
    private Long ruleId;

    /**
     * 薪酬福利场景ID
     */
    private Long sceneId;

    /**
     * 场景绑定应用的编号
     */
    private String sceneAppNumber;
    /**
     * 薪酬福利场景编号
     */
    private String sceneNumber;

    /**
     * 多个策略ID
     */
    private List<Long> policyIds;

    /**
     * 策略的执行顺序
     */
    private Integer index;

    /**
     * 触发器集合
     */
    private List<CollaTriggerEntity> triggers;

    /**
     * 规则引擎的返回值
     */
    private Map<String, List<Map<String,Object>>> ruleEngineResult;
    /**
     * 规则引擎规则集定制化规则组的返回值
     */
    private Map<String, Map<String, String>> ruleEngineCustomizedResult;

    /**
     * 云端协作规则执行上下文
     */
    private CollaRuleExecuteContext parentCollaRuleExecuteContext;

    /**
     * 获取输出结果数据，合并字段映射与字段级规则的结果
     */
    public Map<String, Object> getOutputResult() {
        // A new map is built on each call, so adding or removing keys here does not change the
        // stored maps, though the value objects are shared. Field-rule entries are put second, so
        // they win on a shared key: if both maps hold "amount", the field-rule value is the one
        // returned. Going through the getters means a null map counts as empty, and that empty map
        // is also stored on the context.
        Map<String, Object> result = new HashMap<>();
        result.putAll(getFieldMapResultData());
        result.putAll(getFieldRuleResultData());
        return result;
    }

    public Long getPayRollActId() {
        return payRollActId;
    }

    public void setPayRollActId(Long payRollActId) {
        this.payRollActId = payRollActId;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId)
    {
        this.ruleId = ruleId;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public List<CollaTriggerEntity> getTriggers() {
        // The new list is stored, so later calls return the same instance and additions made
        // through the returned list are kept.
        if (triggers == null) {
            triggers = new ArrayList<>();
        }
        return triggers;
    }

    public void setTriggers(List<CollaTriggerEntity> triggers) {
        this.triggers = triggers;
    }

    public List<Long> getPolicyIds() {
        // Stored on first access, as with triggers, so getPolicyIds never returns null unless a
        // caller explicitly passes null to the setter and then reads the field elsewhere.
        if(policyIds == null){
            policyIds = new ArrayList<>();
        }
        return policyIds;
    }

    public void setPolicyIds(List<Long> policyIds) {
        this.policyIds = policyIds;
    }

    public Long getSceneId() {
        return sceneId;
    }

    public void setSceneId(Long sceneId)
    {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        // Reflection lists every declared field, so the output includes the parent context
        // reference and the raw DynamicObject entry.
        return ToStringBuilder.reflectionToString(this);
    }

    public Map<String, List<Map<String,Object>>> getRuleEngineResult() {
        return ruleEngineResult;
    }

    public void setRuleEngineResult(Map<String, List<Map<String, Object>>> ruleEngineResult) {
        this.ruleEngineResult = ruleEngineResult;
    }

    public String getSceneNumber() {
        return sceneNumber;
    }

    public void setSceneNumber(String sceneNumber) {
        this.sceneNumber = sceneNumber;
    }

    public String getPayRollActName() {
        return payRollActName;
    }

    public void setPayRollActName(String payRollActName) {
        this.payRollActName = payRollActName;
    }

    public CollaRuleExecuteContext getParentCollaRuleExecuteContext() {
        return parentCollaRuleExecuteContext;
    }

    public void setParentCollaRuleExecuteContext(CollaRuleExecuteContext parentCollaRuleExecuteContext) {
        this.parentCollaRuleExecuteContext = parentCollaRuleExecuteContext;
    }

    public Map<String, List<DynamicObject>> getFieldMapResultData() {
        // Lazily created and stored, with initial capacity 16. Collectors can put results straight
        // into the returned map.
        if (fieldMapResultData == null) {
            fieldMapResultData = new HashMap<>(16);
        }
        return fieldMapResultData;
    }

    public void setFieldMapResultData(Map<String, List<DynamicObject>> fieldMapResultData) {
        this.fieldMapResultData = fieldMapResultData;
    }

    public Map<String, Object> getFieldRuleResultData() {
        // Same lazy rule as the field-map data. This is the map whose entries override the
        // field-map data in getOutputResult.
        if (fieldRuleResultData == null) {
            fieldRuleResultData = new HashMap<>(16);
        }
        return fieldRuleResultData;
    }

    public void setFieldRuleResultData(Map<String, Object> fieldRuleResultData) {
        this.fieldRuleResultData = fieldRuleResultData;
    }

    public DynamicObject getPayRollActGrpEntry() {
        return payRollActGrpEntry;
    }

    public void setPayRollActGrpEntry(DynamicObject payRollActGrpEntry) {
        this.payRollActGrpEntry = payRollActGrpEntry;
    }

    public Map<String, Map<String, String>> getRuleEngineCustomizedResult() {
        // Unlike ruleEngineResult, which stays null until set, this map is always created on first
        // read.
        if (ruleEngineCustomizedResult == null) {
            ruleEngineCustomizedResult = new HashMap<>(16);
        }
        return ruleEngineCustomizedResult;
    }

    public void setRuleEngineCustomizedResult(Map<String, Map<String, String>> ruleEngineCustomizedResult) {
        this.ruleEngineCustomizedResult = ruleEngineCustomizedResult;
    }

    public String getSceneAppNumber() {
        return sceneAppNumber;
    }

    public void setSceneAppNumber(String sceneAppNumber) {
        this.sceneAppNumber = sceneAppNumber;
    }

    /**
     * Keys are the field names, and unset scalar fields are stored as null values, which HashMap
     * allows. Maps and lists are put in as the live instances, not copies. Calling this method
     * also initialises any null lazy collections as a side effect. parentCollaRuleExecuteContext
     * is left out, so when the parent's toMap nests this result it does not loop back to the
     * parent.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>(16);
        result.put("fieldMapResultData", getFieldMapResultData());
        result.put("fieldRuleResultData", getFieldRuleResultData());
        result.put("payRollActGrpEntry", getPayRollActGrpEntry());
        result.put("payRollActId", getPayRollActId());
        result.put("payRollActName", getPayRollActName());

        result.put("policyId", getPolicyId());
        result.put("ruleId", getRuleId());
        result.put("sceneId", getSceneId());
        result.put("sceneAppNumber", getSceneAppNumber());
        result.put("sceneNumber", getSceneNumber());
        result.put("policyIds", getPolicyIds());
        result.put("index", getIndex());
        result.put("ruleEngineResult", getRuleEngineResult());
        result.put("ruleEngineCustomizedResult", getRuleEngineCustomizedResult());

        List<CollaTriggerEntity> triggerList = getTriggers();
        // getTriggers never returns null, so this check is only about emptiness. With no triggers,
        // the "triggers" key is absent rather than holding an empty list.
        if (CollectionUtils.isEmpty(triggerList)) {
            return result;
        }

        // Each trigger becomes its own map through CollaTriggerEntity.toMap, which leaves out that
        // trigger's plugin list.
        result.put("triggers", triggerList.stream().map(CollaTriggerEntity::toMap).collect(Collectors.toList()));
        return result;
    }
}
