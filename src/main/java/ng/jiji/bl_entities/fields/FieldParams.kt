/*
 * Common state of form and filter field params. Subclasses fill the protected setters, usually
 * while parsing, and produce their JSON through toJSON. readOnly and setFirstInteraction return
 * the same object, so calls can be chained after construction. cloneWithName gives a renamed copy
 * through Object.clone. The companion holds the JSON helpers that subclasses use for reading and
 * writing.
 */
package ng.jiji.bl_entities.fields

import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of the field params. The setters are open to subclasses only; a field is made read-only with
 * readOnly(), and remembers whether the user has touched it yet (first interaction).
 */
abstract class FieldParams : IFieldParams, Cloneable {

    override var id: Int = 0
        protected set
    /**
     * Stays -1, meaning no parent, unless a subclass sets it.
     */
    override var parentId: Int = -1
        protected set
    override var parentSlug: String? = null
        protected set
    override var name: String = ""
        protected set
    override var title: String = ""
        protected set
    override var placeholder: String? = null
        protected set
    override var inputType: String = UNKNOWN
        protected set
    override var dataType: String? = null
        protected set
    override var unit: String? = null
        protected set
    override var icon: String? = null
        protected set
    override var valueList: List<IFieldValue> = emptyList()
        protected set
    override var validators: List<ValidatorNew> = emptyList()
        protected set
    override var footnotes: List<String>? = null
        protected set
    override var isReadOnly: Boolean = false
        protected set

    private var firstInteraction = true

    /** True until the user has interacted with the field. */
    val isFirstInteraction: Boolean
        get() = firstInteraction

    fun setFirstInteraction(firstInteraction: Boolean): FieldParams {
        this.firstInteraction = firstInteraction
        return this
    }

    fun readOnly(): FieldParams {
        isReadOnly = true
        return this
    }

    /**
     * Object.clone copies field references, so the copy shares valueList, validators and footnotes
     * with this object; only the name differs.
     */
    override fun cloneWithName(name: String): IFieldParams =
        (clone() as FieldParams).also { it.name = name }

    public override fun clone(): Any = super.clone()

    abstract fun toJSON(): JSONObject

    protected companion object {
        const val UNKNOWN = "unknown"

        /**
         * isNull is true for a missing key and for JSON null, so both give null instead of an
         * optString fallback text.
         */
        fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

        fun JSONObject.optStringList(key: String): List<String>? =
            optJSONArray(key)?.let { array -> (0 until array.length()).map { array.optString(it) } }

        fun List<String>.toJSONArray(): JSONArray = JSONArray(this)

        fun List<IFieldValue>.valuesToJSON(): JSONArray = FieldValuesConverter().toJSONArray(map { FieldValue(it) })
    }
}
