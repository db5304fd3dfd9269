/*
 * Stand-in for the SDK's formula condition: per formula node number, custom filters, whether they
 * replace the built ones, and the field to show; plus the organisation and country of the formula.
 */
package kd.sdk.sit.sitbp.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;

public class SInsurFormulaConditionDTO {

    private final Map<String, List<QFilter>> nodeNumAndRefQFiltersMap = new HashMap<>(16);

    private final Map<String, Boolean> nodeNumAndOnlyUseCustomQFilterMap = new HashMap<>(16);

    private final Map<String, String> nodeNumAndShowFieldsMap = new HashMap<>(16);

    private Long createOrgId;

    private Long countryId;

    public Map<String, List<QFilter>> getNodeNumAndRefQFiltersMap() {
        return nodeNumAndRefQFiltersMap;
    }

    public Map<String, Boolean> getNodeNumAndOnlyUseCustomQFilterMap() {
        return nodeNumAndOnlyUseCustomQFilterMap;
    }

    public Map<String, String> getNodeNumAndShowFieldsMap() {
        return nodeNumAndShowFieldsMap;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }
}
