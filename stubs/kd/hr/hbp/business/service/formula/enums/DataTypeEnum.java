/*
 * Stand-in for the HR platform's formula value types.
 */
package kd.hr.hbp.business.service.formula.enums;

public enum DataTypeEnum {
    BASE, TEXT, INT, NUM, DATE, BOOLEAN
}
