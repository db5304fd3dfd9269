/*
 * Stand-in for the host platform's field property: the shared base of the property kinds below,
 * with the field's name and scale (0 unless the kind has decimals).
 */
package kd.bos.entity.property;

public abstract class FieldProp {

    private final String name;

    private final int scale;

    protected FieldProp(String name, int scale) {
        this.name = name;
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public int getScale() {
        return scale;
    }
}
