/*
 * A mutable string map that can hold several values per key. It is backed by an insertion-ordered
 * multimap that stores each key-value pair only once.
 */
package ng.jiji.app.api.model.request

import com.google.common.collect.LinkedHashMultimap

class QueryParams : MutableMap<String, String> {

    private val map = LinkedHashMultimap.create<String, String>()

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = map.entries()
    override val keys: MutableSet<String>
        get() = map.keySet()
    /**
     * Counts distinct keys, while entries lists every pair.
     */
    override val size: Int
        get() = map.keySet().size
    override val values: MutableCollection<String>
        get() = map.values()

    override fun containsKey(key: String): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: String): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: String): String? {
        return map.get(key).firstOrNull()
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty
    }

    override fun clear() {
        map.clear()
    }

    override fun remove(key: String): String? {
        // Removes every value for the key and returns only the first.
        return map.removeAll(key).firstOrNull()
    }

    override fun putAll(from: Map<out String, String>) {
        for ((key, value) in from) {
            put(key, value)
        }
    }

    /**
     * Adds the value beside any existing ones instead of replacing them, and always returns null:
     * put(a,1) then put(a,2) leaves get(a) returning 1.
     */
    override fun put(key: String, value: String): String? {
        map.put(key, value)
        return null
    }

    /**
     * Later values win for each key, so the pairs above give {a=2}.
     */
    fun toMap(): Map<String, String> =
        map.entries().associate { (key, value) ->
            key to value
        }
}
