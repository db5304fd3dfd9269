/*
 * Carries the run-level state of one collaboration-rule execution. This covers API data before and
 * after conversion, one CollaActContext per scheme, task-center identifiers, the initiating
 * organisation, warning and error messages, an error code, and the result maps. The getters for
 * warnMsgs, errorMsgs, collaActContext, collaRuleExeResultDatas, exeResult and result create and
 * store an empty collection on first access, so callers fill them through the getter. The first
 * four have no setter at all. getBatchTaskCenterData instead returns a fresh empty map without
 * storing it. ruleDataSource decides the answer of isValidPreCondition. toMap flattens a subset of
 * the fields and nests each scheme context's own toMap.
 */
package kd.sit.sitbp.common.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.CollectionUtils;
import kd.sit.sitbp.common.enums.CollaRuleErrorCodeEnum;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 协作规则上下文对象
 */
public class CollaRuleExecuteContext implements Serializable {

    private static final long serialVersionUID = 7995816715800233542L;

    /**
     * Holds one context per scheme. Each child can point back here through
     * setParentCollaRuleExecuteContext, but nothing in this class sets that link.
     */
    private List<CollaActContext> collaActContext;

    /**
     * 执行过程结果收集
     */
    private Map<String, List<DynamicObject>> collaRuleExeResultDatas;

    /**
     * api拉取的数据集合
     */
    private Map<String, List<Map<String, Object>>> originalApiDatas;

    /**
     * 转换后的API集合
     */
    private Map<String, List<Object>> convertedApiDatas;

    /**
     * 算薪组织对应的分录配置
     */
    private Map<String, DynamicObject> payRollActFieldMapRel;

    /**
     * 当前执行的算薪组织方案ID
     */
    private Long payRollActGrpId;

    /**
     * 当前任务所在的任务中心分录ID
     */
    private Long taskCenterEntryId;

    /**
     * 当前执行的任务中心ID
     */
    private Long taskCenterId;

    /**
     * 当前执行的任务中心类名
     */
    private String taskCenterClass;

    /**
     * 发起端-业务组织
     */
    private String orgNumber;

    /**
     * 发起端-组织主键
     */
    private Long orgId;

    /**
     * 表示数据来源是外部单据
     */
    private Boolean isInBound;

    /**
     * 任务中心执行类型（同步、异步）
     */
    private String taskExecManner;

    /**
     * 当前执行的集成流程类型
     */
    private String flowType;

    /**
     * 当前流程生效时间
     */
    private Date effectTime;

    /**
     * 警告信息集合
     */
    private List<String> warnMsgs;

    /**
     * 错误信息集合
     */
    private List<String> errorMsgs;

    /**
     * 参数校验时保存单据数据
     */
    private Map<String, Object> verifyBillData;

    /**
     * 数据来源 0：生命周期执行 1：任务中心执行
     */
    private int ruleDataSource;

    /**
     * Has no lazy default: it stays null until setApiIdNumberMap is called, and toMap then stores
     * the null.
     */
    private Map<Long, String> apiIdNumberMap;

    /**
     * Null until set, and left out of toMap, so the error code does not appear in the flattened
     * map.
     */
    private CollaRuleErrorCodeEnum errorCode;

    /**
     * 任务中心预执行结果（不持久）
     * （单据处理的最终结果值）
     */
    @Deprecated
    private Map<String, Object> exeResult;

    /**
     * 任务中心预执行结果（不持久）
     * （当前任务中心执行的数据的全部处理情况）
     */
    @Deprecated
    private List<Map<String, Object>> preExeResult;
    /**
     * 任务中心预执行返回的消息集合（不持久）
     */
    private Map<String, Object> msgEntity;

    /**
     * 任务中心执行结果（持久）
     */
    private Map<String, List<Map<String, Object>>> result;

    /**
     * 批量执行数据集合
     */
    private Map<String, List<Map<String, Object>>> batchTaskCenterData;

    /**
     * 记录详情
     */
    private Map<String, Object> recordDetails;


    public List<String> getWarnMsgs() {
        // The capacity of 10 is only an initial size, not a limit. No setter exists, so messages
        // are added only through the list this getter returns.
        if (warnMsgs == null) {
            warnMsgs = new ArrayList<>(10);
        }
        return warnMsgs;
    }

    public List<String> getErrorMsgs() {
        // Same rule as warnMsgs: created and stored on first access and filled only through the
        // returned list. Neither message list is included in toMap.
        if (errorMsgs == null) {
            errorMsgs = new ArrayList<>(10);
        }
        return errorMsgs;
    }

    public Long getPayRollActGrpId()
    {
        return payRollActGrpId;
    }

    public void setPayRollActGrpId(Long payRollActGrpId) {
        this.payRollActGrpId = payRollActGrpId;
    }

    public List<CollaActContext> getCollaActContext() {
        if (collaActContext == null) {
            collaActContext = new ArrayList<>();
        }
        return collaActContext;
    }

    public void setCollaActContext(List<CollaActContext> collaActContext) {
        this.collaActContext = collaActContext;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public Long getTaskCenterEntryId() {
        return taskCenterEntryId;
    }

    public void setTaskCenterEntryId(Long taskCenterEntryId) {
        this.taskCenterEntryId = taskCenterEntryId;
    }

    public Long getTaskCenterId() {
        return taskCenterId;
    }

    public void setTaskCenterId(Long taskCenterId) {
        this.taskCenterId = taskCenterId;
    }

    public String getTaskExecManner() {
        return taskExecManner;
    }

    public void setTaskExecManner(String taskExecManner) {
        this.taskExecManner = taskExecManner;
    }

    /**
     * The field is a Boolean object with no default, so this can return null. Callers that unbox
     * it to boolean need a null check.
     */
    public Boolean getInBound() {
        return isInBound;
    }

    public void setInBound(Boolean inBound) {
        isInBound = inBound;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Map<String, List<Map<String, Object>>> getOriginalApiDatas()
    {
        return originalApiDatas;
    }

    public void setOriginalApiDatas(Map<String, List<Map<String, Object>>> originalApiDatas)
    {
        this.originalApiDatas = originalApiDatas;
    }

    public Map<String, List<Object>> getConvertedApiDatas()
    {
        return convertedApiDatas;
    }

    public void setConvertedApiDatas(Map<String, List<Object>> convertedApiDatas)
    {
        this.convertedApiDatas = convertedApiDatas;
    }

    public Map<String, List<DynamicObject>> getCollaRuleExeResultDatas()
    {
        // There is no setter for this map. It exists only once this getter or toMap has been
        // called, and entries are added through the returned instance.
        if (collaRuleExeResultDatas == null)
        {
            collaRuleExeResultDatas = new HashMap<>(16);
        }
        return collaRuleExeResultDatas;
    }

    public Map<String, DynamicObject> getPayRollActFieldMapRel()
    {
        return payRollActFieldMapRel;
    }

    public void setPayRollActFieldMapRel(Map<String, DynamicObject> payRollActFieldMapRel)
    {
        this.payRollActFieldMapRel = payRollActFieldMapRel;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public Date getEffectTime()
    {
        return effectTime;
    }

    public void setEffectTime(Date effectTime)
    {
        this.effectTime = effectTime;
    }

    public Map<String, Object> getVerifyBillData() {
        return verifyBillData;
    }

    public void setVerifyBillData(Map<String, Object> verifyBillData) {
        this.verifyBillData = verifyBillData;
    }

    /**
     * The field is a primitive int with no initialiser, so a new context reads 0, which
     * isValidPreCondition treats as lifecycle execution, until a setter changes it.
     */
    public int getRuleDataSource() {
        return ruleDataSource;
    }

    public void setRuleDataSource(int ruleDataSource) {
        this.ruleDataSource = ruleDataSource;
    }

    /**
     * 是否为有效的执行前置条件
     */
    public boolean isValidPreCondition()
    {
        // Only the value 1 yields false. For example, 0 gives true, 1 gives false, and an
        // unexpected 2 falls to default and also gives true.
        switch (ruleDataSource)
        {
            case 0:
                // 生命周期执行，校验参数
                return true;
            case 1:
                // 任务中心执行，不校验参数
                return false;
            default:
                // 来源未知，与生命周期执行一致
                return true;
        }
    }

    public Map<Long, String> getApiIdNumberMap()
    {
        return apiIdNumberMap;
    }

    public void setApiIdNumberMap(Map<Long, String> apiIdNumberMap)
    {
        this.apiIdNumberMap = apiIdNumberMap;
    }

    public CollaRuleErrorCodeEnum getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(CollaRuleErrorCodeEnum errorCode) {
        this.errorCode = errorCode;
    }

    public Map<String, Object> getExeResult()  {
        // Lazily created and stored like result, whereas preExeResult below has no default and
        // stays null until set.
        if (exeResult == null) {
            exeResult = new HashMap<>(16);
        }
        return exeResult;
    }

    public void setExeResult(Map<String, Object> exeResult) {
        this.exeResult = exeResult;
    }

    public List<Map<String, Object>> getPreExeResult()
    {
        // Not lazily initialised and not part of toMap.
        return preExeResult;
    }

    public void setPreExeResult(List<Map<String, Object>> preExeResult)
    {
        this.preExeResult = preExeResult;
    }

    public Map<String, Object> getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(Map<String, Object> msgEntity) {
        this.msgEntity = msgEntity;
    }

    public String getTaskCenterClass() {
        return taskCenterClass;
    }

    public void setTaskCenterClass(String taskCenterClass) {
        this.taskCenterClass = taskCenterClass;
    }

    public Map<String, List<Map<String, Object>>> getResult() {
        // Stored on first access, so results added through the returned map persist and appear
        // under "result" in toMap.
        if (result == null) {
            result = new HashMap<>(16);
        }
        return result;
    }

    public void setResult(Map<String, List<Map<String, Object>>> result) {
        this.result = result;
    }

    public Map<String, List<Map<String, Object>>> getBatchTaskCenterData() {
        // The empty map returned here is not stored. Entries put into it are not kept, and the
        // next call returns another new empty map, until setBatchTaskCenterData supplies one.
        if (batchTaskCenterData == null) {
            return new HashMap<>(16);
        }
        return batchTaskCenterData;
    }

    public void setBatchTaskCenterData(Map<String, List<Map<String, Object>>> batchTaskCenterData) {
        this.batchTaskCenterData = batchTaskCenterData;
    }

    public Map<String, Object> getRecordDetails() {
        return recordDetails;
    }

    public void setRecordDetails(Map<String, Object> recordDetails) {
        this.recordDetails = recordDetails;
    }

    /**
     * Includes task, organisation, API and result data. It leaves out warnMsgs, errorMsgs,
     * verifyBillData, ruleDataSource, errorCode, exeResult and preExeResult. Values are the live
     * instances, and unset scalars appear as null entries.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>(16);
        // Going through the getter creates and stores this map if it was null, so toMap can change
        // the object's state.
        result.put("collaRuleExeResultDatas", getCollaRuleExeResultDatas());
        result.put("originalApiDatas", getOriginalApiDatas());
        result.put("convertedApiDatas", getConvertedApiDatas());
        result.put("payRollActFieldMapRel", getPayRollActFieldMapRel());
        result.put("payRollActGrpId", getPayRollActGrpId());
        result.put("taskCenterEntryId", getTaskCenterEntryId());
        result.put("taskCenterId", getTaskCenterId());
        result.put("taskCenterClass", getTaskCenterClass());
        result.put("orgNumber", getOrgNumber());
        result.put("orgId", getOrgId());
        result.put("isInBound", getInBound());
        result.put("taskExecManner", getTaskExecManner());
        result.put("flowType", getFlowType());
        result.put("effectTime", getEffectTime());
        result.put("apiIdNumberMap", getApiIdNumberMap());
        result.put("msgEntity", getMsgEntity());
        result.put("result", getResult());
        // Because the getter substitutes a new empty map, this key holds an empty map rather than
        // null when no batch data was set.
        result.put("batchTaskCenterData", getBatchTaskCenterData());
        result.put("recordDetails", getRecordDetails());

        List<CollaActContext> collaActContextList = getCollaActContext();
        // With no scheme contexts, the "collaActContext" key is absent rather than an empty list.
        if (CollectionUtils.isEmpty(collaActContextList)) {
            return result;
        }
        // Each child's toMap omits its parent reference, so this nesting stops after one level and
        // does not cycle.
        result.put("collaActContext", collaActContextList.stream().map(CollaActContext::toMap).collect(Collectors.toList()));
        return result;
    }
}
