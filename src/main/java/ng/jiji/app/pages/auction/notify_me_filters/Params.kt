/*
 * Keeps the selected values for each filter name as a toggle list: adding a value already present
 * removes it, adding a new value appends it, and an empty value clears that filter's list.
 */
package ng.jiji.app.pages.auction.notify_me_filters

import java.util.ArrayList
import java.util.HashMap

class Params {

    private val values = HashMap<String, ArrayList<String>>()

    fun addValue(filterName: String, value: String) {
        val list = values[filterName] ?: ArrayList()
        if (value.isEmpty()) {
            list.clear()
        } else {
            if (list.contains(value)) {
                list.remove(value)
            } else {
                list.add(value)
            }
        }
        values[filterName] = list
    }

    fun getValues() = values

    fun getValues(filterName: String) = values[filterName]

    fun clear() {
        values.clear()
    }

}
