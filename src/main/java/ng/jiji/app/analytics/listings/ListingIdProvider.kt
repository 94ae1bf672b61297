/*
 * Posts a listing log to the server and reads back the listing id that the server returns in the
 * X-Listing-ID response header. Each public method builds a fresh HttpObjectRequest with a custom
 * parser. It either starts the request with a callback and returns an ICancellable, or executes it
 * synchronously and returns a BaseResponse. The first pair of methods yields the header value
 * itself. The second pair passes that value to AdvertPostProcessor together with the given ads and
 * returns the same list. Both request kinds send one JSON body built by createRequestParams.
 */
package ng.jiji.app.analytics.listings

import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.analytics.impressions.IListingIdProvider
import ng.jiji.analytics.impressions.IListingItem
import ng.jiji.analytics.impressions.ListingType
import ng.jiji.app.api.URL
import ng.jiji.app.utils.AdvertPostProcessor
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.networking.http.HttpHeader
import ng.jiji.networking.requests.BaseNetworkRequest
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.interfaces.BaseResponse
import ng.jiji.utils.interfaces.ICancellable

import org.json.JSONObject

@Singleton
class ListingIdProvider @Inject constructor(
    private val apiHttpService: IApiHttpService
) : IListingIdProvider {

    override fun provideListingId(
        listingType: ListingType,
        totalAds: Int,
        callback: INetworkRequestCallback<String>
    ): ICancellable {
        return createListingIdRequest(listingType, totalAds).start(apiHttpService, callback)
    }

    override fun provideListingId(
        listingType: ListingType,
        totalAds: Int
    ): BaseResponse<String> {
        return createListingIdRequest(listingType, totalAds).execute(apiHttpService)
    }

    private fun createListingIdRequest(
        listingType: ListingType,
        totalAds: Int
    ) = HttpObjectRequest.withCustomParser { body, headers ->
        // the listing id comes back in a response header
        val listingId = headers?.firstOrNull {
            // Header names are matched case-insensitively, and the first matching entry wins.
            it.key.equals("X-Listing-ID", ignoreCase = true)
        }
        // A null header list or a missing header gives an empty string rather than a failure.
        listingId?.value ?: ""
    }
        .post(createRequestParams(listingType, totalAds))
        .url(URL.LOG_LISTINGS())

    override fun postProcessLocalListing(
        listingType: ListingType,
        ads: List<IListingItem>,
        page: Int,
        adsCount: Int,
        callback: INetworkRequestCallback<List<IListingItem>>
    ): ICancellable {
        return createAdPostProcessorRequest(listingType, ads, page, adsCount)
            .start(apiHttpService, callback)
    }

    override fun postProcessLocalListing(
        listingType: ListingType,
        ads: List<IListingItem>,
        page: Int,
        adsCount: Int
    ): BaseResponse<List<IListingItem>> {
        return createAdPostProcessorRequest(listingType, ads, page, adsCount)
            .execute(apiHttpService)
    }

    private fun createAdPostProcessorRequest(
        listingType: ListingType,
        ads: List<IListingItem>,
        page: Int = 1,
        adsCount: Int = 0
    ) = HttpObjectRequest.withCustomParser { body, headers ->
        val listingId = headers?.firstOrNull {
            it.key.equals("X-Listing-ID", ignoreCase = true)
        }

        // The processor gets the header id, or an empty string when it is absent. It runs
        // post-processing and then list params (page, count) on the caller's ads.
        AdvertPostProcessor(listingId?.value ?: "").apply {
            postProcessAdvertList(ads)
            fillListParams(ads, page, adsCount)
        }
        // The parser returns the very list that was passed in, so whatever the processor did to
        // its items is what the caller receives.
        ads
    }
        .post(createRequestParams(listingType, ads.size))
        .url(URL.LOG_LISTINGS())

    /**
     * For listing-id requests ads_amount is the caller's totalAds, but for post-processing it is
     * ads.size. listing_type is the enum constant's name.
     */
    private fun createRequestParams(listingType: ListingType, totalAds: Int) = JSONObject()
        .put("utc_now", DateUtils.timeStampSeconds())
        .put("listing_type", listingType.name)
        .put("ads_amount", totalAds)
}
