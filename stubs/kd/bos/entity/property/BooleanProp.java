/*
 * Stand-in for the host platform's yes/no field.
 */
package kd.bos.entity.property;

public class BooleanProp extends FieldProp {

    public BooleanProp(String name) {
        super(name, 0);
    }
}
