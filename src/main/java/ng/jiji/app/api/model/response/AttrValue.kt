/*
 * A closed set of shapes an attribute value can take, so a when over AttrValue needs no else
 * branch.
 */
package ng.jiji.app.api.model.response

/**
 * The value of an attribute of an auction lot, which comes as a number, a text, a flag or a list
 * of value ids (read by AttrValueTypeAdapter).
 */
sealed class AttrValue {

    data class IntValue(val value: Long) : AttrValue()

    data class StringValue(val value: String) : AttrValue()

    data class BoolValue(val value: Boolean) : AttrValue()

    /**
     * Array items are kept as text.
     */
    data class IdList(val valuesIds: List<String>) : AttrValue()
}
