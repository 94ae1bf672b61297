/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds a proxy from
 * it, and each method's annotations turn its arguments into a request: path slots, query
 * parameters, headers and a JSON, form or multipart body. The response comes back as the typed
 * body wrapped in NetworkResult. The declared paths are relative and resolve against the base URL
 * the Retrofit instance was built with, while methods taking @Url use the caller's URL in place of
 * a declared path. The interface keeps no state, and nothing here enforces an order between calls,
 * such as sending a code before confirming a phone.
 */
package ng.jiji.app.api

import ng.jiji.app.api.model.request.ApplyCVForJobRequest
import ng.jiji.app.api.model.request.ApplyDeliveriesRequest
import ng.jiji.app.api.model.request.AuctionBidRequest
import ng.jiji.app.api.model.request.AuctionFavoriteSaveRequest
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.request.AuctionsSubscribeFiltersResultsRequest
import ng.jiji.app.api.model.request.ChangeRoomsStatusRequest
import ng.jiji.app.api.model.request.ChatSendMessageRequest
import ng.jiji.app.api.model.request.ConfirmPhoneRequest
import ng.jiji.app.api.model.request.FeedbackRequest
import ng.jiji.app.api.model.request.HideUserContentRequest
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.MapRequest
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.request.QueryParams
import ng.jiji.app.api.model.request.RegisterRequest
import ng.jiji.app.api.model.request.ReorderImagesRequest
import ng.jiji.app.api.model.request.ReportAdvertRequest
import ng.jiji.app.api.model.request.ReportSellerRequest
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.request.SetLanguageRequest
import ng.jiji.app.api.model.request.SettingsPhoneAddSmsRequest
import ng.jiji.app.api.model.request.SettingsPhoneChangeRequest
import ng.jiji.app.api.model.request.SubscribeToSearchResultsRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.ApplyCVForJobResponse
import ng.jiji.app.api.model.response.AuctionBidResponse
import ng.jiji.app.api.model.response.AuctionDetailsResponse
import ng.jiji.app.api.model.response.AuctionFavoriteFiltersResponse
import ng.jiji.app.api.model.response.AuctionFavoriteResponse
import ng.jiji.app.api.model.response.AuctionFavoriteSaveResponse
import ng.jiji.app.api.model.response.AuctionFilterValuesResponse
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionLandingResponse
import ng.jiji.app.api.model.response.AuctionListResponse
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.api.model.response.AuctionSubscribeResponse
import ng.jiji.app.api.model.response.AuctionTokenResponse
import ng.jiji.app.api.model.response.AuctionsSubscribeFiltersResponse
import ng.jiji.app.api.model.response.BalanceResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatFeedResponse
import ng.jiji.app.api.model.response.ChatSendMessageResponse
import ng.jiji.app.api.model.response.ChatWebsocketAuthResponse
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.api.model.response.ConfirmPhoneResponse
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.api.model.response.ExtendedFormFieldsResponse
import ng.jiji.app.api.model.response.FiltersResponse
import ng.jiji.app.api.model.response.FindRegionResponse
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.api.model.response.FreeEvaluationFieldsResponse
import ng.jiji.app.api.model.response.FreeEvaluationResponse
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.api.model.response.KycStatusResponse
import ng.jiji.app.api.model.response.LandingDiscountResponse
import ng.jiji.app.api.model.response.LandingResponse
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.api.model.response.LoginResponse
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.api.model.response.PersonalRecommendationsResponse
import ng.jiji.app.api.model.response.PhoneChangeStatusResponse
import ng.jiji.app.api.model.response.PhoneCheckCallStatusResponse
import ng.jiji.app.api.model.response.PostAdResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.PriceRecommendationResponse
import ng.jiji.app.api.model.response.ProSalesGuidesResponse
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.api.model.response.ProfileRecommendedPaidServicesResponse
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.api.model.response.RechargeBalanceInvoiceResponse
import ng.jiji.app.api.model.response.RechargeBalanceParamsResponse
import ng.jiji.app.api.model.response.RechargeBalanceResponse
import ng.jiji.app.api.model.response.RegisterResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.api.model.response.ReportSellerResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.SearchChatsResponse
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.api.model.response.SendConfirmCodeResponse
import ng.jiji.app.api.model.response.SettingsPhoneAddCodeResponse
import ng.jiji.app.api.model.response.SettingsPhoneAddResponse
import ng.jiji.app.api.model.response.SettingsPhoneAddSmsResponse
import ng.jiji.app.api.model.response.SettingsPhoneChangeResponse
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.api.model.response.SimilarResponse
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.api.model.response.TruecallerLoginResponse
import ng.jiji.app.api.model.response.UploadChatAudioResponse
import ng.jiji.app.api.model.response.UploadChatImageResponse
import ng.jiji.app.api.model.response.UserAdsResponse
import ng.jiji.app.api.model.response.WithdrawResponse
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.api.response.SubscribeToSearchResultsResponse
import ng.jiji.app.api.response.TrendingResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.post_ad_guides.model.data.PostAdGuidesResponse
import ng.jiji.bl_entities.response.ApiStatusResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Every method here is a suspend function, so each must be called from a coroutine; the caller is
 * suspended until Retrofit has the result.
 */
interface JijiApi {

    /**
     * Retrofit leaves a header out of the request when its value is null, so callers without a
     * listing id send no X-Listing-ID; page becomes ?page=N.
     */
    @GET("api/v1/trending")
    suspend fun trending(
        @Header("X-Listing-ID")
        listingId: String?,
        @Query("page")
        page: Int,
    ): NetworkResult<TrendingResponse>

    @GET("api/v1/get_filters{category}")
    suspend fun filters(
        @Path(encoded = true, value = "category")
        categoryPath: String,
        @QueryMap
        query: QueryParams,
    ): NetworkResult<FiltersResponse>

    @FormUrlEncoded
    @POST("api/v1/profile/request-help")
    suspend fun requestHelp(
        @Field("phone")
        phone: String? = null,
        @Field("reason")
        reason: String? = null
    ): NetworkResult<BaseResponse>

    @GET("api/v1/top_searches.json")
    suspend fun topSearches(): NetworkResult<TopSearchesResponse>

    /**
     * This overload and the next hit the same endpoint. This one sends only ?term=, while the map
     * overload lets the caller supply the whole parameter set.
     */
    @GET("api/v1/suggest")
    suspend fun searchSuggestions(
        @Query("term") query: String,
    ): NetworkResult<SearchSuggestResponse>

    @GET("api/v1/suggest")
    suspend fun searchSuggestions(
        @QueryMap
        params: QueryParams,
    ): NetworkResult<SearchSuggestResponse>

    @GET
    suspend fun advertList(
        @Url url: String,
        @Header("X-Listing-ID")
        listingId: String?,
    ): NetworkResult<SearchAdsResponse>

    /**
     * Login, register and truecallerAuth share one shape: a non-null Android-Push-ID header that
     * is present on every call, extra query parameters from the map, and a typed JSON body.
     */
    @POST("api/v1/profile/login")
    suspend fun login(
        @Header("Android-Push-ID")
        androidPushId: String,
        @QueryMap
        params: Map<String, String>,
        @Body
        body: LoginRequest,
    ): NetworkResult<LoginResponse>

    /**
     * The body is whatever MapRequest serializes to, so no field names are fixed by this
     * declaration; the caller decides the keys.
     */
    @POST("api/v2/otp_auth")
    suspend fun agentOtpAuth(
        @Body
        body: MapRequest,
    ): NetworkResult<OtpAuthResponse>

    @Multipart
    @POST("api/v1/profile/messages/image")
    suspend fun uploadChatImageFile(
        @Part
        file: MultipartBody.Part,
    ): NetworkResult<UploadChatImageResponse>

    @Multipart
    @POST("api/v1/profile/messages/audio")
    suspend fun uploadChatAudioFile(
        @Part
        file: MultipartBody.Part,
    ): NetworkResult<UploadChatAudioResponse>

    /**
     * Only one scope value is sent as ?scope=; if several scopes are wanted, the caller joins them
     * into this single string.
     */
    @GET("api/v1/profile/info")
    suspend fun profileInfo(
        @Query("scope")
        scopes: String,
    ): NetworkResult<ProfileInfoResponse>

    @POST("api/v1/report-seller")
    suspend fun reportSeller(
        @Body
        request: ReportSellerRequest,
    ): NetworkResult<ReportSellerResponse>

    /**
     * Removes a saved search by its numeric id in the path, e.g. id 15 gives
     * search_favorites/15.json; it pairs with addSearchToFavorites, which posts to the collection
     * path.
     */
    @DELETE("api/v1/search_favorites/{id}.json")
    suspend fun removeSearchFromFavorites(
        @Path("id")
        searchId: Long,
    ): NetworkResult<BaseResponse>

    @POST("api/v1/search_favorites.json")
    suspend fun addSearchToFavorites(
        @Body
        request: SubscribeToSearchResultsRequest,
    ): NetworkResult<SubscribeToSearchResultsResponse>

    /**
     * The user slot is URL-encoded while page is inserted raw. So user "42" with page "" gives
     * user_ads_42.json, and with page "/2" gives user_ads_42/2.json; the map adds further query
     * parameters.
     */
    @GET("api/v2/user_ads_{user}{page}.json")
    suspend fun sellerAds(
        @Path("user") user: String,
        @Path(encoded = true, value = "page") page: String,
        @QueryMap params: Map<String, String>,
        @Header("X-Listing-ID") listingId: String?
    ): NetworkResult<UserAdsResponse>

    /**
     * Same response type as sellerAds but addressed by the shop value and with no page slot, so
     * any paging has to travel in params.
     */
    @GET("api/v2/user_slug_ads_{shop}.json")
    suspend fun sellerShopAds(
        @Path("shop") shop: String,
        @QueryMap params: Map<String, String>,
        @Header("X-Listing-ID") listingId: String?
    ): NetworkResult<UserAdsResponse>

    /**
     * Same raw page suffix as the seller listings: page "" yields find_users.json. The search text
     * goes as ?term=.
     */
    @GET("api/v1/profile/find_users{page}.json")
    suspend fun findUsers(
        @Path(encoded = true, value = "page") page: String,
        @Query("term") term: String,
    ): NetworkResult<FollowersResponse>

    /**
     * The followers and following calls differ only in the path; both return FollowersResponse and
     * take the same raw page suffix.
     */
    @GET("api/v1/profile/followers{page}.json")
    suspend fun followers(
        @Path(encoded = true, value = "page") page: String,
    ): NetworkResult<FollowersResponse>

    @GET("api/v1/profile/following{page}.json")
    suspend fun following(
        @Path(encoded = true, value = "page") page: String,
    ): NetworkResult<FollowersResponse>

    /**
     * POST with the user id in the path and no body; unfollowUser below is the exact counterpart
     * on a different path.
     */
    @POST("api/v1/profile/follow_user/{userId}")
    suspend fun followUser(
        @Path("userId") userId: Int
    ): NetworkResult<BaseResponse>

    @POST("api/v1/profile/unfollow_user/{userId}")
    suspend fun unfollowUser(
        @Path("userId") userId: Int
    ): NetworkResult<BaseResponse>

    /**
     * No amount, account or body is sent with this call; it is a bare POST that returns
     * WithdrawResponse.
     */
    @POST("api/v1/profile/my-balance/withdraw")
    suspend fun withdrawBalance(): NetworkResult<WithdrawResponse>

    /**
     * userId and page follow "user" directly in the path, so userId 7 with page "" gives
     * followers/user7.json.
     */
    @GET("api/v1/profile/followers/user{user_id}{page}.json")
    suspend fun userFollowers(
        @Path("user_id") userId: Int,
        @Path("page") page: String,
    ): NetworkResult<FollowersResponse>

    @GET("api/v1/profile/following/user{user_id}{page}.json")
    suspend fun userFollowing(
        @Path("user_id") userId: Int,
        @Path("page") page: String,
    ): NetworkResult<FollowersResponse>

    /**
     * All three query values are nullable and dropped when null, so passing only nulls requests
     * the list with no parameters. The sort parameter is fed from the argument named status, and
     * isAdult is sent as "true" or "false".
     */
    @GET("api/v1/profile/messages/chats.json")
    suspend fun chats(
        @Query("sort")
        status: String?,
        @Query("last_msg_id")
        lastMessageId: String?,
        @Query("is_adult")
        isAdult: Boolean?,
    ): NetworkResult<ChatsResponse>

    /**
     * This call has no paging parameter, so later result pages go through chatsSearchNext, which
     * takes a full URL instead.
     */
    @GET("api/v1/profile/messages/search.json")
    suspend fun chatsSearch(
        @Query("query")
        query: String
    ): NetworkResult<SearchChatsResponse>

    @GET
    suspend fun chatsSearchNext(
        @Url
        url: String
    ): NetworkResult<SearchChatsResponse>

    /**
     * Only fetches the parameters for the chat socket over HTTP; the socket connection itself is
     * not opened by this interface.
     */
    @GET("api/v1/profile/messages/ws/params")
    suspend fun chatInitWebSocket(): NetworkResult<ChatWebsocketAuthResponse>

    /**
     * Two auctionList overloads: this one follows a caller-supplied URL, the next builds the query
     * from a map on the fixed api/v1/auctions path.
     */
    @GET
    suspend fun auctionList(
        @Url url: String,
        @Header("X-Listing-ID") listingId: String?,
    ): NetworkResult<AuctionListResponse>

    @GET("api/v1/auctions")
    suspend fun auctionList(
        @Header("X-Listing-ID") listingId: String?,
        @QueryMap
        params: Map<String,String>,
    ): NetworkResult<AuctionListResponse>

    /**
     * Advert abuse types and seller abuse types come from separate paths but share
     * AbuseTypesResponse.
     */
    @GET("api/v1/abuse_types.json")
    suspend fun abuseTypes(): NetworkResult<AbuseTypesResponse>

    @GET("api/v1/seller_abuse_types.json")
    suspend fun sellerAbuseTypes(): NetworkResult<AbuseTypesResponse>

    /**
     * The advert id goes in the path and the report details go in the JSON body.
     */
    @POST("api/v1/advert/report/{advertId}.json")
    suspend fun reportAdvert(
        @Path("advertId") advertId: Long,
        @Body request: ReportAdvertRequest,
    ): NetworkResult<ReportAdvertResponse>

    /**
     * reason is not marked encoded, so Retrofit percent-encodes it, and a "/" inside it cannot
     * open new path segments.
     */
    @GET("api/v2/profile/forbidden-action/{reason}.json")
    suspend fun profileForbiddenAction(
        @Path("reason")
        reason: String,
    ): NetworkResult<BlockedUserResponse>

    /**
     * Both ids are path segments, and the two nullable query values, isAdult and advertInfo, are
     * left out when null.
     */
    @GET("api/v1/profile/messages/{advertId}/{userId}{page}.json")
    suspend fun chat(
        @Path("advertId")
        advertId: Long,
        @Path("userId")
        userId: Int,
        @Path("page")
        page: String,
        @Query("is_adult")
        isAdult: Boolean?,
        @Query("advert_info")
        advertInfo: Int?,
    ): NetworkResult<ChatFeedResponse>

    /**
     * Loads the stored form values for an existing advert; advertNew and advertNewCV below return
     * the nested PostAdvert type instead.
     */
    @GET("api/v1/advert/{advertId}")
    suspend fun advertFormValues(
        @Path("advertId")
        id: Long,
    ): NetworkResult<EditAdvertFormValuesResponse>

    @GET("api/v1/advert/new")
    suspend fun advertNew(): NetworkResult<EditAdvertFormValuesResponse.PostAdvert>

    /**
     * When jobIdToApply is null the apply_job_id parameter is omitted, so the same call serves
     * with or without a job to apply to.
     */
    @GET("api/v1/advert/quick_cv")
    suspend fun advertNewCV(
        @Query("apply_job_id")
        jobIdToApply: Long?
    ): NetworkResult<EditAdvertFormValuesResponse.PostAdvert>

    /**
     * Every argument is non-null, so advert_id and value_id are sent on each call alongside the
     * two path segments.
     */
    @GET("api/v1/attributes/form_extra_fields/{categoryId}/{parentFieldSlug}.json")
    suspend fun loadExtendFields(
        @Path("categoryId")
        categoryId: Int,
        @Path("parentFieldSlug")
        parentFieldSlug: String,
        @Query("advert_id")
        advertId: Long,
        @Query("value_id")
        valueId: String,
        ): NetworkResult<ExtendedFormFieldsResponse>

    /**
     * A null advertId drops advert_id from the query, while title is sent on every call.
     */
    @GET("api/v1/advert/form_fields/{categoryId}.json")
    suspend fun advertFormFields(
        @Path("categoryId")
        categoryId: Int,
        @Query("advert_id")
        advertId: Long?,
        @Query("title")
        title: String,
    ): NetworkResult<AdvertFormFieldsResponse>

    @GET("api/v1/advert/category_manuals/{categoryId}.json")
    suspend fun postAdCategoryManualsAndGuides(
        @Path("categoryId")
        categoryId: Int,
    ): NetworkResult<PostAdGuidesResponse>

    /**
     * The advert id goes in the path, the non-null X-Screen header accompanies the call, and the
     * form content is carried as a MapRequest JSON body.
     */
    @POST("api/v1/advert/{advertId}")
    suspend fun postAdvert(
        @Path("advertId")
        advertId: Long,
        @Header("X-Screen")
        screenHeader: String,
        @Body
        params: MapRequest,
    ): NetworkResult<PostAdResponse>

    /**
     * This GET and the POST below share the same path. Both carry their values in the query map,
     * and the POST sends no body.
     */
    @GET("api/v1/price/{category_id}")
    suspend fun priceEvaluationFields(
        @Path("category_id")
        categoryId: Int,
        @QueryMap
        params: Map<String, String>,
    ): NetworkResult<FreeEvaluationFieldsResponse>

    @POST("api/v1/price/{category_id}")
    suspend fun priceEvaluation(
        @Path("category_id")
        categoryId: Int,
        @QueryMap
        params: Map<String, String>,
    ): NetworkResult<FreeEvaluationResponse>

    @GET("api/v1/price-history/{id}.json")
    suspend fun priceHistory(
        @Path("id")
        advertId: Long,
    ): NetworkResult<PriceHistoryResponse>

    /**
     * A v2 endpoint taking the same path-plus-MapRequest shape as postAdvert, but returning a
     * price recommendation.
     */
    @POST("api/v2/advert/price_recommendation/{advertId}")
    suspend fun advertPriceRecommendation(
        @Path("advertId")
        advertId: Long,
        @Body
        params: MapRequest,
    ): NetworkResult<PriceRecommendationResponse>

    /**
     * Callers that omit attrView send attr_view=2; isAdult is dropped when null.
     */
    @GET("api/v1/search/similar/{id}.json")
    suspend fun similarAds(
        @Path("id")
        advertId: Long,
        @Query("is_adult")
        isAdult: Boolean?,
        @Query("attr_view")
        attrView: String = "2",
    ): NetworkResult<SimilarResponse>

    /**
     * PUT edits and POST (saveDiscount) creates on the same path with the same request type; the
     * DELETE between them removes discounts. All three return ProfileDiscountsResponse.
     */
    @PUT("api/v1/apply-discount")
    suspend fun editDiscount(
        @Body
        request: SaveDiscountRequest,
    ): NetworkResult<ProfileDiscountsResponse>

    /**
     * A list query repeats the name: ids [5, 7] gives ?advert_ids=5&advert_ids=7, and an empty
     * list sends no advert_ids at all.
     */
    @DELETE("api/v1/apply-discount")
    suspend fun deleteDiscount(
        @Query("advert_ids")
        ids: List<Long>,
    ): NetworkResult<ProfileDiscountsResponse>

    @POST("api/v1/apply-discount")
    suspend fun saveDiscount(
        @Body
        request: SaveDiscountRequest,
    ): NetworkResult<ProfileDiscountsResponse>

    /**
     * The discount tips and steps reuse the ProSales response types that proSalesGuides and
     * proSalesSteps return from their own paths.
     */
    @GET("api/v1/apply-discount/seller-guide")
    suspend fun discountTips(): NetworkResult<ProSalesGuidesResponse>

    @GET("api/v1/apply-discount/paywall")
    suspend fun discountSteps(): NetworkResult<ProSalesStepsResponse>

    @POST("api/v1/advert/update-delivery")
    suspend fun applyDeliveriesToAds(
        @Body
        request: ApplyDeliveriesRequest,
    ): NetworkResult<BaseResponse>

    @GET("api/v1/get-discount-ads")
    suspend fun landingDiscountPage(
        @Query("page")
        page: Int,
    ): NetworkResult<LandingDiscountResponse>

    /**
     * name is inserted unencoded, so it may carry slashes; the Int argument named page is sent as
     * the gallery query parameter.
     */
    @GET("api/v1/lp/{name}.json")
    suspend fun landingPage(
        @Path(encoded = true, value = "name")
        name: String,
        @Query("gallery")
        page: Int,
    ): NetworkResult<LandingResponse>

    /**
     * The doubles are written with their default string form, e.g. 6.5 becomes latitude=6.5.
     */
    @GET("api/v2/find_region")
    suspend fun findRegion(
        @Query("latitude")
        latitude: Double,
        @Query("longitude")
        longitude: Double,
    ): NetworkResult<FindRegionResponse>

    @GET("api/v2/languages.json")
    suspend fun languages(): NetworkResult<LanguagesResponse>

    @POST("api/v1/profile/language")
    suspend fun setLanguage(
        @Body
        request: SetLanguageRequest,
    ): NetworkResult<BaseResponse>

    @GET("api/v1/profile/settings.json")
    suspend fun profileSettings(): NetworkResult<ProfileUserSettingsResponse>

    /**
     * Same path as profileSettings. The POST sends the changed settings and returns them in the
     * same response type the GET uses.
     */
    @POST("api/v1/profile/settings.json")
    suspend fun saveProfile(
        @Body
        request: ProfileSettingsRequest
    ): NetworkResult<ProfileUserSettingsResponse>

    @POST("api/v1/profile/register")
    suspend fun register(
        @Header("Android-Push-ID")
        androidPushId: String,
        @QueryMap
        params: Map<String, String>,
        @Body
        body: RegisterRequest,
    ): NetworkResult<RegisterResponse>

    @POST("api/v1/profile/truecaller-auth")
    suspend fun truecallerAuth(
        @Header("Android-Push-ID")
        androidPushId: String,
        @QueryMap
        params: Map<String, String>,
        @Body
        body: TruecallerRequest,
    ): NetworkResult<TruecallerLoginResponse>

    /**
     * Each list is expanded into repeated promotion_filter and discount_filter parameters, and an
     * empty list adds none. The raw page suffix and map work as in the other listings.
     */
    @GET("api/v1/profile/adverts{page}.json")
    suspend fun profileAdverts(
        @Path(encoded = true, value = "page")
        page: String,
        @QueryMap
        params: Map<String, String>,
        @Query("promotion_filter")
        promotion: List<String>,
        @Query("discount_filter")
        discount: List<String>,
    ): NetworkResult<ProfileAdvertsResponse>

    /**
     * origin is sent on every call; advert_id is omitted when advertId is null.
     */
    @GET("api/v1/profile/recommended_paid_services.json")
    suspend fun recommendedPaidServices(
        @Query("origin")
        origin: String,
        @Query("advert_id")
        advertId: Long?,
    ): NetworkResult<ProfileRecommendedPaidServicesResponse>

    @GET("api/v1/profile/balance")
    suspend fun balance(): NetworkResult<BalanceResponse>

    /**
     * withHashInSms is a String, not a Boolean. Callers that omit it send android_hash=true, and
     * settingsPhoneAddSms below uses the same default.
     */
    @POST("api/v1/send-confirm-code/{phone}")
    suspend fun sendConfirmCode(
        @Path("phone") phone: String,
        @Query("android_hash") withHashInSms: String = "true",
    ): NetworkResult<SendConfirmCodeResponse>

    /**
     * Here the code travels in the JSON body, while confirmCall posts nothing;
     * phoneCheckCallStatus is a GET on the same phone path segment.
     */
    @POST("api/v1/confirm-phone/{phone}")
    suspend fun confirmPhone(
        @Path("phone") phone: String,
        @Body
        request: ConfirmPhoneRequest,
    ): NetworkResult<ConfirmPhoneResponse>

    @GET("api/v1/phone-check-call-status/{phone}")
    suspend fun phoneCheckCallStatus(
        @Path("phone") phone: String,
    ): NetworkResult<PhoneCheckCallStatusResponse>

    @POST("api/v1/confirm-call/{phone}")
    suspend fun confirmCall(
        @Path("phone") phone: String,
    ): NetworkResult<BaseResponse>

    @POST("api/v1/feedback")
    suspend fun feedback(
        @Body
        request: FeedbackRequest,
    ): NetworkResult<BaseResponse>

    /**
     * The event is a free-form MapRequest body, so the keys are chosen by the caller.
     */
    @POST("api/v1/tag_event")
    suspend fun tagEvent(
        @Body
        body: MapRequest,
    ): NetworkResult<BaseResponse>

    /**
     * The guid path segment addresses one auction lot for info, state and bids; state is a plain
     * GET that may be called repeatedly.
     */
    @GET("api/v1/auctions/{guid}/info")
    suspend fun auctionAd(
        @Path("guid")
        guid: String,
    ): NetworkResult<AuctionDetailsResponse>

    @GET("api/v1/auctions/{guid}/state")
    suspend fun auctionAdState(
        @Path("guid")
        guid: String,
    ): NetworkResult<AuctionLotStateApiResponse>

    @POST("api/v1/auctions/{guid}/bid")
    suspend fun auctionBid(
        @Path("guid") guid: String,
        @Body bidRequest: AuctionBidRequest,
    ): NetworkResult<AuctionBidResponse>

    /**
     * Like the chat socket call, this only returns the parameters needed for the auction socket.
     */
    @GET("api/v1/auctions/ws/params")
    suspend fun auctionInitWebsocket(): NetworkResult<AuctionTokenResponse>

    /**
     * The page number is part of the path, e.g. 2 gives landing/2.json.
     */
    @GET("api/v1/auctions/documents/landing/{page}.json")
    suspend fun auctionLanding(
        @Path("page") page: Int,
    ): NetworkResult<AuctionLandingResponse>

    @GET("api/v1/auction-notifications/popup-filter-options")
    suspend fun auctionNotifyFilters(): NetworkResult<AuctionFavoriteFiltersResponse>

    @GET("api/v1/auction-notifications/popup-filter")
    suspend fun auctionSubscriptionFilters(): NetworkResult<AuctionFavoriteResponse>

    /**
     * The category id and filter name fill the path, and the remaining filter context comes from
     * the query map.
     */
    @GET("api/v1/auctions/get_filter_values/{categoryId}/{filterName}")
    suspend fun auctionFilterValues(
        @Path("categoryId") categoryId: Int,
        @Path("filterName") filterName: String,
        @QueryMap params: QueryParams,
    ): NetworkResult<AuctionFilterValuesResponse>

    @POST("api/v1/auction-notifications/popup-filter-save")
    suspend fun auctionSaveToFavorite(
        @Body request: AuctionFavoriteSaveRequest,
    ): NetworkResult<AuctionFavoriteSaveResponse>

    @GET("api/v1/auctions/filters/{categoryId}")
    suspend fun auctionFilters(
        @Path("categoryId") categoryId: Int,
        @QueryMap params: QueryParams,
    ): NetworkResult<AuctionFiltersResponse>

    @GET("api/v1/auctions/settings")
    suspend fun auctionSettings(): NetworkResult<AuctionSettingsResponse>

    @POST("api/v1/auction-notifications/save-filter")
    suspend fun subscribeToFilterResults(
        @Body request: AuctionsSubscribeFiltersResultsRequest,
    ): NetworkResult<AuctionsSubscribeFiltersResponse>

    /**
     * subscribeToAuctionUpdates and auctionAdSubscribeToSimilars post the same request type to the
     * same endpoint. The second fixes ?similar=true in the relative URL, and Retrofit keeps that
     * static query and appends any dynamic ones after it.
     */
    @POST("api/v1/auction-notifications/save-car")
    suspend fun subscribeToAuctionUpdates(
        @Body request: AuctionSubscribeRequest,
    ): NetworkResult<AuctionSubscribeResponse>

    @POST("api/v1/auction-notifications/save-car?similar=true")
    suspend fun auctionAdSubscribeToSimilars(
        @Body body: AuctionSubscribeRequest,
    ): NetworkResult<AuctionSubscribeResponse>

    /**
     * Removes the subscription by guid; the response type is the same one the save-car calls
     * return.
     */
    @DELETE("api/v1/auction-notifications/delete-car/{guid}")
    suspend fun unsubscribeFromAuctionUpdates(
        @Path("guid") guid: String,
    ): NetworkResult<AuctionSubscribeResponse>

    /**
     * Asks for the phone change state without naming a phone, unlike settingsPhoneChangeStatus,
     * which takes a phone id.
     */
    @GET("api/v1/get-phone-change-status")
    suspend fun getPhoneChangeStatus(): NetworkResult<PhoneChangeStatusResponse>

    /**
     * State of the change of the phone [phoneId] confirmed by a call to the old number.
     */
    @GET("api/v1/settings/phone/change-status/{phone_id}")
    suspend fun settingsPhoneChangeStatus(
        @Path("phone_id") phoneId: Int,
    ): NetworkResult<PhoneChangeStatusResponse>

    @GET("api/v1/settings/phones")
    suspend fun settingsPhones(): NetworkResult<SettingsPhonesResponse>

    /**
     * add, add-sms and add-code take the phone string in the path, add-code also sends the code
     * body, and delete below uses the numeric phone id.
     */
    @POST("api/v1/settings/phone/add/{phone}")
    suspend fun settingsPhoneAdd(
        @Path("phone") phone: String,
    ): NetworkResult<SettingsPhoneAddResponse>

    @POST("api/v1/settings/phone/add-sms/{phone}")
    suspend fun settingsPhoneAddSms(
        @Path("phone") phone: String,
        @Query("android_hash") withHashInSms: String = "true",
    ): NetworkResult<SettingsPhoneAddSmsResponse>

    @POST("api/v1/settings/phone/add-code/{phone}")
    suspend fun settingsPhoneAddCode(
        @Path("phone") phone: String,
        @Body
        request: SettingsPhoneAddSmsRequest,
    ): NetworkResult<SettingsPhoneAddCodeResponse>

    @POST("api/v1/settings/phone/change")
    suspend fun settingsPhoneChange(
        @Body
        request: SettingsPhoneChangeRequest,
    ): NetworkResult<SettingsPhoneChangeResponse>

    @POST("api/v1/settings/phone/preferred/{phone}")
    suspend fun settingsPhonePreferred(
        @Path("phone") phone: String,
    ): NetworkResult<BaseResponse>

    /**
     * Deletion is addressed by phone id, not by the number string used by the add and preferred
     * calls.
     */
    @DELETE("api/v1/settings/phone/delete/{phone_id}")
    suspend fun settingsPhoneDelete(
        @Path("phone_id") phoneId: Int,
    ): NetworkResult<BaseResponse>

    @GET("api/v1/personal_listings")
    suspend fun personalRecommendations(): NetworkResult<PersonalRecommendationsResponse>

    /**
     * Image deletion and reordering return ApiStatusResponse rather than the BaseResponse most
     * other actions use.
     */
    @DELETE("api/v1/advert/image/{imageId}")
    suspend fun deleteAdvertImage(@Path("imageId") imageId: Long): NetworkResult<ApiStatusResponse>

    @POST("api/v1/change_images_order/{advertId}.json")
    suspend fun advertChangeImagesOrder(
        @Path("advertId") advertId: Long,
        @Body request: ReorderImagesRequest,
    ): NetworkResult<ApiStatusResponse>

    @GET("api/v1/banner.json")
    suspend fun homeBanners(): NetworkResult<HomeBannersResponse>

    @POST("api/v1/profile/top/{advertId}")
    suspend fun advertTop(
        @Path("advertId") advertId: Long
    ): NetworkResult<AdvertTopResponse>

    @GET("api/v1/docs/lanrenix-status")
    suspend fun kycStatus(): NetworkResult<KycStatusResponse>

    /**
     * cars45_account is omitted when cars45 is null, so three states reach the server: true, false
     * or absent.
     */
    @GET("api/v1/profile/recharge_balance")
    suspend fun rechargeBalanceParams(
        @Query("cars45_account") cars45: Boolean?,
    ): NetworkResult<RechargeBalanceParamsResponse>

    /**
     * The recharge and invoice calls both take free-form MapRequest bodies and return different
     * response types.
     */
    @POST("api/v1/profile/recharge_balance")
    suspend fun rechargeBalance(
        @Body
        body: MapRequest,
    ): NetworkResult<RechargeBalanceResponse>

    @POST("api/v1/profile/recharge_invoice")
    suspend fun rechargeBalanceInvoice(
        @Body
        body: MapRequest,
    ): NetworkResult<RechargeBalanceInvoiceResponse>

    @GET
    suspend fun getPaymentStatus(@Url url: String): NetworkResult<PaymentStatusResponse>

    /**
     * Returns the raw OkHttp ResponseBody with no conversion. The caller reads the PDF bytes and,
     * as with any ResponseBody, has to close it.
     */
    @GET
    suspend fun downloadInvoicePdf(@Url invoiceUrl: String): NetworkResult<ResponseBody?>

    @POST
    suspend fun postFreeTrial(@Url url: String): NetworkResult<BaseResponse>

    /**
     * A bodiless POST; nothing about the loan is sent from this call.
     */
    @POST("api/v1/loan/apply")
    suspend fun loanApply(): NetworkResult<BaseResponse>

    @GET("api/v1/pro_sales/steps")
    suspend fun proSalesSteps(): NetworkResult<ProSalesStepsResponse>

    @GET("api/v1/pro_sales/seller_guide")
    suspend fun proSalesGuides(): NetworkResult<ProSalesGuidesResponse>

    /**
     * The seller to hide is described by the JSON request body.
     */
    @POST("api/v1/hide-seller")
    suspend fun hideUserContent(
        @Body
        request: HideUserContentRequest,
    ): NetworkResult<BaseResponse>

    @POST("api/v1/profile/resend_email")
    suspend fun resendEmail(): NetworkResult<BaseResponse>

    @POST("api/v1/advert/close/{advertId}")
    suspend fun advertClose(
        @Path("advertId") advertId: Long
    ): NetworkResult<BaseResponse>

    /**
     * spam and not_spam are paired POSTs that differ only in path and take the user id in it.
     */
    @POST("api/v1/profile/messages/spam/{user_id}")
    suspend fun markChatUserAsSpam(
        @Path("user_id")
        userId: Int
    ): NetworkResult<BaseResponse>

    @POST("api/v1/profile/messages/not_spam/{user_id}")
    suspend fun markChatUserAsNotSpam(
        @Path("user_id")
        userId: Int
    ): NetworkResult<BaseResponse>

    /**
     * The rooms and their new status go in the request body.
     */
    @POST("api/v1/profile/messages/room-status")
    suspend fun changeRoomsStatus(
        @Body request: ChangeRoomsStatusRequest
    ): NetworkResult<BaseResponse>

    /**
     * The message id is a Long path segment, and the path uses "message", not "messages".
     */
    @DELETE("api/v1/profile/message/{messageId}")
    suspend fun chatDeleteMessage(
        @Path("messageId") messageId: Long
    ): NetworkResult<BaseResponse>

    /**
     * Both headers are nullable and left off when null; the recipient id is in the path and the
     * content in the body.
     */
    @POST("api/v1/profile/messages/{userId}.json")
    suspend fun chatSendMessage(
        @Path("userId") userId: Int,
        @Header("X-Listing-ID") listingId: String?,
        @Header("X-EVENT-PARAMS") xEventParams: String?,
        @Body body: ChatSendMessageRequest,
    ): NetworkResult<ChatSendMessageResponse>

    /**
     * The job id fills the path, the listing header is dropped when null, and the CV data goes in
     * the body.
     */
    @POST("api/v1/user/apply_cv/{jobId}.json")
    suspend fun applyForJob(
        @Path("jobId") applyJobId: Long,
        @Header("X-Listing-ID") listingId: String?,
        @Body body: ApplyCVForJobRequest,
    ): NetworkResult<ApplyCVForJobResponse>
}
