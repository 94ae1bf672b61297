/*
 * Walks a collection of form fields and hands each one the same IMap. writeList has every field
 * store its value, and readList has every field load its value back; the keys come from the fields
 * themselves.
 */
package ng.jiji.app.pages.auction_docs.model

import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.utils.json.IMap

/**
 * The values of a document form's fields in a key-value map (the request body sent to the server,
 * the page request's params kept across recreation), each under its field's name.
 */
class SubmitDocRequestSnapshot(private val map: IMap) {

    fun writeList(fields: Collection<BaseFormField<*>>) {
        for (field in fields) field.writeAttrValue(map)
    }

    fun readList(fields: Collection<BaseFormField<*>>) {
        for (field in fields) field.readAttrValue(map)
    }
}
