/*
 * Static helpers that create HashMaps from pairs or arrays and order map values by the digits in
 * their keys. They also hand out typed readers and writers for Intents and Bundles. The reader
 * factories swap a null source for an empty one, and readersPool chains readers so that the first
 * one holding a key answers.
 */
package ng.jiji.utils.collections;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Maps {

  public static <K, V> HashMap<K, V> newHashMap(K key, V value) {
    HashMap<K, V> map = new HashMap<>(1);
    map.put(key, value);
    return map;
  }

  public static <K, V> HashMap<K, V> hashMap(List<Pair<K, V>> pairs) {
    HashMap<K, V> map = new HashMap<>(pairs.size());
    for (Pair<K, V> pair : pairs) {
      map.put(pair.first, pair.second);
    }
    return map;
  }

  public static <K, V> HashMap<K, V> hashMap(K[] keys, V[] values) {
    // Keys or values past the end of the shorter array are ignored, and a later duplicate key
    // overwrites an earlier one.
    int count = Math.min(keys.length, values.length);
    HashMap<K, V> map = new HashMap<>(count);
    for (int i = 0; i < count; i++) {
      map.put(keys[i], values[i]);
    }
    return map;
  }

  public static Map<String, Object> newHashMap(Map<String, ?> source) {
    return new HashMap<>(source);
  }

  public static <T extends Object> List<T> getNaturalOrderedValues(Map<String, T> filterParams) {
    return Stream.of(filterParams.entrySet())
      .map(entry -> {
        // Orders by the digits found anywhere in the key, so "a1b2" sorts as 12; keys with no
        // digits, or too many to fit an int, sort last with Integer.MAX_VALUE.
        String keyStr = entry.getKey().replaceAll("[^0-9]", "");
        if (!keyStr.isEmpty()) {
          try {
            int index = Integer.parseInt(keyStr);
            return new Pair<>(index, entry.getValue());
          } catch (Exception e) {
            // do nothing
          }
        }
        return new Pair<>(Integer.MAX_VALUE, entry.getValue());
      })
      .sorted((a, b) -> Integer.compare(a.first, b.first))
      .map(pair -> pair.second)
      .toList();
  }

  /**
   * Builds display values, sorted the same way. A "__min" entry becomes "min-max" when its "__max"
   * partner exists, otherwise "&gt;min". A lone "__max" becomes "&lt;max", and a paired one is
   * dropped. Null or empty values are skipped.
   */
  public static List<String> getNaturalOrderedFieldValues(Map<String, String> filterParams) {
    return Stream.of(filterParams.entrySet())
      .map(entry -> {
        String field = entry.getValue();
        if (field == null || field.isEmpty()) return null;

        // Example: {"p__min":"10","p__max":"50"} gives "10-50" from the min entry and nothing from
        // the max entry; with only "p__max":"50" it gives "&lt;50".
        if (entry.getKey().endsWith("__min")) {
          String max = filterParams.get(entry.getKey().replace("__min", "__max"));
          field = (max != null) ? (field + "-" + max) : ("&gt;" + field);
        } else if (entry.getKey().endsWith("__max")) {
          if (filterParams.get(entry.getKey().replace("__max", "__min")) != null) {
            return null;
          } else {
            field = "&lt;" + field;
          }
        }

        String keyStr = entry.getKey().replaceAll("[^0-9]", "");
        if (!keyStr.isEmpty()) {
          try {
            int index = Integer.parseInt(keyStr);
            return new Pair<>(index, field);
          } catch (Exception e) {
            // do nothing
          }
        }
        return new Pair<>(Integer.MAX_VALUE, field);
      })
      .withoutNulls()
      .sorted((a, b) -> Integer.compare(a.first, b.first))
      .map(pair -> pair.second)
      .toList();
  }


  /**
   * Collects key and value arrays and puts them into a supplied map; both must be set, or the map
   * comes back untouched.
   */
  public static class Builder<KEY, VALUE> {
    private KEY[] keys;
    private VALUE[] values;

    @SafeVarargs
    public final Builder<KEY, VALUE> withKeys(KEY... keys) {
      this.keys = keys;
      return this;
    }

    @SafeVarargs
    public final Builder<KEY, VALUE> withValues(VALUE... values) {
      this.values = values;
      return this;
    }

    public Map<KEY, VALUE> build(Map<KEY, VALUE> map) {
      if (keys == null || values == null) {
        return map;
      } else {
        int count = Math.min(keys.length, values.length);
        // Walks from the last index down, so for a duplicate key the earliest pair's value is
        // kept; pairs past the shorter array are ignored.
        for (int i = count - 1; i >= 0; i--) {
          map.put(keys[i], values[i]);
        }
        return map;
      }
    }

  }

  public static ITypedMapWriter writer(Intent intent) {
    return new IntentWriter(intent);
  }

  public static ITypedMapWriter writer(Bundle bundle) {
    return new BundleWriter(bundle);
  }

  public static ITypedMapReader reader(Intent intent) {
    // A null Intent reads as an empty one, so callers get absent values instead of a
    // NullPointerException.
    if (intent == null) intent = new Intent();
    return new IntentReader(intent);
  }

  public static ITypedMapReader reader(Bundle bundle) {
    if (bundle == null) bundle = new Bundle();
    return new BundleReader(bundle);
  }

  public static ITypedMapReader readersPool(ITypedMapReader... maps) {
    return new PriorityMapsReader(maps);
  }

}
