/*
 * Stand-in for the host platform's text field.
 */
package kd.bos.entity.property;

public class TextProp extends FieldProp {

    private final int maxLength;

    public TextProp(String name, int maxLength) {
        super(name, 0);
        this.maxLength = maxLength;
    }

    public int getMaxLenth() {
        return maxLength;
    }
}
