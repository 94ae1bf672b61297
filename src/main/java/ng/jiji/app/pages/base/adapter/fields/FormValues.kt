/*
 * Holds a form's entered values in one mutable map keyed by field name, parcelable so it survives
 * state saving. Callers write and read entries through the operators and typed getters, and toMap
 * flattens every stored Value into plain request parameters. Most value kinds land under their own
 * key, but range, date-range and delivery-option values are written under names carried inside the
 * value.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class FormValues(
    val values: MutableMap<String, Value> = mutableMapOf()
) : Parcelable {

    /**
     * A null value removes the key. Either branch returns the value previously stored under that
     * key.
     */
    operator fun set(key: String, value: Value?): Value? =
        if (value == null) {
            values.remove(key)
        } else {
            values.put(key, value)
        }

    operator fun get(key: String): Value? = values[key]

    /**
     * Typed getters return null both when the key is absent and when it holds another Value
     * subtype, so getString on a Num entry gives null.
     */
    fun getString(key: String): String? = (values[key] as? Value.Str)?.value

    /**
     * Narrows through Number.toInt, so a stored 3.7 comes back as 3.
     */
    fun getInt(key: String): Int? = getNumber(key)?.toInt()

    fun getNumber(key: String): Number? = (values[key] as? Value.Num)?.value

    fun clear() = values.clear()

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        values.forEach { (key, valueVal) ->
            when (valueVal) {
                is Value.MultiGroup -> {
                    // Nested groups recurse through each group's own toMap, producing a list of
                    // maps.
                    map[key] = valueVal.value.map { it.toMap() }
                }
                is Value.Num -> {
                    // Numbers are always sent as Long, so a fractional part is dropped: 2.5
                    // becomes 2.
                    map[key] = valueVal.value.toLong()
                }
                is Value.Str -> {
                    map[key] = valueVal.value
                }
                is Value.Sel -> {
                    map[key] = valueVal.value.id
                }
                is Value.StringSel -> {
                    map[key] = valueVal.value.id
                }
                is Value.MultiSel -> {
                    // A null selection list still writes the key, holding an empty list.
                    map[key] = valueVal.values?.map { it.id }?.toList() ?: listOf<Int>()
                }
                is Value.Bool -> {
                    map[key] = valueVal.value
                }
                is Value.DateRange -> {
                    // Calendar months are zero-based while the MM pattern prints them one-based,
                    // so a pair (2020, 0) formats as "2020.01".
                    val sdf = SimpleDateFormat("yyyy.MM", Locale.US)
                    val min = valueVal.minValue?.let {
                        sdf.format(
                            GregorianCalendar.getInstance().apply {
                                set(it.first, it.second, 1)
                            }.timeInMillis
                        )
                    }
                    // The tillNow flag wins over any maxValue and sends the literal "now".
                    val max = if (valueVal.tillNow) {
                        "now"
                    } else {
                        valueVal.maxValue?.let {
                            sdf.format(
                                GregorianCalendar.getInstance().apply {
                                    set(it.first, it.second, 1)
                                }.timeInMillis
                            )
                        }
                    }
                    // An end that is null is left out entirely, so an empty date range adds
                    // nothing to the map.
                    if (min != null) {
                        map[valueVal.minName] = min
                    }
                    if (max != null) {
                        map[valueVal.maxName] = max
                    }
                }
                is Value.BulkPrices -> {
                    // With no bulk prices the key is not written at all.
                    if (valueVal.bulkPrices.isNotEmpty()) {
                        // Each quantity-to-price entry becomes its own small map, for example 10
                        // to 500 gives quantity 10 and price 500.
                        map[key] = valueVal.bulkPrices.entries
                            .map { bulkPrice ->
                                mapOf(
                                    "quantity" to bulkPrice.key,
                                    "price" to bulkPrice.value
                                )
                            }
                    }
                }
                is Value.Range -> {
                    val min = valueVal.minValue
                    val max = valueVal.maxValue
                    // As with date ranges, only non-null ends are written, under minName and
                    // maxName rather than the key.
                    if (min != null) {
                        map[valueVal.minName] = min
                    }
                    if (max != null) {
                        map[valueVal.maxName] = max
                    }
                }
                is Value.DeliveryOptions -> {
                    // stored under the value's own name rather than the map key
                    map[valueVal.name] = valueVal.value.map { it.id }
                }
            }
        }
        return map
    }
}
