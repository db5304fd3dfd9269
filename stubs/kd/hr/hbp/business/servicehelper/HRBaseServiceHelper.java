/*
 * Stand-in for the HR platform's data access of one entity: the entity's rows are held in memory,
 * set by the host's part. A query gives the rows that every filter matches, each with just the
 * selected property paths, in the order asked.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private static final Map<String, List<DynamicObject>> ROWS = new ConcurrentHashMap<>(16);

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public static HRBaseServiceHelper create(String entityName) {
        return new HRBaseServiceHelper(entityName);
    }

    /**
     * Replaces the rows of an entity; the host's part calls it.
     */
    public static void setRows(String entityName, DynamicObject... rows) {
        ROWS.put(entityName, new ArrayList<>(Arrays.asList(rows)));
    }

    public DynamicObject[] query(String selectProps, QFilter[] filters) {
        return select(selectProps, filters, null).toArray(new DynamicObject[0]);
    }

    public DynamicObjectCollection queryOriginalCollection(String selectProps, QFilter[] filters) {
        return select(selectProps, filters, null);
    }

    /**
     * @param orderBy property paths split by ",", each may end with " desc"
     */
    public DynamicObjectCollection queryOriginalCollection(String selectProps, QFilter[] filters, String orderBy) {
        return select(selectProps, filters, orderBy);
    }

    /**
     * The first whole row that the filter matches, or null.
     */
    public DynamicObject loadDynamicObject(QFilter filter) {
        return matching(filter.toArray()).findFirst().orElse(null);
    }

    private Stream<DynamicObject> matching(QFilter[] filters) {
        return ROWS.getOrDefault(entityName, Collections.emptyList()).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.matches(row)));
    }

    private DynamicObjectCollection select(String selectProps, QFilter[] filters, String orderBy) {
        Stream<DynamicObject> rows = matching(filters);
        if (orderBy != null) {
            rows = rows.sorted(order(orderBy));
        }
        String[] props = selectProps.split(",");
        return rows.map(row -> {
            DynamicObject selected = new DynamicObject();
            for (String prop : props) {
                selected.set(prop.trim(), row.get(prop.trim()));
            }
            return selected;
        }).collect(Collectors.toCollection(DynamicObjectCollection::new));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<DynamicObject> order(String orderBy) {
        Comparator<DynamicObject> comparator = (left, right) -> 0;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<DynamicObject> next = Comparator.comparing(row -> (Comparable) row.get(words[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            comparator = comparator.thenComparing(words.length > 1 && "desc".equalsIgnoreCase(words[1]) ? next.reversed() : next);
        }
        return comparator;
    }
}
