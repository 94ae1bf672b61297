/*
 * Builds form field params either from arguments, with null titles, types and lists replaced by
 * defaults, or from a schema object through load, which the JSON constructor calls. toJSON writes
 * the fields back under the same Param keys. Validators and child fields are parsed entry by
 * entry, and a bad entry is dropped without failing the whole field.
 */
package ng.jiji.bl_entities.fields

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Params of a form field (post ad, profile, documents...), built in code or read from the form
 * schema the server sends. Besides the common params it holds the default value, the child fields
 * of a group field and a url (e.g. a sample image).
 */
open class AttributeFieldParams : FieldParams {

    var areaRequired: Boolean = false
        protected set
    var defaultValue: String? = null
        protected set
    var childAttributes: List<AttributeFieldParams>? = null
        protected set
    override var url: String? = null

    constructor(
        id: Int,
        parentId: Int,
        name: String,
        dataType: String?,
        title: String?,
        inputType: String?,
        placeholder: String?,
        unit: String?,
        areaRequired: Boolean,
        validators: List<ValidatorNew>?,
        valueList: List<IFieldValue>?,
        footnotes: List<String>?,
        defaultValue: String?
    ) {
        // A null title becomes "", a null input type becomes UNKNOWN, and null validators and
        // values become empty lists; footnotes and the default may stay null. The parent slug,
        // icon, read-only flag and url are not set here.
        this.id = id
        this.parentId = parentId
        this.name = name
        this.dataType = dataType
        this.title = title.orEmpty()
        this.inputType = inputType ?: UNKNOWN
        this.placeholder = placeholder
        this.unit = unit
        this.areaRequired = areaRequired
        this.validators = validators.orEmpty()
        this.valueList = valueList.orEmpty()
        this.footnotes = footnotes
        this.defaultValue = defaultValue
    }

    constructor(
        id: Int,
        parentId: Int,
        name: String,
        dataType: String?,
        title: String?,
        inputType: String?,
        placeholder: String?,
        unit: String?,
        validators: List<ValidatorNew>?,
        valueList: List<IFieldValue>?,
        footnotes: List<String>?,
        defaultValue: String?
    ) : this(id, parentId, name, dataType, title, inputType, placeholder, unit, false, validators, valueList, footnotes, defaultValue)

    /**
     * A field built in code: id 0 and parent -1. A null key gives an empty name, and the field has
     * no unit, values, footnotes or default.
     */
    constructor(
        key: String?,
        title: String?,
        placeholder: String?,
        type: String?,
        dataType: String?,
        validators: List<ValidatorNew>?
    ) : this(0, -1, key.orEmpty(), dataType, title, type, placeholder, null, false, validators, null, null, null)

    /**
     * Same as the constructor above, but with a unit and the validators passed one by one.
     */
    constructor(
        key: String?,
        title: String?,
        placeholder: String?,
        unit: String?,
        type: String?,
        dataType: String?,
        vararg validators: ValidatorNew
    ) : this(0, -1, key.orEmpty(), dataType, title, type, placeholder, unit, false, validators.toList(), null, null, null)

    /** Reads a field of a form schema; the field name is put into nameFormat (e.g. "attr[%s]") when one is given. */
    @JvmOverloads
    constructor(json: JSONObject?, nameFormat: String? = null) {
        // With a null object, load is never called and every field keeps its initial value.
        if (json != null) {
            load(json, nameFormat)
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own property
     * initializers.
     */
    protected open fun load(obj: JSONObject, nameKey: String?) {
        val fieldName = obj.optStringOrNull(Param.NAME)
        // With nameKey "attr[%s]" and the name "color", the name becomes "attr[color]". Without a
        // name no format is applied, and the name is "".
        name = if (fieldName != null && nameKey != null) String.format(nameKey, fieldName) else fieldName.orEmpty()
        // A missing data type becomes UNKNOWN here, unlike in the argument constructors.
        dataType = obj.optStringOrNull(Param.DATA_TYPE) ?: UNKNOWN
        title = obj.optStringOrNull(Param.TITLE).orEmpty()
        inputType = obj.optStringOrNull(Param.INPUT_TYPE) ?: UNKNOWN
        // The placeholder falls back to the hint key; toJSON writes it under placeholder only.
        placeholder = obj.optStringOrNull(Param.PLACEHOLDER) ?: obj.optStringOrNull(Param.HINT)
        id = obj.optInt(Param.ID)
        // A missing parent id gives -1 and a missing id gives 0; any parent id of 0 or less keeps
        // the schema's values below.
        parentId = obj.optInt(Param.PARENT_ID, -1)
        parentSlug = obj.optStringOrNull(Param.PARENT_SLUG)
        unit = obj.optStringOrNull(Param.UNIT)
        icon = obj.optStringOrNull(Param.ICON)
        areaRequired = obj.optBoolean(Param.AREA_REQUIRED, false)
        isReadOnly = obj.optBoolean(Param.READ_ONLY, false)
        validators = parseValidators(obj.optJSONArray(Param.VALIDATION))
        // the values of a dependent field come with the parent's value, not with the schema
        valueList = if (parentId > 0) emptyList() else FieldValuesConverter().parse(obj.optJSONArray(Param.VALUES)).orEmpty()
        footnotes = obj.optStringList(Param.FOOTNOTES)
        // Children are built as plain AttributeFieldParams with no name format, whatever subclass
        // or format the parent was read with.
        childAttributes = parseChildren(obj.optJSONArray(Param.CHILDREN))
        url = obj.optStringOrNull(Param.URL)
        defaultValue = obj.optStringOrNull(Param.DEFAULT_VALUE)
    }

    /**
     * The name is written as it stands, already formatted, so read it back without a nameFormat to
     * keep it unchanged.
     */
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.put(Param.NAME, name)
                .putOpt(Param.DATA_TYPE, dataType)
                .put(Param.TITLE, title)
                .put(Param.INPUT_TYPE, inputType)
                .putOpt(Param.PLACEHOLDER, placeholder)
                .put(Param.ID, id)
                .put(Param.PARENT_ID, parentId)
                .putOpt(Param.PARENT_SLUG, parentSlug)
                .putOpt(Param.UNIT, unit)
                .putOpt(Param.ICON, icon)
                .put(Param.AREA_REQUIRED, areaRequired)
                .put(Param.READ_ONLY, isReadOnly)
                .putOpt(Param.URL, url)
                .putOpt(Param.DEFAULT_VALUE, defaultValue)
            // Empty validators are left out, and parseValidators reads a missing array back as an
            // empty list.
            if (validators.isNotEmpty()) {
                json.put(Param.VALIDATION, JSONArray(validators.map {
                    // Each rule uses the keys that parseValidators reads: type, value and
                    // error_message.
                    JSONObject().putOpt("type", it.type).putOpt("value", it.value).putOpt("error_message", it.error)
                }))
            }
            if (valueList.isNotEmpty()) {
                json.put(Param.VALUES, valueList.valuesToJSON())
            }
            footnotes?.let { json.put(Param.FOOTNOTES, it.toJSONArray()) }
            // Children are written only when the list is not null, so an empty children array
            // comes back as an empty list and a missing one comes back as null.
            childAttributes?.let { children -> json.put(Param.CHILDREN, JSONArray(children.map { it.toJSON() })) }
        } catch (e: JSONException) {
            // On a JSONException the stack trace is printed and the object built so far is
            // returned.
            e.printStackTrace()
        }
        return json
    }

    private fun parseValidators(array: JSONArray?): List<ValidatorNew> {
        array ?: return emptyList()
        // Entries that are not objects are skipped, and a rule that fails to parse drops only
        // itself.
        return (0 until array.length()).mapNotNull { i ->
            val rule = array.optJSONObject(i) ?: return@mapNotNull null
            try {
                ValidatorNew.parse(rule.optStringOrNull("type"), rule.optStringOrNull("value"), rule.optStringOrNull("error_message"))
            } catch (e: Exception) {
                // a rule the app does not know is not checked
                null
            }
        }
    }

    private fun parseChildren(array: JSONArray?): List<AttributeFieldParams>? {
        // A missing array gives null, not an empty list as for the validators.
        array ?: return null
        return (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let { AttributeFieldParams(it) } }
    }

    /** Keys of the form schema. */
    protected object Param {
        const val NAME = "name"
        const val DATA_TYPE = "data_type"
        const val TITLE = "title"
        const val INPUT_TYPE = "input_type"
        const val PLACEHOLDER = "placeholder"
        /**
         * HINT is read only as a fallback and is never written.
         */
        const val HINT = "hint"
        const val ID = "id"
        const val PARENT_ID = "parent_id"
        const val PARENT_SLUG = "parent_slug"
        const val UNIT = "unit"
        const val ICON = "icon"
        const val AREA_REQUIRED = "area_required"
        const val READ_ONLY = "read_only"
        const val VALIDATION = "validation"
        const val VALUES = "values"
        const val FOOTNOTES = "footnotes"
        const val CHILDREN = "children"
        const val URL = "url"
        const val DEFAULT_VALUE = "default"
    }
}
