package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * An uploaded document file: [image] is the id the form sends in its place (null when the upload
 * was refused).
 */
class AuctionAttachFileResponse(
    @SerializedName("image")
    val image: String?
) : BaseApiResponse()
