/*
 * Stand-in for the host platform's entity metadata: an entity number and its fields, given by the
 * host's part when it registers the type with MetadataServiceHelper.
 */
package kd.bos.entity;

import java.util.Map;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.FieldProp;

public class MainEntityType {

    private final String name;

    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public MainEntityType(String name, FieldProp... fields) {
        this.name = name;
        for (FieldProp field : fields) {
            properties.put(field.getName(), field);
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, FieldProp> getAllFields() {
        return properties;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
