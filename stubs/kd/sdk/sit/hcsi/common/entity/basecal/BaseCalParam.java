/*
 * Stand-in for the SDK's base calculation parameter: the names of fetch items and calculation
 * items by key.
 */
package kd.sdk.sit.hcsi.common.entity.basecal;

import java.util.HashMap;
import java.util.Map;

public class BaseCalParam {

    private Map<String, String> fetchItemNameMap = new HashMap<>(16);

    private Map<String, String> itemNameMap = new HashMap<>(16);

    public Map<String, String> getFetchItemNameMap() {
        return fetchItemNameMap;
    }

    public void setFetchItemNameMap(Map<String, String> fetchItemNameMap) {
        this.fetchItemNameMap = fetchItemNameMap;
    }

    public Map<String, String> getItemNameMap() {
        return itemNameMap;
    }

    public void setItemNameMap(Map<String, String> itemNameMap) {
        this.itemNameMap = itemNameMap;
    }
}
