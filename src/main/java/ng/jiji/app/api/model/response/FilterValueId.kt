/*
 * A value is either the All singleton or an Id wrapping a number, so a when over it needs no else
 * branch.
 */
package ng.jiji.app.api.model.response

/**
 * The id of a filter value that is either a number or stands for all values ("all" or any
 * non-number in the JSON, read by FilterValueIdDeserializer).
 */
sealed class FilterValueId {

    object All : FilterValueId()

    data class Id(val id: Int) : FilterValueId()
}
