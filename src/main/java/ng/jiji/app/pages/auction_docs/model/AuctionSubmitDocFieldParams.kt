package ng.jiji.app.pages.auction_docs.model

import ng.jiji.bl_entities.fields.AttributeFieldParams
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.ValidatorNew

/**
 * A field of a document form as the server describes it; nothing about it is required beyond its
 * own validators.
 */
class AuctionSubmitDocFieldParams(
    id: Int,
    parentId: Int,
    name: String,
    dataType: String?,
    title: String?,
    inputType: String?,
    placeholder: String?,
    unit: String?,
    valueList: List<IFieldValue>?,
    validators: List<ValidatorNew>?,
    footnotes: List<String>?
) : AttributeFieldParams(
    id, parentId, name, dataType, title, inputType, placeholder, unit,
    false, validators, valueList, footnotes, null
)
