/*
 * Stand-in for the host platform's query filter. It matches rows held in memory: a condition
 * ("=", "<=", ">=", "in") on a property path, then each and-ed or or-ed filter in the order added,
 * so a.and(b).or(c) reads ((a and b) or c). A referenced row compares by its id, a flag equals
 * "1"/"0" as well as true/false, a property that is a number ("1") stands for itself, and a null on
 * either side matches nothing, as in SQL.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> nests = new ArrayList<>(4);

    private final List<Boolean> nestIsAnd = new ArrayList<>(4);

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(Boolean.TRUE);
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(Boolean.FALSE);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * Whether the row meets this filter with all that was and-ed or or-ed onto it.
     */
    public boolean matches(DynamicObject row) {
        boolean result = test(row);
        for (int i = 0; i < nests.size(); i++) {
            boolean nest = nests.get(i).matches(row);
            result = nestIsAnd.get(i) ? result && nest : result || nest;
        }
        return result;
    }

    private boolean test(DynamicObject row) {
        Object left = normalize(property.matches("\\d+") ? property : row.get(property));
        Object right = normalize(value);
        if (left == null) {
            return false;
        }
        switch (cp) {
            case "=":
                return same(left, right);
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                return values.stream().anyMatch(item -> same(left, normalize(item)));
            case "<=":
                return right != null && compare(left, right) <= 0;
            case ">=":
                return right != null && compare(left, right) >= 0;
            default:
                throw new IllegalArgumentException("unsupported compare " + cp);
        }
    }

    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        return value instanceof Number ? new BigDecimal(value.toString()) : value;
    }

    private static boolean same(Object left, Object right) {
        if (right == null) {
            return false;
        }
        if (left instanceof Boolean || right instanceof Boolean) {
            return isTrue(left) == isTrue(right);
        }
        if (left instanceof BigDecimal && right instanceof BigDecimal) {
            return ((BigDecimal) left).compareTo((BigDecimal) right) == 0;
        }
        return left.toString().equals(right.toString());
    }

    private static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value) || "1".equals(value) || "true".equals(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object left, Object right) {
        return ((Comparable) left).compareTo(right);
    }
}
