/*
 * Fluent builder that puts entries into a given map, or into a new HashMap, and hands back that
 * same map.
 */
package ng.jiji.utils.collections;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder<K, V> {
	private final Map<K, V> map;

	public MapBuilder(Map<K, V> map) {
		this.map = map;
	}

	public MapBuilder() {
		this.map = new HashMap<>();
	}

	public MapBuilder<K, V> add(K key, V value) {
		map.put(key, value);
		return this;
	}

	public MapBuilder<K, V> addIf(K key, V value, boolean condition) {
		if (condition) map.put(key, value);
		return this;
	}

	public MapBuilder<K, V> optAdd(K key, V value) {
		// Skips the entry when either the key or the value is null.
		if (value != null && key != null) map.put(key, value);
		return this;
	}

	public Map<K, V> build() {
		return map;
	}
}
