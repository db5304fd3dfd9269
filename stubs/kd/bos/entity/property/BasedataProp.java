/*
 * Stand-in for the host platform's base data reference field.
 */
package kd.bos.entity.property;

public class BasedataProp extends FieldProp {

    private final String baseEntityId;

    public BasedataProp(String name, String baseEntityId) {
        super(name, 0);
        this.baseEntityId = baseEntityId;
    }

    /**
     * The number of the referenced base data entity.
     */
    public String getBaseEntityId() {
        return baseEntityId;
    }
}
