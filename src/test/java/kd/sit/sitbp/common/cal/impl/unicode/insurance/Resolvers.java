package kd.sit.sitbp.common.cal.impl.unicode.insurance;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.sdk.sit.sitbp.service.spi.SInsurCalItemUniCodeResolver;

/**
 * Shared test helpers: finds resolvers as the host does and builds rows, files and dates.
 */
final class Resolvers {

    static final String END = "2999-12-31";

    private Resolvers() {
    }

    static SInsurCalItemUniCodeResolver byPrefix(String prefix) {
        for (SInsurCalItemUniCodeResolver resolver : ServiceLoader.load(SInsurCalItemUniCodeResolver.class)) {
            if (prefix.equals(resolver.prefix())) {
                return resolver;
            }
        }
        return null;
    }

    static DynamicObject ref(long id) {
        return new DynamicObject().set("id", id);
    }

    static Date date(String text) {
        return Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    static Set<String> set(String... values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    /**
     * A row with data status "1" and the given name/value pairs.
     */
    static DynamicObject row(Object... pairs) {
        DynamicObject row = new DynamicObject().set("datastatus", "1");
        for (int i = 0; i < pairs.length; i += 2) {
            row.set((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /**
     * Insurance file n: id 1000+n, person 100+n, employee 200+n, person index 300+n, welfare place 90+n.
     */
    static DynamicObject file(int n) {
        return new DynamicObject().set("id", 1000L + n).set("person", ref(100 + n)).set("employee", ref(200 + n))
                .set("personindexid", 300L + n).set("welfarepayer", ref(70 + n).set("placeofwelfare", ref(90 + n)));
    }

    static DynamicObjectCollection files(int... numbers) {
        DynamicObjectCollection files = new DynamicObjectCollection();
        for (int n : numbers) {
            files.add(file(n));
        }
        return files;
    }

    /**
     * Fetches the fields for files 1 and 2 on the base date and gives the values by file id.
     */
    static Map<String, Map<String, Object>> fetch(String prefix, Map<Long, Map<String, String>> errs, String bsed,
                                                  String... fields) {
        Map<String, Map<String, Object>> values = new HashMap<>(4);
        byPrefix(prefix).fecthData(values, errs, files(1, 2), set(fields), date(bsed));
        return values;
    }
}
