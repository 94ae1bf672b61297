package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * A page of text (the agreement, the intro for buyers or sellers) as HTML.
 */
class DocHtmlResponse(
    @SerializedName("text")
    val text: String?
) : BaseApiResponse()
