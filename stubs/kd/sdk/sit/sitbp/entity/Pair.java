/*
 * Stand-in for the SDK's key and value pair.
 */
package kd.sdk.sit.sitbp.entity;

public class Pair<K, V> {

    private final K key;

    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
