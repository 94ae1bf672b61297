/*
 * Builder extensions that append validators to a Validators list, plus helpers that turn
 * FieldError values into display text and turn a raw error map into FieldError entries.
 */
@file:JvmName("ValidatorKt")

package ng.jiji.app.pages.base.adapter.fields

import android.content.Context

import ng.jiji.app.R

fun <T> Validators<T>.required(): Boolean {
    return validators.add(RequiredValidator())
}

fun Validators<Int>.minCount(min: Int, errorMessage: FieldError) = validators.add(MinCountValidator(min, errorMessage))

fun Validators<Int>.maxCount(max: Int, errorMessage: FieldError) = validators.add(MaxCountValidator(max, errorMessage))

fun Validators<String>.minText(min: Int, errorMessage: FieldError? = null) = validators.add(MinTextValidator(min, errorMessage))

fun Validators<String>.maxText(max: Int, errorMessage: FieldError? = null) = validators.add(MaxTextValidator(max, errorMessage))

/**
 * The pattern string is compiled into a new Regex on every call.
 */
fun Validators<String>.pattern(pattern: String, errorMessage: FieldError = FieldError.MessageRes(R.string.value_doesnt_match_pattern)) = validators.add(TextPatternValidator(pattern.toRegex(), errorMessage))

/**
 * MessageRes passes its args as format arguments only when the list is non-empty. A group or range
 * error with nothing to show yields null.
 */
fun FieldError.format(context: Context): String? {
    return when (this) {
        is FieldError.Required -> context.getString(R.string.field_required)
        is FieldError.Message -> text
        is FieldError.MessageRes -> args?.takeIf { it.isNotEmpty() }?.let { context.getString(textRes, *it.toTypedArray()) }
                ?: context.getString(textRes)
        is FieldError.GroupErrors -> {
            // Flattens every nested error map, formats each error, drops nulls and duplicates, and
            // joins the rest with newlines. An empty result becomes null.
            this.errors.flatMap { it.values }.mapNotNull { it.format(context) }.distinct().joinToString("\n").takeIf { it.isNotEmpty() }
        }
        is FieldError.RangeErrors -> {
            (fromError ?: toError)?.format(context)
        }
    }
}

/**
 * Lists become newline-joined messages, nested maps recurse, and any other value is converted with
 * toString. The linked map keeps the keys in their input order.
 */
fun Map<String, Any>.toErrorMap(): Map<String, FieldError> {
    val result = linkedMapOf<String, FieldError>()
    entries.forEach { (key, value) ->
        result[key] = when (value) {
            is List<*> -> FieldError.Message(value.joinToString("\n"))
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") (value as Map<String, Any>).let { values ->
                val params = values.toErrorMap()
                // A nested map with a from or to key is a range. Any other nested map is
                // summarised by its entry count, so three nested keys give args [3].
                if (params.containsKey("from") || params.containsKey("to")) {
                    FieldError.RangeErrors(params["from"], params["to"])
                } else {
                    FieldError.MessageRes(R.string.post_ad_group_errors_tmpl, args = listOf(values.size))
                }
            }
            else -> FieldError.Message(value.toString())
        }
    }
    return result
}
