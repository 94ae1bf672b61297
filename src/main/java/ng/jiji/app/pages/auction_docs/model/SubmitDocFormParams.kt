package ng.jiji.app.pages.auction_docs.model

import ng.jiji.bl_entities.fields.IFieldParams

/**
 * A document form: the [main] fields (the document type among them) and, per document type id,
 * the fields that type adds.
 */
class SubmitDocFormParams(
    val main: List<IFieldParams>,
    val forms: Map<Int, List<IFieldParams>>
)
