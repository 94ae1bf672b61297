package ng.jiji.app.ui.advert

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.auction.PreviewItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.bl_entities.ad.AdItem
import org.koin.core.component.get

/**
 * Keeps the advert screen's state and rebuilds its whole item list from scratch on each showItems
 * call. Null list fields mean "not loaded yet"; an empty list means loaded with nothing in it.
 */
internal class AdvertViewModel(app: Application) : BaseViewModel(app) {

    companion object {
        private const val TOP_CATEGORY_FOR_ADJOB = 47

        private const val COMMENTS = "comments"
        private const val PHOTOS = "photos"
    }

    private val profileManager = ProfileManager(app)
    private val hintsPrefs = get<HintsPrefs>()
    private val converter = AdvertsConverter(app, lifecycleScope, profileManager)


    private val adViewsTracker = get<IAdvertViewsTracker>()
    private val sponsoredAdsManager = SponsoredAdsManager(app)

    private val userContentManager = get<UserContentManager>()

    private val _uiState = MutableStateFlow(UiState())

    private var advert: AdvertResponse.Advert? = null

    private var userInfo: OpinionsResponse.UserInfo? = null
    private var advertCount: Int = 0

    private var opinions: List<OpinionsResponse.Opinion>? = null
    private var opinionsTotal: Int = 0

    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var userJobAppliedCVsItems: List<AdItem>? = null


    private var chatSuggestions: List<ChatSuggest>? = null

    private var mediaPosition = -1
    private var damagePhotoPosition: Int = 0

    private var showContactPhone = false

    private var showDelivery = false
    private var showStores = false
    private var showDamages = false

    private var topCategoryId: Int? = null

    private var columnsCount = 0
    private var showAdTopBanner: Boolean = false

    private lateinit var advertListStyle: String

    private var adsSources = listOf<AdsSource>()

    class ShowItems(val items: List<Item>) : Event

    // Builds the advert screen's item list and publishes it to the UI state.
    private fun showItems() {
        // Runs off the main thread. The fields it reads can change meanwhile, so each call sees
        // whatever values are current as it reaches them.
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()
            advert?.let { advert ->
                val mediaItems = mutableListOf<MediaItem>().apply {
                    advert.video?.let { add(MediaItem.Video(it.id.orEmpty(), it.preview.orEmpty())) }
                    addAll(advert.images?.map { MediaItem.Image(it.id, it.url) }.orEmpty())
                }

                val shouldShowHint = hintsPrefs.shouldShowHint(AppHint.ADVERT_APPLY)
                // The top banner is held back while the "apply" hint is still due to show, so the
                // two never appear together.
                if (showAdTopBanner && !shouldShowHint) {
                    items.add(AdvertItem.AdmobTopBanner(mediaItems.isEmpty()))
                }
                val userUnreachable = profileManager.isUserUnreachable()
                if (advert.isSentCv == true || advert.reviewEstimation != null || userUnreachable) {
                    items.add(
                        AdvertItem.Info(
                            advert.isSentCv == true,
                            advert.reviewEstimation,
                            userUnreachable
                        )
                    )
                }
                items.add(
                    AdvertItem.Gallery(
                        advert = advert,
                        images = mediaItems,
                        startAt = mediaPosition,
                        chatButton = advert.contactButtons?.takeIf { it.size == 2 }?.firstOrNull(),
                        phoneButton = advert.contactButtons?.lastOrNull(),
                        hideFab = topCategoryId == 47,
                        showPhone = showContactPhone,
                        showChatButton = !(advert.contactButtons?.takeIf { it.size == 2 }?.firstOrNull()?.type == "loan" && advert.loan?.sent == true),
                        phone = advert.userPhones.firstOrNull().orEmpty()
                    )
                )

                if (advert.canDownloadPdf == true) {
                    items.add(AdvertItem.Button(titleRes = R.string.download_cv))
                }

                advert.priceValuation?.value?.let {
                    items.add(AdvertItem.MarketPrice(it))
                }

                if (advert.isUserAd != true && (advert.blocks?.startChat != false) && chatSuggestions != null) {
                    items.add(
                        AdvertItem.Chat(
                            suggestions = chatSuggestions!!.map { ChatSuggestionItem(it) },
                            hidden = topCategoryId == 47
                        )
                    )
                }

                val icons =
                    advert.iconAttributes?.map { IconAttributeItem(icon = it.image, value = it.value) }
                        .orEmpty()
                if (icons.isNotEmpty()) {
                    items.add(AdvertItem.IconsAttribute(icons))
                }

                val values = advert.attributes
                    .filter { it.groupType == "value" }
                    .map {
                        ValuesValueItem(
                            text = it.value ?: it.values.orEmpty().joinToString(", "),
                            title = it.title
                        )
                    }
                if (values.isNotEmpty()) {
                    items.add(AdvertItem.ValuesAttribute(values))
                }

                advert.attributes.filter { it.groupType == "tags" }.forEach {
                    items.add(
                        AdvertItem.TagsAttribute(
                            title = it.title,
                            values = it.values.orEmpty().map { tag ->
                                AdvertItem.TagsAttribute.Value(
                                    value = tag,
                                    imageUrl = it.valueIcons?.get(tag)
                                )
                            }
                        )
                    )
                }

                advert.attributes.filter { it.groupType == "text" }.forEach {
                    items.add(
                        AdvertItem.TextAttribute(
                            title = it.title,
                            text = it.value.orEmpty()
                        )
                    )
                }

                // Report attribute group types this screen cannot display.
                (advert.attributes.map { it.groupType }.toSet().subtract(
                    setOf(
                        "text",
                        "value",
                        "tags",
                        "group",
                    )
                )).let {
                    if (it.isNotEmpty()) {
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception("Unknown attributes: ${it.joinToString(",")}")
                        )
                    }
                }

                advert.attributes.filter { it.groupType == "group" }.forEach { attr ->
                    val values = arrayListOf<GroupValueItem>()
                    attr.group?.forEach { value ->
                        val company = value.find { it.icon == "company" }?.value.orEmpty()
                        val position = value.find { it.icon == "position" }?.value.orEmpty()
                        val period = value.find { it.icon == "period" }?.value.orEmpty()
                        // A group entry with none of company, position or period is reported and
                        // skipped. A group left with no valid entries is not shown at all.
                        if (company.isEmpty() && position.isEmpty() && period.isEmpty()) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(Exception("Incorrect group"))
                        } else {
                            values.add(GroupValueItem(company, position, period))
                        }
                    }
                    if (values.isNotEmpty()) {
                        items.add(
                            AdvertItem.GroupAttribute(
                                title = attr.title,
                                values = values
                            )
                        )
                    }
                }

                val deliveries = advert.delivery?.map { DeliveryItem(id = it.id, model = it) }.orEmpty()
                if (deliveries.isNotEmpty()) {
                    items.add(AdvertItem.Deliveries(deliveries, showDelivery))
                }

                val stores = arrayListOf<StoreItem>()
                advert.stores?.forEach {
                    // Each store's id is its position in the list, counting from 0.
                    stores.add(StoreItem(stores.size, it))
                }
                if (stores.isNotEmpty()) {
                    items.add(AdvertItem.Stores(stores, showStores))
                }

                if (!advert.description.isNullOrEmpty()) {
                    items.add(AdvertItem.Description(advert.description, false))
                }

                // Comments and photos features get their own sections below. Indices are counted
                // after filtering, so they run 0, 1, 2 over the remaining tabs. A non-null
                // features list always adds a FeatureGroup, even an empty one.
                advert.features?.asSequence()?.filter { it.style != COMMENTS && it.style != PHOTOS }
                    ?.mapIndexed { index, tab ->
                        AuctionItem.FeatureGroupItem(
                            tab = tab,
                            items = tab.items?.map { AuctionItem.FeatureItem(it) }.orEmpty(),
                            index = index,
                            disabled = false
                        )
                    }?.toList()?.let {
                        items.add(AuctionItem.FeatureGroup(it, false))
                    }

                advert.features?.filter { it.style == COMMENTS }?.forEach {
                    items.add(
                        AdvertItem.InspectionComments(
                            title = it.title,
                            comments = it.items?.map { AuctionItem.CommentsFeatureItem(it) }.orEmpty()
                        )
                    )
                }

                advert.features?.filter { it.style == PHOTOS }?.forEach { feature ->
                    val images = feature.items?.firstOrNull()?.images.orEmpty()
                    // A photos feature uses only the images of its first item. The preview at
                    // damagePhotoPosition is marked selected, and the image ids are list indices.
                    if (images.isNotEmpty()) {
                        items.add(
                            AuctionItem.Damages(
                                title = feature.title,
                                images = images.mapIndexed { index, img ->
                                    MediaItem.Image(index.toLong(), img.url)
                                },
                                previews = images.mapIndexed { index, img ->
                                    PreviewItem(
                                        img.url,
                                        index == damagePhotoPosition
                                    )
                                },
                                previewPosition = damagePhotoPosition,
                                showContent = showDamages
                            )
                        )
                    }
                }

                if (advert.isUserAd != true && (advert.blocks?.makeAnOffer != false)) {
                    items.add(AdvertItem.Button(titleRes = R.string.make_offer))
                }

                // When the opinions block is disabled, both the total and the list are zeroed. The
                // seller card itself is still shown whenever userInfo has loaded.
                if (advert.blocks?.opinions != false) {
                    opinionsTotal
                } else {
                    0
                }.let { opinionsTotalCount ->
                    val showOpinions = advert.blocks?.opinions != false
                    userInfo?.let { userInfo ->
                        val ownerId = profileManager.getUserId()
                        items.add(
                            AdvertItem.Seller(
                                userInfo = userInfo,
                                countActiveAds = advertCount,
                                opinions = if (!showOpinions) {
                                    emptyList()
                                } else {
                                    // Hidden feedback is removed before take(2), so up to two
                                    // visible opinions are shown. The id is narrowed to Int for
                                    // the hidden-feedback lookup.
                                    opinions.orEmpty().filter {
                                        !userContentManager.isFeedbackHidden(
                                            it.id.toInt()
                                        )
                                    }.take(2).map {
                                        OpinionItem(
                                            opinion = it,
                                            liked = it.liked,
                                            commentsCount = it.replyCount,
                                            commentLike = it.userId != ownerId && advert.isUserAd != true,
                                        )
                                    }
                                },
                                userUpdateTime = advert.userRegistered,
                                userLastVisit = advert.lastSeen,
                                responseTime = advert.userResponseTime?.message,
                                opinionsTotal = opinionsTotalCount,
                                leaveOpinionEnabled = advert.canLeaveOpinion == true,
                                verifiedLabel = advert.labels?.find { it.type == "id_verify" },
                            )
                        )
                    }
                }

                // Sold reports are never shown for top category 140. Abuse reports still are.
                val soldReported = if (topCategoryId == 140) null else advert.soldReported
                if (soldReported != null || advert.abuseReported != null) {
                    items.add(
                        AdvertItem.SoldAbuse(
                            soldText = soldReported,
                            abuseReported = advert.abuseReported
                        )
                    )
                }

                items.add(AdvertItem.Button(titleRes = R.string.post_similar_ad))

                // These are snapshots taken once, so every check and loop below sees the same
                // lists even if the fields are replaced while this coroutine runs.
                val similarAds = similarAdItems
                val categoriesAds = categoriesAdItems
                val userJobAppliedCVs = userJobAppliedCVsItems

                // Similar ads show only when isUserAd is exactly false, so a null flag hides them.
                // A list that has not loaded yet (null) still shows the header with a loading row.
                // The section is hidden only when both lists have loaded and both are empty.
                val showMore = advert.isUserAd == false
                        && ((similarAds == null || similarAds.isNotEmpty()) || categoriesAds == null || categoriesAds.isNotEmpty())
                // Applied CVs show only on the owner's own advert in top category
                // TOP_CATEGORY_FOR_ADJOB. As with similar ads, a null list means still loading and
                // keeps the section visible.
                val showJobAppliedCVs = advert.isUserAd == true && topCategoryId == TOP_CATEGORY_FOR_ADJOB
                        && (userJobAppliedCVs == null || userJobAppliedCVs.isNotEmpty())

                if (showMore) {
                    items.add(
                        AdvertItem.MoreAds(
                            titleRes = R.string.similar_ads,
                            listType = advertListStyle
                        )
                    )

                    val style = advertListStyle

                    // A list layout has one ad per row, a grid has columnsCount.
                    val columns = if (advertListStyle == "list") 1 else columnsCount

                    listOfNotNull(similarAds, categoriesAds).flatten().forEachIndexed { index, it ->
                        // Sponsored ads go at each source's start index and then every `period` rows.
                        adsSources.forEach { source ->
                            val startAt = source.start
                            val period = source.period
                            // The start check and the period check are separate, so a source with
                            // only a start gives one slot. A source with only a period gives
                            // repeating slots counted from index 0.
                            val startOk = startAt != null && startAt == index
                            val periodOk = period != null
                                    && (index - (startAt ?: 0)) % (period * columns) == 0
                            if (startOk || periodOk) {
                                // The slot index is the ad's position in the combined similar and
                                // category list. Sponsored items are not counted, so adding them
                                // never moves later slots.
                                sponsoredAdsManager.getAd(source, index)
                                    .let { sponsoredAd ->
                                        converter.toSponsoredAdItem(
                                            source = source,
                                            index = index,
                                            listType = style,
                                            shareLink = advert.shareLink,
                                            ad = sponsoredAd
                                        )
                                    }?.let { ad ->
                                        items.add(ad)
                                    }
                            }
                        }

                        items.add(
                            converter.toAdvertItem(
                                item = it,
                                listType = style,
                                viewed = adViewsTracker.isViewedAdvert(it.id)
                            )
                        )
                    }

                    // The "find more" button replaces the loading row only after both lists have
                    // arrived. Until then a trailing LoadingItem stands in for the ads still to
                    // come.
                    if (similarAds != null && categoriesAds != null) {
                        items.add(AdvertItem.Button(titleRes = R.string.find_more_similar))
                    } else {
                        items.add(LoadingItem())
                    }
                } else if (showJobAppliedCVs) {
                    items.add(
                        AdvertItem.MoreAds(
                            titleRes = R.string.cvs_applied_to_your_job,
                            listType = advertListStyle
                        )
                    )

                    (userJobAppliedCVs ?: emptyList()).forEach {
                        items.add(
                            converter.toAdvertItem(
                                item = it,
                                listType = advertListStyle,
                                viewed = adViewsTracker.isViewedAdvert(it.id)
                            )
                        )
                    }

                    // This reads the field again rather than the snapshot taken above. If the
                    // field is set while the list is being built, this check can disagree with the
                    // rows already added.
                    if (userJobAppliedCVsItems == null) {
                        items.add(LoadingItem())
                    }
                }
            }
            // The item list is stored into the current state object in place and also sent as a
            // ShowItems event. A missing advert yields an empty list.
            _uiState.value.items = items
            event(ShowItems(items))
        }
    }

}
