/*
 * Stand-in for the host platform's property collection of an entity type: properties by name.
 */
package kd.bos.dataentity.metadata.clr;

import java.util.LinkedHashMap;

import kd.bos.entity.property.FieldProp;

public class DataEntityPropertyCollection extends LinkedHashMap<String, FieldProp> {

    private static final long serialVersionUID = 1L;
}
