/*
 * Holds multi-valued filter selections keyed by filter name, where adding a value toggles it in
 * that filter's list.
 */
package ng.jiji.app.model

import java.util.ArrayList
import java.util.HashMap

class Params {
    private val values = HashMap<String, ArrayList<String>>()

    fun addValue(filterName: String, value: String) {
        val params: ArrayList<String> = values[filterName] ?: ArrayList()
        when {
            // An empty value clears the whole list; adding "red" twice leaves it without "red".
            value.isEmpty() -> params.clear()
            params.contains(value) -> params.remove(value)
            else -> params.add(value)
        }
        values[filterName] = params
    }

    fun getValues() = values

    fun getValues(filterName: String): List<String>? = values[filterName]

    fun clear() {
        values.clear()
    }
}
