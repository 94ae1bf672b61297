/*
 * Read-only view of field params that FieldParams implements with protected setters; cloneWithName
 * is the only change it offers.
 */
package ng.jiji.bl_entities.fields

/**
 * Description of a form or filter field: what it is called, how it is shown, its values and its
 * validation rules. A parentId above 0 (or a parentSlug) means the field's values depend on the
 * value of that parent field.
 */
interface IFieldParams {
    val id: Int
    /**
     * FieldParams starts it at -1 and FilterParams reads a missing one as 0; neither links a
     * parent.
     */
    val parentId: Int
    val parentSlug: String?
    val name: String
    /** The title, "" when there is none. */
    val title: String
    val placeholder: String?
    val inputType: String
    val dataType: String?
    val unit: String?
    /** Name of the icon shown with the field. */
    val icon: String?
    val valueList: List<IFieldValue>
    /**
     * Empty when the field has no rules.
     */
    val validators: List<ValidatorNew>
    val footnotes: List<String>?
    val isReadOnly: Boolean
    /** A link that goes with the field (e.g. a sample image); only form attributes have one. */
    val url: String?
        get() = null

    /** A copy of these params under another field name. */
    fun cloneWithName(name: String): IFieldParams
}
