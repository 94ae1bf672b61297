/*
 * Filter params kept as FieldParams. A Converter builds them from the filters response, and toJSON
 * writes them back under the same keys. Construction sets the common fields in init; the converter
 * then sets the icon, header flag, selected values and prefill options, which the constructor does
 * not take. Range bounds are stored as FilterRange objects with an optional parameter name and a
 * long value. Nullable texts are written with putOpt and read with optStringOrNull, so a missing
 * value stays null across a round trip.
 */
package ng.jiji.bl_entities.filters

import ng.jiji.bl_entities.fields.FieldParams
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.FieldValuesConverter
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.IFilterRange
import ng.jiji.bl_entities.fields.PrefillOptionValue

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Params of a search filter, as the filters request returns them. name is the request parameter of
 * the filter, slug the filter's own key; a range filter has its min and max bounds, which may carry
 * their own request parameters, and may offer prefilled ranges. selectedValues are the values the
 * server reports as chosen.
 */
class FilterParams(
    id: Int,
    title: String?,
    parentId: Int,
    parentSlug: String?,
    name: String,
    dataType: String?,
    val slug: String?,
    placeholder: String?,
    val valueType: String?,
    val isRequired: Boolean,
    unit: String?,
    inputType: String?,
    valueList: List<IFieldValue>?,
    val min: IFilterRange?,
    val max: IFilterRange?
) : FieldParams() {

    var selectedValues: List<FieldValue>? = null
    /** Shown in the listing's header bar of quick filters. */
    var isForHeader: Boolean = false
    var prefillOptions: List<PrefillOptionValue>? = null

    /**
     * FieldParams setters are protected, so the constructor arguments are copied here. A null
     * title becomes "" and a null inputType becomes "unknown", because those properties are not
     * nullable.
     */
    init {
        this.id = id
        this.title = title.orEmpty()
        this.parentId = parentId
        this.parentSlug = parentSlug
        this.name = name
        this.dataType = dataType
        this.placeholder = placeholder
        this.unit = unit
        this.inputType = inputType ?: UNKNOWN
        this.valueList = valueList.orEmpty()
    }

    /**
     * Private, so only the converter sets the icon, after construction.
     */
    private fun setIconName(icon: String?) {
        this.icon = icon
    }

    /**
     * If a JSONException stops the chain, the method returns whatever was written up to that
     * point.
     */
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.put(Param.ID, id)
                .put(Param.TITLE, title)
                .put(Param.PARENT_ID, parentId)
                .putOpt(Param.PARENT_SLUG, parentSlug)
                .put(Param.NAME, name)
                .putOpt(Param.DATA_TYPE, dataType)
                .putOpt(Param.SLUG, slug)
                .putOpt(Param.PLACEHOLDER, placeholder)
                .putOpt(Param.VALUE_TYPE, valueType)
                .put(Param.REQUIRED, isRequired)
                .putOpt(Param.UNIT, unit)
                .put(Param.INPUT_TYPE, inputType)
                .putOpt(Param.ICON, icon)
                .putOpt(Param.MIN, min?.let(::rangeToJSON))
                .putOpt(Param.MAX, max?.let(::rangeToJSON))
                .put(Param.FOR_HEADER, isForHeader)
            // An empty value list leaves the values key out.
            if (valueList.isNotEmpty()) {
                json.put(Param.VALUES, valueList.valuesToJSON())
            }
            selectedValues?.let { json.put(Param.SELECTED_VALUES, FieldValuesConverter().toJSONArray(it)) }
            // Each prefill option writes its own JSON; a null list leaves the key out.
            prefillOptions?.let { options -> json.put(Param.PREFILL_OPTIONS, JSONArray(options.map { it.toJSON() })) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /** Reads filter params from the filters response. */
    class Converter {

        /**
         * Missing keys fall back to optInt's 0, optBoolean's false and null texts. A missing name
         * becomes "", and popular_values are passed together with values to the value converter.
         */
        fun parse(json: JSONObject): FilterParams {
            val params = FilterParams(
                json.optInt(Param.ID),
                json.optStringOrNull(Param.TITLE),
                json.optInt(Param.PARENT_ID, 0),
                json.optStringOrNull(Param.PARENT_SLUG),
                json.optStringOrNull(Param.NAME).orEmpty(),
                json.optStringOrNull(Param.DATA_TYPE),
                json.optStringOrNull(Param.SLUG),
                json.optStringOrNull(Param.PLACEHOLDER),
                json.optStringOrNull(Param.VALUE_TYPE),
                json.optBoolean(Param.REQUIRED, false),
                json.optStringOrNull(Param.UNIT),
                json.optStringOrNull(Param.INPUT_TYPE),
                FieldValuesConverter().parse(json.optJSONArray(Param.VALUES), json.optJSONArray(Param.POPULAR_VALUES)),
                json.optJSONObject(Param.MIN)?.let(::parseRange),
                json.optJSONObject(Param.MAX)?.let(::parseRange)
            )
            params.setIconName(json.optStringOrNull(Param.ICON))
            params.isForHeader = json.optBoolean(Param.FOR_HEADER, false)
            // selected_values go through the same converter and are copied into a List; the result
            // is null when the converter gives null.
            params.selectedValues = FieldValuesConverter().parse(json.optJSONArray(Param.SELECTED_VALUES))?.toList()
            // Array entries that are not objects are skipped.
            params.prefillOptions = json.optJSONArray(Param.PREFILL_OPTIONS)?.let { array ->
                (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let(::parsePrefillOption) }
            }
            return params
        }

        /**
         * A missing bound value reads as 0 through optLong.
         */
        private fun parseRange(json: JSONObject) =
            FilterRange(json.optStringOrNull(Param.RANGE_NAME), json.optLong(Param.RANGE_VALUE))

        /**
         * Any bound or count that is missing or JSON null stays null, so from, to and count can
         * each be absent.
         */
        private fun parsePrefillOption(json: JSONObject) = PrefillOptionValue(
            json.optStringOrNull(PrefillOptionValue.Param.LABEL),
            json.optIntOrNull(PrefillOptionValue.Param.FROM),
            json.optIntOrNull(PrefillOptionValue.Param.TO),
            json.optIntOrNull(PrefillOptionValue.Param.ITEM_COUNT)
        )
    }

    private object Param {
        const val ID = "id"
        const val TITLE = "title"
        const val PARENT_ID = "parent_id"
        const val PARENT_SLUG = "parent_slug"
        const val NAME = "name"
        const val DATA_TYPE = "data_type"
        const val SLUG = "slug"
        const val PLACEHOLDER = "placeholder"
        const val VALUE_TYPE = "value_type"
        const val REQUIRED = "required"
        const val UNIT = "unit"
        const val INPUT_TYPE = "input_type"
        const val ICON = "icon"
        const val FOR_HEADER = "for_header"
        const val VALUES = "values"
        const val POPULAR_VALUES = "popular_values"
        const val SELECTED_VALUES = "selected_values"
        const val PREFILL_OPTIONS = "prefill_options"
        const val MIN = "min"
        const val MAX = "max"
        /**
         * Range keys are read inside the min and max objects, so reusing "name" and "value" does
         * not clash with the filter's own name.
         */
        const val RANGE_NAME = "name"
        const val RANGE_VALUE = "value"
    }

    companion object {

        /**
         * putOpt leaves the name key out for a bound without its own parameter.
         */
        private fun rangeToJSON(range: IFilterRange): JSONObject =
            JSONObject().putOpt(Param.RANGE_NAME, range.filterName).put(Param.RANGE_VALUE, range.value)

        private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

        /**
         * optInt gives 0 for a value that is not a number.
         */
        private fun JSONObject.optIntOrNull(key: String): Int? = if (isNull(key)) null else optInt(key)

        /** The params back from their toJSON() form. */
        @JvmStatic
        fun fromJSON(json: JSONObject): FilterParams = Converter().parse(json)
    }
}
