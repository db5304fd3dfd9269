/*
 * Checks how the collaboration rule and act contexts turn into nested maps, how an act merges its
 * field-map and field-rule results, and which rule data source values make the pre-condition check
 * fail.
 */
package kd.sit.sitbp.common.vo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Map form, merged output and pre-condition of the collaboration contexts.
 */
class CollaContextTest {

    @Test
    void toMapNestsActContextsWithTheirTriggers() {
        CollaRuleExecuteContext rule = new CollaRuleExecuteContext();
        // An empty list is left out of the map rather than written as an empty entry.
        assertFalse(rule.toMap().containsKey("collaActContext"));
        assertFalse(new CollaActContext().toMap().containsKey("triggers"));

        CollaTriggerEntity trigger = new CollaTriggerEntity();
        trigger.setTriggerId(5L);
        CollaActContext act = new CollaActContext();
        act.setPayRollActId(9L);
        act.getTriggers().add(trigger);
        act.setParentCollaRuleExecuteContext(rule);
        rule.getCollaActContext().add(act);

        // Each act appears as its own map, and each trigger inside it appears as that trigger's
        // toMap result.
        List<?> acts = (List<?>) rule.toMap().get("collaActContext");
        assertEquals(1, acts.size());
        Map<?, ?> actMap = (Map<?, ?>) acts.get(0);
        assertEquals(9L, actMap.get("payRollActId"));
        assertEquals(Collections.singletonList(trigger.toMap()), actMap.get("triggers"));
    }

    @Test
    void outputResultLetsFieldRuleValuesWin() {
        CollaActContext act = new CollaActContext();
        List<DynamicObject> rows = Collections.singletonList(new DynamicObject());
        act.getFieldMapResultData().put("k", rows);
        act.getFieldMapResultData().put("m", rows);
        act.getFieldRuleResultData().put("k", "rule");
        // Rule results are laid over field-map results, so the shared key k holds the rule value
        // while m keeps the very list that was put in.
        Map<String, Object> out = act.getOutputResult();
        assertEquals("rule", out.get("k"));
        assertSame(rows, out.get("m"));
    }

    @Test
    void preConditionIsSkippedOnlyForTaskCenterSource() {
        CollaRuleExecuteContext rule = new CollaRuleExecuteContext();
        assertTrue(rule.isValidPreCondition());
        rule.setRuleDataSource(1);
        // Of the values tried, only data source 1 makes the check false; an unset source passes.
        assertFalse(rule.isValidPreCondition());
        rule.setRuleDataSource(2);
        assertTrue(rule.isValidPreCondition());
    }
}
