/*
 * Serializable value holder describing one formula calculation item: the entity and property field
 * to read, the query filters that narrow the read, the value type, and the related CalItemVO.
 * Apart from plain accessors, its only behavior is that the filter getter returns an empty array
 * when no filters were set.
 */
package kd.sit.sitbp.common.entity;

import java.io.Serializable;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.service.formula.cal.vo.CalItemVO;
import kd.hr.hbp.business.service.formula.enums.CalItemTypeEnum;

public class SInsurCalItemEntity implements Serializable {

    private static final long serialVersionUID = 1930017248504357334L;

    private String entityNumber;

    private String propertyField;

    private QFilter[] qFilters;

    /**
     * 公式取值类型
     */
    private CalItemTypeEnum itemType;

    private CalItemVO calItemVO;

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getPropertyField() {
        return propertyField;
    }

    public void setPropertyField(String propertyField) {
        this.propertyField = propertyField;
    }

    /**
     * Returns a new empty array when nothing was set, so callers can loop without a null check;
     * otherwise it returns the stored array itself, not a copy.
     */
    public QFilter[] getqFilters() {
        if (qFilters == null) {
            return new QFilter[0];
        }
        return qFilters;
    }

    public void setqFilters(QFilter[] qFilters) {
        this.qFilters = qFilters;
    }

    public CalItemVO getCalItemVO() {
        return calItemVO;
    }

    public void setCalItemVO(CalItemVO calItemVO) {
        this.calItemVO = calItemVO;
    }

    public CalItemTypeEnum getItemType() {
        return itemType;
    }

    public void setItemType(CalItemTypeEnum itemType) {
        this.itemType = itemType;
    }
}
