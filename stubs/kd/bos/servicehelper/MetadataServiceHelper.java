/*
 * Stand-in for the host platform's metadata service: the entity types that the host's part
 * registers, found by entity number.
 */
package kd.bos.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>(16);

    /**
     * Registers an entity type under its name; the host's part calls it.
     */
    public static void register(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }

    /**
     * @throws IllegalArgumentException when no type of that number is registered
     */
    public static MainEntityType getDataEntityType(String entityNumber) {
        MainEntityType type = TYPES.get(entityNumber);
        if (type == null) {
            throw new IllegalArgumentException("unknown entity " + entityNumber);
        }
        return type;
    }
}
