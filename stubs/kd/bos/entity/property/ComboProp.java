/*
 * Stand-in for the host platform's drop-down (combo) field.
 */
package kd.bos.entity.property;

public class ComboProp extends FieldProp {

    public ComboProp(String name) {
        super(name, 0);
    }
}
