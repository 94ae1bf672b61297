package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.ui.auctions.Auction

/**
 * One page of the auction list. The first page also brings the tabs, the number of lots [found],
 * the counts per region and the sort orders; [nextUrl] is the next page, null on the last one.
 */
class AuctionListResponse(
    @SerializedName("results") val auctions: List<Auction>,
    @SerializedName("next_url") val nextUrl: String?,
    @SerializedName("found") val found: Int?,
    @SerializedName("tabs") val tabs: List<AuctionTab>?,
    @SerializedName("regions") val regions: List<RegionCount>?,
    @SerializedName("sort_types") val sortTypes: List<SortType>?
) : BaseResponse() {

    /**
     * Number of lots in a region; the id is "all" for the total of every region.
     */
    data class RegionCount(
        @SerializedName("id") val id: FilterValueId,
        @SerializedName("found") val found: Int
    )
}
