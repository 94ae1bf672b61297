/*
 * Validation rules for form fields built from a server type, value and message. parse maps each
 * server type to a rule class. Min, Max and the regular expression rules read their limit or
 * patterns from value when built and check input in validate, while getError returns the message.
 * The shared measure helper turns numbers, texts and collections into one size, so the same Min or
 * Max serves value, length and count limits.
 */
package ng.jiji.bl_entities.fields

import org.json.JSONArray

/**
 * A validation rule of a form field, as the server describes it: a type, a value (the limit,
 * pattern or list of the rule) and the error message. Empty input passes every rule but Required,
 * so that Required alone decides emptiness.
 */
abstract class ValidatorNew(
    val type: String?,
    val value: String?,
    protected val errorMessage: String?
) : IValidator {

    override fun getError(): String? = errorMessage

    /** Non-empty: a string must not be empty, a number must not be the -1 "undefined" value. */
    class Required(errorMessage: String?) : ValidatorNew(REQUIRED, null, errorMessage) {
        /**
         * E.g. "" fails, "a" passes, -1 fails and 0 passes; other types such as Boolean always
         * pass.
         */
        override fun validate(value: Any?): Boolean = when (value) {
            null -> false
            is String -> value.isNotEmpty()
            is Collection<*> -> value.isNotEmpty()
            is Number -> value.toDouble() != UNDEFINED_VALUE
            else -> true
        }
    }

    /** A number at most the limit, or a text or a list at most that long. */
    class Max(type: String?, value: String?, errorMessage: String?) : ValidatorNew(type, value, errorMessage) {
        constructor(errorMessage: String?, limit: Int) : this("max", limit.toString(), errorMessage)

        /**
         * A limit that is missing or not a number, e.g. "abc", turns the rule off: validate then
         * passes everything.
         */
        val compareTo: Double? = value?.trim()?.toDoubleOrNull()

        override fun validate(value: Any?): Boolean {
            val limit = compareTo ?: return true
            // E.g. with limit 10, the number 12.5 fails, the text "hello" (length 5) passes, and
            // types that measure cannot size pass.
            return measure(value)?.let { it <= limit } ?: true
        }
    }

    /** A number at least the limit, or a non-empty text or list at least that long. */
    class Min(type: String?, value: String?, errorMessage: String?) : ValidatorNew(type, value, errorMessage) {
        constructor(errorMessage: String?, limit: Int) : this("min", limit.toString(), errorMessage)

        val compareTo: Double? = value?.trim()?.toDoubleOrNull()

        override fun validate(value: Any?): Boolean {
            val limit = compareTo ?: return true
            // E.g. with limit 3, "ab" fails (length 2) and a two-item list fails, while "" passes
            // because measure gives null for it.
            return measure(value)?.let { it >= limit } ?: true
        }
    }

    /** A text matching the pattern; null is judged as the empty text, which must match too. */
    class RegExp(type: String?, errorMessage: String?, pattern: String?) : ValidatorNew(type, pattern, errorMessage) {
        constructor(errorMessage: String?, pattern: String?) : this("pattern", errorMessage, pattern)

        override fun validate(value: Any?): Boolean {
            val pattern = this.value ?: return true
            return when (value) {
                // matches needs the whole text to match; the pattern is compiled again on every
                // call.
                null -> "".matches(pattern.toRegex())
                is String -> value.isEmpty() || value.matches(pattern.toRegex())
                else -> true
            }
        }
    }

    /** A text matching any of the patterns. */
    class RegExpMulti(errorMessage: String?, val patterns: List<String>?) : ValidatorNew("AnyRegexp", patterns?.let { JSONArray(it).toString() }, errorMessage) {
        /** The patterns as a JSON array text. */
        constructor(errorMessage: String?, value: String?) : this(errorMessage, parseList(value))

        override fun validate(value: Any?): Boolean {
            // No patterns, or a value that parsed to none, turns the rule off.
            if (patterns.isNullOrEmpty()) return true
            // Any one pattern matching the whole text is enough; null is checked as "" and
            // non-text values pass.
            return when (value) {
                null -> patterns.any { "".matches(it.toRegex()) }
                is String -> value.isEmpty() || patterns.any { value.matches(it.toRegex()) }
                else -> true
            }
        }
    }

    /** A file name (or path, or uri) with one of the extensions, given as a JSON array text. */
    class FileTypes(type: String?, errorMessage: String?, value: String?) : ValidatorNew(type, value, errorMessage) {
        /**
         * Extensions are stored lowercase without a leading dot, so ".PDF" and "pdf" both become
         * "pdf".
         */
        val extensions: List<String> = parseList(value).map { it.lowercase().removePrefix(".") }

        override fun validate(value: Any?): Boolean {
            if (extensions.isEmpty()) return true
            // Any value is read through toString, so a file or uri object is judged by its text;
            // null or empty text passes.
            val name = value?.toString()?.takeIf { it.isNotEmpty() } ?: return true
            // E.g. "/docs/cv.final.PDF" becomes "cv.final.PDF" and then "pdf"; a name with no dot
            // gives ""; the slash step keeps dots in folder names out.
            val extension = name.substringAfterLast('/').substringAfterLast('.', "").lowercase()
            return extension in extensions
        }
    }

    companion object {
        private const val REQUIRED = "required"
        /**
         * Compared as a Double, so -1 of any Number type counts as undefined.
         */
        private const val UNDEFINED_VALUE = -1.0

        /** The size a limit applies to: the number, the text length or the list size. */
        private fun measure(value: Any?): Double? = when (value) {
            is Number -> value.toDouble()
            is String -> if (value.isEmpty()) null else value.length.toDouble()
            is Collection<*> -> value.size.toDouble()
            else -> null
        }

        /**
         * Throws JSONException when the text is not a JSON array; blank or null text gives no
         * items.
         */
        private fun parseList(value: String?): List<String> {
            if (value.isNullOrBlank()) return emptyList()
            val array = JSONArray(value)
            return (0 until array.length()).map { array.getString(it) }
        }

        /**
         * The rule of a server type; throws IllegalArgumentException for an unknown type (and
         * JSONException for a bad list), so callers can drop rules they do not know.
         */
        @JvmStatic
        fun parse(type: String?, value: String?, errorMessage: String?): ValidatorNew = when (type) {
            "required", "DataRequired" -> Required(errorMessage)
            "min", "Min", "min_length", "MinLength", "min_value", "MinValue", "min_count", "MinCount" ->
                Min(type, value, errorMessage)
            "max", "Max", "max_length", "MaxLength", "max_value", "MaxValue", "max_count", "MaxCount", "FileSize" ->
                Max(type, value, errorMessage)
            "pattern", "Pattern", "PhoneRegexp" -> RegExp(type, errorMessage, value)
            "AnyRegexp" -> RegExpMulti(errorMessage, value)
            "FileExt" -> FileTypes(type, errorMessage, value)
            else -> throw IllegalArgumentException("Unknown validation type: $type")
        }
    }
}
