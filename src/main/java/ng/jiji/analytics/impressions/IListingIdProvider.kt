/*
 * Offers each call in two forms: one takes an INetworkRequestCallback and returns an ICancellable
 * to stop it, the other returns a BaseResponse directly.
 */
package ng.jiji.analytics.impressions

import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.BaseResponse
import ng.jiji.utils.interfaces.ICancellable

/**
 * Gets listing ids from the server for listings made on the device (e.g. recently viewed ads), in
 * a callback form and a blocking form.
 */
interface IListingIdProvider {

    fun provideListingId(listingType: ListingType, totalAds: Int, callback: INetworkRequestCallback<String>): ICancellable

    /**
     * Blocking form of the call above; it returns the id in a BaseResponse instead of calling
     * back.
     */
    fun provideListingId(listingType: ListingType, totalAds: Int): BaseResponse<String>

    /** Gets a listing id for the ads and fills it and their list positions into them. */
    fun postProcessLocalListing(
        listingType: ListingType,
        ads: List<IListingItem>,
        page: Int,
        adsCount: Int,
        callback: INetworkRequestCallback<List<IListingItem>>
    ): ICancellable

    /**
     * Blocking form of the call above; it returns the processed ads in a BaseResponse.
     */
    fun postProcessLocalListing(
        listingType: ListingType,
        ads: List<IListingItem>,
        page: Int,
        adsCount: Int
    ): BaseResponse<List<IListingItem>>
}
