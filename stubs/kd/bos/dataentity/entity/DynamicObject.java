/*
 * Stand-in for the host platform's data row: named values held in memory. A value may itself be a
 * DynamicObject (a referenced base data row) or a DynamicObjectCollection (an entry table).
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new LinkedHashMap<>(16);

    /**
     * Sets a value; the host's part fills rows with it.
     */
    public DynamicObject set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /**
     * A name held as it is wins; otherwise a dotted path goes through the referenced rows.
     */
    public Object get(String path) {
        if (values.containsKey(path)) {
            return values.get(path);
        }
        int index = path.indexOf('.');
        if (index < 0) {
            return null;
        }
        Object ref = values.get(path.substring(0, index));
        return ref instanceof DynamicObject ? ((DynamicObject) ref).get(path.substring(index + 1)) : null;
    }

    /**
     * A referenced row counts as its id; null counts as 0.
     */
    public long getLong(String path) {
        Object value = get(path);
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0L : Long.parseLong(value.toString());
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * "1" and "true" count as true, as the platform stores flags either way.
     */
    public boolean getBoolean(String path) {
        Object value = get(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("1".equals(value.toString()) || Boolean.parseBoolean(value.toString()));
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    public BigDecimal getBigDecimal(String path) {
        Object value = get(path);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return new BigDecimal(value.toString());
    }

    public ILocaleString getLocaleString(String path) {
        Object value = get(path);
        if (value == null || value instanceof ILocaleString) {
            return (ILocaleString) value;
        }
        return new LocaleString(value.toString());
    }

    public DynamicObjectCollection getDynamicObjectCollection(String path) {
        return (DynamicObjectCollection) get(path);
    }
}
