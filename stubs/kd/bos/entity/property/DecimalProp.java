/*
 * Stand-in for the host platform's decimal field.
 */
package kd.bos.entity.property;

public class DecimalProp extends FieldProp {

    public DecimalProp(String name, int scale) {
        super(name, scale);
    }
}
