/*
 * Stand-in for the HR platform's kinds of formula value source.
 */
package kd.hr.hbp.business.service.formula.enums;

public enum CalItemTypeEnum {

    /**
     * Values read from a base data entity.
     */
    BASE_DATA,

    /**
     * Values of a drop-down field.
     */
    ENUM
}
