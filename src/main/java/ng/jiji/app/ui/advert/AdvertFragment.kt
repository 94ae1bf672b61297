/*
 * Shows one advert as a scrolling list driven by AdvertViewModel. The fragment observes uiState to
 * set the toolbar title, the favourite icon and the list items, and turns each one-shot event
 * passed to onEvent into a dialog, a page navigation or a system intent. User input goes back to
 * the view model by three routes: adapter callbacks, button handlers inside the dialogs built
 * here, and fragment results that child dialogs and opened pages deliver under the string keys
 * registered in initResults. Scroll listeners are attached in onResume and cleared in onPause,
 * after the list's exact position has been handed to the view model. The companion builds the
 * PageRequest that opens this screen, carrying the advert id and referral data as string
 * arguments.
 */
package ng.jiji.app.ui.advert

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.style.ForegroundColorSpan
import android.util.Range
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.button.MaterialButton
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

import java.io.File

import javax.inject.Inject

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.databinding.DialogBottomAdvertAuctionPriceBinding
import ng.jiji.app.databinding.DialogBottomAdvertPriceHistoryBinding
import ng.jiji.app.databinding.FragmentAdvertBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.viewModel
import ng.jiji.app.pages.opinions.reply.ReplyDialogFragment
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.chat.ChatDialogFragment
import ng.jiji.app.ui.chat.setChildFragmentResultListener
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.dialog.ContactSellerDialog
import ng.jiji.app.ui.dialog.MakeOfferDialog
import ng.jiji.app.ui.dialog.ReportAbuseDescriptionDialog
import ng.jiji.app.ui.dialog.ReportAbuseSentDialog
import ng.jiji.app.ui.dialog.ReportAbuseTypesDialog
import ng.jiji.app.ui.dialog.RequestCallbackDialog
import ng.jiji.app.ui.dialog.SelectCvDialog
import ng.jiji.app.ui.gallery.GalleryFragment
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment
import ng.jiji.app.ui.loan.AdvertLoanFragment
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment
import ng.jiji.app.ui.similar.SimilarFragment
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.call
import ng.jiji.app.ui.util.ext.copyPhoneToClip
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.getColumnCount
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.utils.loadImage
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.views.image.AvatarImageView
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.fromHtml
import ng.jiji.utils.files.MimeType

import timber.log.Timber

/**
 * Also acts as the snackbar delegate, so snackbars shown from this page are lifted by the bottom
 * offset below.
 */
class AdvertFragment : BaseViewModelFragment<AdvertViewModel>(R.layout.fragment_advert), ISnackbarDelegate {

    /**
     * Serializes adverts, image lists and discounts into JSON strings, because the pages opened
     * from onEvent receive these objects as strings in their page requests.
     */
    @Inject
    lateinit var gsonProvider: GsonProvider

    override val viewModel: AdvertViewModel by viewModel()

    /**
     * Binds FragmentAdvertBinding to the fragment's root view, so every binding access needs the
     * view to exist.
     */
    val binding: FragmentAdvertBinding by FragmentViewBindingProperty(FragmentAdvertBinding::bind)

    /**
     * Built on first use, so callbacks must already be set by then, since the !! throws otherwise.
     * Hints are queued by the adapter and by the favourite state and shown when scrolling stops.
     */
    private val hints by lazy { HintsPageHelper(callbacks!!.hintsPresenter(), JijiApp.app().hintsPrefs) }

    /**
     * Asks the view model for the next page of list items when the list nears its end.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener(true) {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Shows the tab bar on both scroll directions, passing false when scrolling up and true when
     * scrolling down.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    /**
     * Reports the range of visible item positions, and whether the user or code drove the scroll,
     * so the view model can react to what is on screen.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    /**
     * Shows the queued hints only once scrolling stops, so a hint is not placed over a view that
     * is still moving.
     */
    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            hints.showHints()
        }
    }

    override val statusBarColorRes: Int get() = R.color.background_content

    /**
     * Left empty because the shown title is set later from uiState through setTitle.
     */
    override val title: CharSequence get() = ""

    /**
     * Lifts snackbars by the bottom menu height so they sit above the menu rather than under it.
     */
    override fun getSnackbarBottomOffset(): Int = resources.getDimensionPixelSize(R.dimen.default_menu_height)

    override val bottomBarAppearance get() = BarAppearance.VISIBLE

    /**
     * Valid only after onInitView has installed AdvertItemsAdapter; calling it earlier fails the
     * cast.
     */
    private fun getAdapter() = binding.rvList.adapter as AdvertItemsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any pending phone-confirm result before initResults registers its listener. A
        // result stored with no listener is kept by the FragmentManager and would otherwise be
        // delivered as soon as the listener is set.
        clearFragmentResult("PHONE_CONFIRM_FRAGMENT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; registering a listener again under the same key replaces
        // the previous one, so a recreated view does not get duplicate handlers.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // The four listeners are added here and all removed in onPause, so each resume adds them
        // exactly once.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
        binding.rvList.addOnScrollListener(stopScrollListener)
    }

    override fun onPause() {
        // Captures the scroll position before the listeners go and the page pauses, so the view
        // model holds the latest position.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        // Removes every scroll listener on rvList, not only the four added in onResume.
        binding.rvList.clearOnScrollListeners()
        super.onPause()
    }

    override fun onDestroyView() {
        // Tells the view model the page is leaving before the view is torn down.
        viewModel.onNavigateToNextPage()
        super.onDestroyView()
    }

    /**
     * Wires the toolbar buttons and builds the list: divider decoration, layout manager and
     * adapter, then sets the real column count.
     */
    override fun onInitView(view: View) {
        binding.ivFavorite.setOnClickListener { viewModel.onFavoriteClick() }
        binding.ivMore.setOnClickListener { viewModel.onToolbarMoreClick() }

        binding.rvList.run {
            // Gives the divider colour and the item layouts the frame decoration applies to;
            // layouts missing from this list are not named to it.
            addItemDecoration(
                FrameItemDecoration(
                    ContextCompat.getColor(requireContext(), R.color.divider),
                    listOf(
                        R.layout.item_advert_grid,
                        R.layout.item_advert_grid_no_image,
                        R.layout.item_advert_list,
                        R.layout.item_advert_list_no_image,
                        R.layout.item_advert_list_special,
                        R.layout.item_admob_ad,
                    )
                )
            )
            // Starts with one column; refreshListStyle replaces the span count with the one
            // matching the chosen list style right after the adapter is set.
            layoutManager = StaggeredGridLayoutManager(
                /* spanCount = */ 1,
                /* orientation = */ StaggeredGridLayoutManager.VERTICAL,
            )
            // Every adapter callback goes straight to the view model or the hint helper; the
            // fragment keeps no list state of its own.
            adapter = AdvertItemsAdapter(
                object : AdvertItemsAdapter.OnClickListener {
                    override fun onAction(action: Action) {
                        viewModel.onAction(action)
                    }

                    override fun onAdTopBannerFailedToLoad() {
                        viewModel.onAdTopBannerFailedToLoad()
                    }

                    override fun onShowViewForHint(appHint: AppHint, view: View) {
                        // Queues the hint with its anchor view; stopScrollListener shows it later.
                        hints.appendHintToQueue(appHint, view)
                    }

                    override fun onAdClick(ad: AdvertItem) {
                        viewModel.onAdClick(ad)
                    }

                    override fun onSponsoredAdWatched(item: SponsoredAdItem) {
                        viewModel.onSponsoredAdWatched(item)
                    }

                    // Shows a small tooltip, 175 wide, above the tapped loan price view, with the
                    // arrow centred on the anchor; it fades out on its own after 3000 ms and is
                    // tied to the view lifecycle owner.
                    override fun onShowEstimatedLoanPriceViewHint(view: View) {
                        with(context) {
                            Balloon.Builder(this)
                                .setWidth(175)
                                .setHeight(BalloonSizeSpec.WRAP)
                                .setText(getString(R.string.estimated_monthly_payment_toast_text))
                                .setTextColorResource(R.color.text_primary)
                                .setTextSize(12f)
                                .setElevation(3)
                                .setArrowElevation(3)
                                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                                .setArrowPosition(0.5f)
                                .setPadding(8)
                                .setCornerRadius(8f)
                                .setBackgroundColorResource(R.color.white)
                                .setBalloonAnimation(BalloonAnimation.FADE)
                                .setLifecycleOwner(viewLifecycleOwner)
                                .setAutoDismissDuration(3000L)
                                .build()
                                .also {
                                    it.showAlignTop(view)
                                }
                        }
                    }
                }
            )
        }

        // Must come after the layout manager is set, since it casts rvList.layoutManager to
        // StaggeredGridLayoutManager.
        refreshListStyle()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observed with the view lifecycle owner so updates stop when the view is destroyed and
        // resume with a new view.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title.ifEmpty { getTitle(state.referral) })
            // The counter hides at zero; for favCount 0 the text is still set to "0" but not
            // shown.
            binding.tvFavoriteCount.isVisible = state.favCount > 0
            binding.tvFavoriteCount.text = state.favCount.toString()
            // A null isFavorite hides the icon; true gives the filled icon with the primary50
            // tint; false gives the outline icon in text colour and also queues the favourite
            // hint.
            binding.ivFavorite.isVisible = state.isFavorite != null
            binding.ivFavorite.imageTintList =
                requireContext().getColorStateListCompat(if (state.isFavorite == true) R.color.primary50 else R.color.text_primary)
            binding.ivFavorite.setImageResource(if (state.isFavorite == true) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
            if (state.isFavorite == false) {
                hints.showHint(AppHint.ADVERT_FAV, binding.ivFavorite)
            }
            // The list also changes through the ShowItems event, so both paths feed the same
            // adapter.
            getAdapter().submitList(state.items)
        }
    }

    /**
     * Compares the upper-cased referral with the enum constant names, so the match ignores case:
     * "search" becomes "SEARCH" and picks search_results. An unknown or empty referral falls back
     * to the back label.
     */
    private fun getTitle(referral: String): String = getString(
        when (referral.uppercase()) {
            AdItemReferral.MY_ADS.name -> R.string.my_ads
            AdItemReferral.SIMILAR.name -> R.string.previous_ad
            AdItemReferral.TRENDING.name -> R.string.home_page
            AdItemReferral.SEARCH.name -> R.string.search_results
            AdItemReferral.FAV.name -> R.string.saved
            AdItemReferral.DYNAMIC.name -> R.string.hot_deals
            AdItemReferral.LANDING.name -> R.string.landing_page
            else -> R.string.back
        }
    )

    /**
     * Maps the view model's list style to a column count, applies it to the grid and reports it
     * back so the view model lays out items for that number of columns. Runs on init and on each
     * ChangeAdvertListStyle event.
     */
    private fun refreshListStyle() {
        val columnCount = getColumnCount(viewModel.advertListStyle)
        with(binding.rvList.layoutManager as StaggeredGridLayoutManager) {
            spanCount = columnCount
        }
        // Requests focus on the list after the span change.
        binding.rvList.requestFocus()
        viewModel.setColumnsCount(columnCount)
    }

    /**
     * Keys for dialogs shown through childFragmentManager are registered with
     * setChildFragmentResultListener; keys for pages opened with open() use
     * setFragmentResultListener, which listens on the parent fragment manager. Each key must match
     * the string the sender uses exactly.
     */
    private fun initResults() {
        setChildFragmentResultListener("ChatSuggestFieldsBottomDialogFragment") { _, bundle ->
            val suggest: ChatSuggest = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("RESULT_SUGGEST", ChatSuggest::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("RESULT_SUGGEST") as? ChatSuggest
            }) ?: return@setChildFragmentResultListener
            val formValues: FormValues = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("RESULT_VALUES", FormValues::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("RESULT_VALUES") as? FormValues
            }) ?: return@setChildFragmentResultListener
            // The currency symbol is passed so the view model can format prices in the quick
            // message.
            viewModel.onQuickMessageFormFilled(suggest, formValues, getString(R.string.currency_symbol))
        }

        // A chosen abuse type opens the description dialog, carrying the same report-advert flag
        // forward; a null type does nothing.
        setChildFragmentResultListener("REPORT_ABUSE_TYPES_DIALOG") { _, bundle ->
            val selectedAbuseType: AbuseTypesResponse.AbuseType? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("RESULT_SELECTED_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("RESULT_SELECTED_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
                }
            val reportAdvert: Boolean = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            selectedAbuseType?.let {
                ReportAbuseDescriptionDialog.show(childFragmentManager, it, reportAdvert)
            }
        }

        // Completes the abuse report; a missing message becomes an empty string, but a missing
        // abuse type drops the result.
        setChildFragmentResultListener("REPORT_ABUSE_DESCRIPTION_DIALOG") { _, bundle ->
            val abuseType: AbuseTypesResponse.AbuseType? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("ARG_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("ARG_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
                }
            val reportAdvert: Boolean = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            val message = bundle.getString("ARG_MESSAGE") ?: ""
            abuseType?.let { viewModel.onReportAbuseResult(it, message, reportAdvert) }
        }

        // Hide wins when both flags are set: hide calls onHideSellerAdsClick(false), block calls
        // it with true.
        setChildFragmentResultListener("REPORT_ABUSE_SENT_DIALOG") { _, bundle ->
            val hideSeller = bundle.getBoolean("ARG_HIDE_SELLER_CLICKED", false)
            val blockSeller = bundle.getBoolean("ARG_BLOCK_SELLER_CLICKED", false)
            if (hideSeller) {
                viewModel.onHideSellerAdsClick(false)
            } else if (blockSeller) {
                viewModel.onHideSellerAdsClick(true)
            }
        }

        // The key is spelled as the reply dialog sends it. Missing ids read as 0 through getLong's
        // default.
        setChildFragmentResultListener("REPLY_DIALOG_REQUES_KEY") { _, bundle ->
            val replyMessage = bundle.getString("REPLY_MESSAGE_KEY") ?: ""
            val imageId = bundle.getLong("REPLY_IMAGE_ID_KEY")
            val opinionId = bundle.getLong("REPLY_OPINION_ID_KEY")
            viewModel.onOpinionReplyResult(opinionId, replyMessage, imageId)
        }

        // The bid arrives as a string; it is parsed to Long and formatted with the currency
        // symbol, so "15000" becomes 15000L before formatting. A missing or non-numeric bid ends
        // the handler with no call.
        setChildFragmentResultListener("MAKE_OFFER_DIALOG") { _, bundle ->
            val formattedBid = bundle.getString("RESULT_BID")?.toLongOrNull()?.let {
                it.formatPrice(requireContext().getString(R.string.currency_symbol))
            } ?: return@setChildFragmentResultListener
            viewModel.onMakeOfferResult(formattedBid)
        }

        // A missing CV id reads as 0 and a missing apply flag as false.
        setChildFragmentResultListener("SELECT_CV_DIALOG") { _, bundle ->
            val id = bundle.getLong("RESULT_CV_ID")
            val createAd = bundle.getBoolean("RESULT_APPLY")
            viewModel.onSelectCvResult(id, createAd)
        }

        setChildFragmentResultListener("REQUEST_CALLBACK_DIALOG") { _, bundle ->
            val name: String = bundle.getString("RESULT_NAME").orEmpty()
            val phone: String = bundle.getString("RESULT_PHONE").orEmpty()
            viewModel.onConfirmRequestCallbackClick(name, phone)
        }

        // Only a successful submit is forwarded; a failed or missing flag is ignored.
        setFragmentResultListener("LOAN_REQUEST_KEY") { _, bundle ->
            val isSuccess: Boolean = bundle.getBoolean("LOAN_SUBMIT_SUCCESS", false)
            if (isSuccess) {
                viewModel.onLoanSubmitSuccess()
            }
        }

        // Both keys are checked independently, so one result can both select a phone and copy a
        // phone.
        setChildFragmentResultListener("CONTACT_SELLER_DIALOG") { _, data ->
            val phone = data.getString("RESULT_PHONE")
            val phone2 = data.getString("RESULT_PHONE_COPY")
            phone?.let { viewModel.onPhoneSelected(it) }
            phone2?.let { viewModel.onPhoneCopyClick(it) }
        }

        // Anything other than an explicit confirmation, including a missing key, leaves the page
        // through back().
        setFragmentResultListener("ADULT_CONFIRMATION_FRAGMENT") { _, data ->
            val isConfirmed = data.getBoolean("ARG_ADULT_CONFIRMED")
            if (isConfirmed) {
                viewModel.onRefresh()
            } else {
                back()
            }
        }

        // Carries favourite changes made in the gallery back to this page; a missing position
        // reads as 0.
        setFragmentResultListener("ADVERT_GALLERY_FRAGMENT") { _, data ->
            val action: String = data.getString("RESULT_ACTION").orEmpty()
            val position: Int = data.getInt("RESULT_POSITION", 0)
            val isFav: Boolean = data.getBoolean("RESULT_IS_FAV")
            val favCount: Int = data.getInt("RESULT_FAV_COUNT")
            viewModel.onAdvertGalleryResult(action, isFav, favCount, position)
        }

        // The discount may be null and is passed on as is; a missing advert id reads as 0.
        setFragmentResultListener("DISCOUNT_FRAGMENT") { _, data ->
            val advertId: Long = data.getLong("RESULT_ADVERT_ID", 0)
            val discount: ProfileDiscountsResponse.Discount? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelable("RESULT_DISCOUNT", ProfileDiscountsResponse.Discount::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelable<Parcelable>("RESULT_DISCOUNT") as? ProfileDiscountsResponse.Discount
                }
            val applyOther: Boolean = data.getBoolean("RESULT_APPLY_OTHER", false)

            viewModel.onDiscountResult(advertId, discount, applyOther)
        }

        // An empty or missing phone is ignored, so closing the add-phone page without a result
        // changes nothing.
        setFragmentResultListener("PHONE_ADD_FRAGMENT") { _, data ->
            val phone = data.getString("RESULT_PHONE").orEmpty()
            if (phone.isNotEmpty()) {
                viewModel.onAddPhoneResult(phone)
            }
        }

        setFragmentResultListener("PHONE_CONFIRM_FRAGMENT") { _, data ->
            val phone = data.getString("RESULT_PHONE").orEmpty()
            if (phone.isNotEmpty()) {
                viewModel.onConfirmPhoneResult(phone)
            }
        }

        // The RESULT_TYPE string is passed to the view model as the image id, with the returned
        // gallery position.
        setFragmentResultListener("GALLERY_FRAGMENT") { _, data ->
            val imageId: String = data.getString("RESULT_TYPE").orEmpty()
            val position: Int = data.getInt("RESULT_POSITION", 0)

            viewModel.onGalleryResult(imageId, position)
        }
    }

    /**
     * Fills the message with the phone number; pressing Got it shows a 2000 ms confirmation with
     * an OK icon.
     */
    private fun showLoanSubmitSuccessDialog(phone: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_loan_success, true)
            .withLabel(
                R.id.tMessage,
                getString(R.string.loan_success_message, phone)
            )
            .withButtons(intArrayOf(R.id.bGotIt)) {
                showMessageWithIcon(2000, R.string.application_sent, R.drawable.ic_ok)
            }
            .show()
    }

    /**
     * Events are matched by class, including classes declared in other view models, so
     * AdvertViewModel can reuse dialogs and navigation from those screens. An event with no branch
     * here is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertViewModel.ShowItems -> {
                getAdapter().submitList(event.items)
            }

            is AdvertsViewModel.ScrollToPosition -> {
                // Restores the list to the given adapter position with a pixel offset from the
                // pair.
                binding.rvList.exactPosition = Pair(event.position, event.offset)
            }

            is AdvertViewModel.ShowAdvertActionsDialog -> {
                showAdvertActionsDialog(event.items)
            }

            is AdvertViewModel.ShowAdvertGalleryFragment -> {
                // A null advert gives a null JSON string to the gallery page.
                val advertJson = event.advert?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) }
                open(AdvertGalleryFragment.makePageRequest(advertJson, event.position))
            }

            is AdvertViewModel.ShowGalleryFragment -> {
                // A null image list becomes an empty string; the gallery is opened with the
                // damages type.
                val jsonArray = event.images?.let { gsonProvider.gson.toJson(it, List::class.java) } ?: ""
                open(GalleryFragment.makePageRequest("TYPE_DAMAGES", jsonArray, event.position))
            }

            is AdvertViewModel.OpenCallPanel -> {
                // call returns false when no app can place the call, and a 2000 ms message is
                // shown instead.
                if (!requireActivity().call(event.phone)) {
                    showInstantMessage(2000, R.string.no_app_for_calls)
                }
            }

            is AdvertViewModel.ShowPriceValuationDialog -> {
                // The view model supplies the valuation plus the low-price and favourite flags
                // that style the dialog.
                showPriceValuationDialog(event.advertTitle, event.priceValuation, event.lowPrice, event.isFav)
            }

            is AdvertViewModel.ShowPriceHistoryDialog -> {
                showPriceHistoryDialog(event.advertTitle, event.priceHistory)
            }

            is AdvertViewModel.ShowMarkUnavailableDialog -> {
                // The image shown in the confirmation dialog may be null.
                showMarkUnavailableDialog(event.image)
            }

            is AdvertViewModel.ShowReportAbuseDialog -> {
                // The chosen type comes back through REPORT_ABUSE_TYPES_DIALOG.
                ReportAbuseTypesDialog.show(
                    childFragmentManager,
                    event.abuseTypes,
                    event.reportAdvert,
                    event.advertTitle
                )
            }

            is AdvertViewModel.ShowReportAbuseDescriptionDialog -> {
                // Reopens the description step with the previous text and an error, so the user
                // can correct the report.
                ReportAbuseDescriptionDialog.show(
                    childFragmentManager,
                    event.abuseType,
                    event.reportAdvert,
                    event.description,
                    event.error
                )
            }

            is AdvertViewModel.ShowSellerReportSentDialog -> {
                // Its hide and block buttons come back through REPORT_ABUSE_SENT_DIALOG.
                ReportAbuseSentDialog.show(childFragmentManager)
            }

            is AdvertViewModel.ShowOpinionReplyDialog -> {
                showOpinionReplyDialog(event.opinionId)
            }

            is AdvertViewModel.ShowMakeOfferDialog -> {
                // Bounds may be null; the make-offer dialog receives them as arguments.
                showMakeOfferDialog(event.price, event.minPrice, event.maxPrice)
            }

            is ChatViewModel.ShowQuickMessageFieldsForm -> {
                // The filled form comes back through the ChatSuggestFieldsBottomDialogFragment key
                // handled in initResults.
                ChatSuggestFieldsBottomDialogFragment.show(childFragmentManager, event.suggest)
            }

            is AdvertViewModel.ShowChatDialog -> {
                // With a resource id, the message is formatted into that string, so a template
                // with one placeholder and message "Hi" gives the template with "Hi" inserted;
                // without one, the raw message is used and may be null.
                val message: String? = event.messageResId?.let {
                    getString(it, event.message)
                } ?: event.message
                // The class's canonical name is used as the dialog tag.
                ChatDialogFragment.getInstance(
                    event.advert, message, event.listingId,
                    event.cpcCampaignParams, event.eventParams
                ).show(childFragmentManager, ChatDialogFragment::class.java.canonicalName)
            }

            is AdvertViewModel.OpenWhatsApp -> {
                openWhatsApp(event.whatsappUrl)
            }

            is MyAdsViewModel.ShowConfirmTopAdDialog -> {
                // The top count decides whether the dialog says one top or n tops.
                showConfirmTopAdDialog(event.advert, event.topCount)
            }

            is AdvertViewModel.ShowConfirmCloseAdDialog -> {
                showConfirmCloseAdDialog(event.advert)
            }

            is MyAdsViewModel.ShowConfirmPostInspectionAdDialog -> {
                showConfirmPostInspectionAdDialog(event.advert)
            }

            is MyAdsViewModel.ShowTopAndPublishDialog -> {
                // The four top dialogs below differ only in icon and texts; all of them confirm
                // through onConfirmTopAdClick.
                showTopAdDialog(
                    event.advertId,
                    R.drawable.im_top_need,
                    getString(R.string.my_ads_top_and_publish_title),
                    getString(R.string.my_ads_top_and_publish_message),
                    getString(R.string.my_ads_top_and_publish),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowUseTopDialog -> {
                showTopAdDialog(
                    event.advertId,
                    R.drawable.im_top_ad,
                    getString(R.string.my_ads_get_top_title),
                    getString(R.string.my_ads_get_top_message),
                    getString(R.string.my_ads_get_top),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowReactivateAndTopDialog -> {
                showTopAdDialog(
                    event.advertId,
                    R.drawable.im_top_reactivate,
                    getString(R.string.my_ads_reactivate_ad),
                    getString(R.string.my_ads_reactivate_and_top_message),
                    getString(R.string.my_ads_reactivate_and_top),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowRenewAndTopDialog -> {
                showTopAdDialog(
                    event.advertId,
                    R.drawable.im_top_renew,
                    getString(R.string.my_ads_renew_ad),
                    getString(R.string.my_ads_renew_and_top_message),
                    getString(R.string.my_ads_renew_and_top),
                    getString(R.string.cancel)
                )
            }

            is AdvertViewModel.ChangeAdvertListStyle -> {
                // Re-reads the list style from the view model and applies its column count.
                refreshListStyle()
            }

            is AdvertViewModel.ShowChooseCvDialog -> {
                showChooseCvDialog(event.idToTitleMap)
            }

            is AdvertViewModel.OpenPdf -> {
                openPdf(event.pdfFile)
            }

            is AdvertViewModel.ShowRequestCallbackDialog -> {
                showRequestCallbackDialog(event.name, event.phone)
            }

            is AdvertsViewModel.ShowSubscribed -> {
                showSubscribedAnimation(event.added, event.count)
            }

            is AdvertViewModel.ShowFeedbackReportDialog -> {
                showFeedbackReportDialog(event.opinion)
            }

            is SavedViewModel.ShowSimilarFragment -> {
                // Opened through the router with REPLACE params rather than plain open.
                router?.openWithAnim(
                    SimilarFragment.makePageRequest(
                        event.advertTitle,
                        event.advertId
                    ),
                    NavigationParams.REPLACE()
                )
            }

            is AdvertViewModel.ShowAdvertLoanFragment -> {
                open(AdvertLoanFragment.makeAdvertLoan(event.advertId))
            }

            is AdvertsViewModel.ShowAgeConfirmation -> {
                // Its answer comes back through ADULT_CONFIRMATION_FRAGMENT.
                open(AdultConfirmationFragment.makePageRequest())
            }

            is AdvertViewModel.ShowConfirmPhoneDialog -> {
                // An empty phone means there is no number yet, which switches the dialog to the
                // add-phone variant.
                showPhoneConfirmDialog(event.phone)
            }

            is MyAdsViewModel.ShowAdOffersLoanDialog -> {
                showAdOffersLoanDialog()
            }

            is AdvertViewModel.ShowContactSellerDialog -> {
                // The whole event is passed; the chosen number comes back through
                // CONTACT_SELLER_DIALOG.
                ContactSellerDialog.show(this, event)
            }

            is AdvertViewModel.CopyPhone -> {
                // The message is shown from the callback, after the copy.
                requireContext().copyPhoneToClip(event.phone) {
                    showInstantMessage(1000, R.string.phone_number_copied)
                }
            }

            is MyAdsViewModel.ShowDiscountFragment -> {
                // A null advert or null discount info becomes an empty string through orEmpty.
                val advertJson =
                    event.advert?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) }.orEmpty()
                val advertDiscountInfoJson =
                    event.advertDiscountInfo?.let {
                        gsonProvider.gson.toJson(it, ProfileInfoResponse.AdvertDiscountInfo::class.java)
                    }.orEmpty()
                open(
                    DiscountFragment.makePageRequest(
                        advertJson,
                        advertDiscountInfoJson,
                        event.percent,
                        event.startDate,
                        event.duration
                    )
                )
            }

            is MyAdsViewModel.ShowDiscountAdsFragment -> {
                // A null discount becomes an empty string.
                val discountJson =
                    event.discount?.let { gsonProvider.gson.toJson(it, SaveDiscountRequest.Discount::class.java) } ?: ""
                open(DiscountAdsFragment.makePageRequest(discountJson))
            }

            is PhoneNumbersViewModel.ShowPhoneConfirmFragment -> {
                // The confirmed phone comes back through PHONE_CONFIRM_FRAGMENT.
                open(PhoneConfirmFragment.makePageRequest(event.phone))
            }

            is AdvertViewModel.ShowLoanSubmitSuccessDialog -> {
                showLoanSubmitSuccessDialog(event.phone)
            }

            is MyAdsViewModel.ShowConfirmLoseDiscountDialog -> {
                showConfirmLoseDiscountDialog(event.advertId)
            }

            is MyAdsViewModel.ShowPostAdFragment -> {
                // Opens the post-ad page in edit mode for this advert.
                open(PostAdFragment.makeEditPageRequest(event.advertId))
            }

            is AdvertViewModel.ShowAuctionPriceDialog -> {
                showAuctionPriceDialog(event.auctionPrice, event.auctionEnabled)
            }

            is AdvertViewModel.ShowRequestHelpSentDialog -> {
                showRequestHelpSentDialog()
            }

            is SavedViewModel.ShowAuctionsFragment -> {
                open(AuctionsFragment.makePageRequest())
            }
        }
    }

    /**
     * Informational only; neither button triggers a view model call.
     */
    private fun showAdOffersLoanDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_ad_offers_loan, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.mbGotIt)) {
                // no action
            }
            .show()
    }

    /**
     * An empty phone selects the add-phone title, message, button label and target page; otherwise
     * the confirm variants are used. Only the action button navigates, and the pages answer
     * through the PHONE_ADD_FRAGMENT and PHONE_CONFIRM_FRAGMENT listeners.
     */
    private fun showPhoneConfirmDialog(phone: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_phone_action, true)
            .withLabel(
                R.id.tvTitle,
                if (phone.isEmpty()) {
                    R.string.advert_add_phone_dialog_title
                } else {
                    R.string.advert_confirm_phone_dialog_title
                }
            )
            .withLabel(
                R.id.tvMessage,
                if (phone.isEmpty()) {
                    R.string.advert_add_phone_dialog_message
                } else {
                    R.string.advert_confirm_phone_dialog_message
                }
            )
            .withLabel(
                R.id.mbAction,
                if (phone.isEmpty()) {
                    R.string.add_my_phone_number
                } else {
                    R.string.confirm_my_phone_number
                }
            )
            .withButtons(intArrayOf(R.id.ivClose, R.id.mbAction)) {
                if (it.id == R.id.mbAction) {
                    if (phone.isEmpty()) {
                        open(PhoneAddFragment.makePageRequest())
                    } else {
                        open(PhoneConfirmFragment.makePageRequest(phone))
                    }
                }
            }
            .show()
    }

    /**
     * A count above one uses the n_tops string with the count, so 3 gives n_tops(3); a count of
     * one or less, zero included, uses one_top. The same text fills both the message and the
     * positive button.
     */
    private fun showConfirmTopAdDialog(advert: AdvertResponse.Advert, topCount: Int) {
        val tops = if (topCount > 1) getString(R.string.n_tops, topCount) else getString(R.string.one_top)
        showTopAdDialog(
            advertId = advert.id,
            iconResId = R.drawable.im_top_use,
            title = getString(R.string.my_ads_use_top_title),
            message = getString(R.string.my_ads_use_tops_on_ad, tops, advert.title),
            positive = getString(R.string.my_ads_use_tops, tops),
            negative = getString(R.string.i_changed_my_mind)
        )
    }

    /**
     * Follow and Unfollow both call onFollowSellerClick, so the view model decides the direction.
     * The popup is anchored to the more button.
     */
    private fun showAdvertActionsDialog(items: List<AdvertToolbarItem>) {
        PopupDialog(requireContext(), items) {
            when (it) {
                AdvertToolbarItem.Share -> {
                    viewModel.onShareClick()
                }

                AdvertToolbarItem.FollowSeller -> {
                    viewModel.onFollowSellerClick()
                }

                AdvertToolbarItem.UnfollowSeller -> {
                    viewModel.onFollowSellerClick()
                }

                AdvertToolbarItem.HideAd -> {
                    viewModel.onHideAdClick()
                }

                // Hides all of the seller's ads with the same false flag used by the hide choice
                // in the report-sent dialog.
                AdvertToolbarItem.HideAds -> {
                    viewModel.onHideSellerAdsClick(false)
                }

                AdvertToolbarItem.ReportAbuse -> {
                    viewModel.onReportSellerClick()
                }
            }
        }.show(binding.ivMore)
    }

    /**
     * Shows the valuation label, coloured primary50 only for a low price, and sets the follow
     * button text and icon from the favourite state. The follow button calls onFavoriteClick, so
     * following the price is the same as saving the ad.
     */
    private fun showPriceValuationDialog(
        advertTitle: String,
        priceValuation: AdvertResponse.Advert.PriceValuation,
        lowPrice: Boolean,
        isFav: Boolean,
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_price_valuation, true)
            .setupView(R.id.tvPriceValuationTrend, TextView::class.java) { view ->
                view.text = priceValuation.label
                if (lowPrice) {
                    view.setTextColor(requireContext().getColorCompat(R.color.primary50))
                }
            }
            .setupView(R.id.bFollowPrice, MaterialButton::class.java) { view ->
                view.text = requireContext().getString(
                    if (isFav) R.string.following_price else R.string.follow_price
                )
                view.icon = AppCompatResources.getDrawable(
                    requireContext(),
                    if (isFav) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
                )
            }
            .withLabel(
                R.id.tvPriceValuationTitle,
                requireContext().getString(R.string.ad_price_valuation, advertTitle)
            )
            .withLabel(
                R.id.tvPriceRange,
                requireContext().getString(R.string.ad_price_range, priceValuation.value)
            )
            .withButtons(intArrayOf(R.id.ivClose, R.id.bShowAds, R.id.bMakeAnOffer, R.id.bFollowPrice)) { view ->
                when (view.id) {
                    R.id.bShowAds -> {
                        viewModel.onShowAdsClick()
                    }

                    R.id.bMakeAnOffer -> {
                        // The "price_valuation" string tells the view model where the offer
                        // started; the price history dialog sends the same value.
                        viewModel.onMakeOfferClick("price_valuation")
                    }

                    R.id.bFollowPrice -> {
                        viewModel.onFavoriteClick()
                    }

                    else -> { /** ignore **/
                    }
                }
            }
            .show()
    }

    /**
     * Hands the chart a mutable copy of the price list. The close icon dismisses the dialog
     * directly, because this builder path wires its own click handlers.
     */
    private fun showPriceHistoryDialog(advertTitle: String, priceHistory: List<PriceHistoryResponse.Price>) {
        SmallDialogs.Builder(requireContext(), R.layout.dialog_bottom_advert_price_history, true)
            .withBinding(DialogBottomAdvertPriceHistoryBinding::bind) { binding, dialog ->
                binding.tvPriceHistory.text = requireContext().getString(R.string.ad_price_history_for, advertTitle)
                binding.vChart.setData(priceHistory.toMutableList())
                binding.bMakeAnOffer.setOnClick {
                    viewModel.onMakeOfferClick("price_valuation")
                }
                binding.bFollowPrice.setOnClick {
                    viewModel.onFavoriteClick()
                }
                binding.ivClose.setOnClick {
                    dialog.dismiss()
                }
            }
            .show()
    }

    /**
     * Builds the title as plain text followed by the auction price in primary50.
     */
    private fun showAuctionPriceDialog(auctionPrice: String, auctionEnabled: Boolean) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_auction_price, true)
            .withBinding(DialogBottomAdvertAuctionPriceBinding::bind) { binding, _ ->
                binding.tvTitle.text = Truss()
                    .append(getString(R.string.ad_car45_title))
                    .appendSpace()
                    .pushSpan(ForegroundColorSpan(requireContext().getColorCompat(R.color.primary50)))
                    .append(auctionPrice.replace(" ", "\u00A0").fromHtml())
                    .popSpan()
                    .build()

                // The enabled flag picks the message and shows exactly one of the two auction
                // buttons.
                binding.tvMessage.text = if (auctionEnabled) {
                    getString(R.string.ad_car45_go_message)
                } else {
                    getString(R.string.ad_car45_get_access_message)
                }

                binding.bAuctionGetAccess.isVisible = !auctionEnabled
                binding.bAuction.isVisible = auctionEnabled
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bAuctionGetAccess, R.id.bAuction)) { view ->
                when (view.id) {
                    R.id.bAuctionGetAccess -> {
                        viewModel.onAuctionGetAccessClick()
                    }

                    R.id.bAuction -> {
                        viewModel.onAuctionClick()
                    }

                    else -> {
                        /** ignore **/
                    }
                }
            }
            .show()
    }

    /**
     * Informational only; both buttons just close.
     */
    private fun showRequestHelpSentDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_request_help_sent, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.bGotIt)) {
                // no action
            }.show()
    }

    /**
     * Loads the image as an avatar without cross-fade; only the confirm button calls the view
     * model.
     */
    private fun showMarkUnavailableDialog(image: String?) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_unavailable, true)
            .setupView(R.id.ivImage, AvatarImageView::class.java) { view ->
                view.loadImage(image, ImageLoadConfig.avatar().crossFade(false))
            }
            .withButtons(intArrayOf(R.id.bCancel, R.id.bConfirm)) {
                if (it.id == R.id.bConfirm) {
                    viewModel.onMarkUnavailableConfirmClick()
                }
            }
            .show()
    }

    /**
     * The opinion id travels in the arguments under the same key the reply result uses to send it
     * back.
     */
    private fun showOpinionReplyDialog(opinionId: Long) {
        ReplyDialogFragment()
            .apply {
                arguments = bundleOf("REPLY_OPINION_ID_KEY" to opinionId)
            }
            .show(childFragmentManager, ReplyDialogFragment::class.java.canonicalName)
    }

    /**
     * The tag equals the result key handled in initResults; null prices are put into the bundle as
     * they are.
     */
    private fun showMakeOfferDialog(price: Long?, minPrice: Long?, maxPrice: Long?) {
        MakeOfferDialog()
            .apply {
                arguments = bundleOf(
                    "ARG_PRICE" to price,
                    "ARG_MIN_PRICE" to minPrice,
                    "ARG_MAX_PRICE" to maxPrice,
                )
            }
            .show(childFragmentManager, "MAKE_OFFER_DIALOG")
    }

    /**
     * Opens the link with ACTION_VIEW. Any exception, including no app being able to handle the
     * link, shows a 1000 ms message and is logged.
     */
    private fun openWhatsApp(whatsappUrl: String) {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(whatsappUrl)
            }.let {
                startActivity(it)
            }
        } catch (e: Exception) {
            showInstantMessage(1000, R.string.link_cannot_be_opened)
            Timber.d(e)
        }
    }

    /**
     * Shared by every top-ad dialog: it fills the icon, title, message and both button labels.
     * Only the yes button calls onConfirmTopAdClick with the advert id; close and cancel do
     * nothing.
     */
    private fun showTopAdDialog(
        advertId: Long,
        @DrawableRes iconResId: Int,
        title: String,
        message: String,
        positive: String,
        negative: String,
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_top_ad, true)
            .setupView(R.id.confirm_top_iv_image, AppCompatImageView::class.java) { view ->
                view.setImageResource(iconResId)
            }
            .setupView(R.id.confirm_top_tv_title, TextView::class.java) { view ->
                view.text = title
            }
            .setupView(R.id.confirm_top_tv_message, TextView::class.java) { view ->
                view.text = message
            }
            .setupView(R.id.confirm_top_ad_b_yes, MaterialButton::class.java) { button ->
                button.text = positive
            }
            .setupView(R.id.confirm_top_ad_b_cancel, MaterialButton::class.java) { button ->
                button.text = negative
            }
            .withButtons(intArrayOf(R.id.confirm_top_iv_close, R.id.confirm_top_ad_b_yes, R.id.confirm_top_ad_b_cancel)) {
                if (it.id == R.id.confirm_top_ad_b_yes) {
                    viewModel.onConfirmTopAdClick(advertId)
                }
            }
            .show()
    }

    /**
     * Only the close-ad button acts; cancel and the close icon do nothing.
     */
    private fun showConfirmCloseAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_close, true)
            .withButtons(intArrayOf(R.id.my_ads_close_b_close_ad, R.id.my_ads_close_b_cancel, R.id.my_ads_close_iv_close)) {
                if (it.id == R.id.my_ads_close_b_close_ad) {
                    viewModel.onConfirmCloseAdClick(advert)
                }
            }
            .show()
    }

    /**
     * Only the yes button confirms posting after inspection.
     */
    private fun showConfirmPostInspectionAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_post_inspection_ad, true)
            .withButtons(intArrayOf(R.id.confirm_post_inspection_ad_iv_close, R.id.confirm_post_inspection_ad_b_yes, R.id.confirm_post_inspection_ad_b_cancel)) {
                if (it.id == R.id.confirm_post_inspection_ad_b_yes) {
                    viewModel.onConfirmPostInspectionAd(advert)
                }
            }
            .show()
    }

    /**
     * The map goes in under the "ARG_ABUSE_TYPES" key, which is the key SelectCvDialog must read;
     * the choice comes back through SELECT_CV_DIALOG.
     */
    private fun showChooseCvDialog(idToTitleMap: Map<Long, String>) {
        SelectCvDialog()
            .apply {
                arguments = bundleOf(
                    "ARG_ABUSE_TYPES" to idToTitleMap
                )
            }
            .show(childFragmentManager, "SELECT_CV_DIALOG")
    }

    /**
     * Only ActivityNotFoundException is caught, showing a 1000 ms no-PDF-app message; any other
     * exception propagates.
     */
    private fun openPdf(pdfFile: File) {
        try {
            SystemActivityLauncher().viewFile(
                this,
                MimeType.PDF,
                pdfFile.path
            )
        } catch (e: ActivityNotFoundException) {
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    /**
     * Pre-fills the dialog; the edited name and phone come back through REQUEST_CALLBACK_DIALOG.
     */
    private fun showRequestCallbackDialog(name: String, phone: String) {
        RequestCallbackDialog()
            .apply {
                arguments = bundleOf(
                    "ARG_NAME" to name,
                    "ARG_PHONE" to phone,
                )
            }
            .show(childFragmentManager, "REQUEST_CALLBACK_DIALOG")
    }

    /**
     * Animates the favourites tab only while the tab bar is visible; an addition also queues the
     * tab hint. The unread badge is updated whether or not the bar is visible and is shown only
     * for a count above zero.
     */
    private fun showSubscribedAnimation(added: Boolean, count: Int) {
        callbacks()?.let {
            it.tabbar()?.takeIf { tabbar -> tabbar.isVisible }?.let {
                if (added) {
                    hints.showHint(AppHint.TAB_FAV, callbacks()?.tabbar()?.fav)
                    AnimUtils.somethingAdded(callbacks?.tabbar()?.fav)
                } else {
                    AnimUtils.somethingRemoved(callbacks?.tabbar()?.fav)
                }
            }
            it.tabbar()?.fav
                ?.findViewById<TextView>(R.id.tab_fav_unread)
                ?.also {
                    it.text = getString(R.string.bottom_badge_tab_fav_unread, count)
                    it.isVisible = count > 0
                }
        }
        // When the page behind this one is the saved page, its request is marked as able to fetch
        // more.
        val backRequest = callbacks?.router?.backRequest()
        if (backRequest?.layout == R.layout.fragment_saved) {
            callbacks?.router?.backRequest()?.setCanFetchMore(true)
        }
    }

    /**
     * One button hides this opinion by its id, the other hides all opinions from its author by
     * user id; the second label names the author.
     */
    private fun showFeedbackReportDialog(opinion: OpinionsResponse.Opinion) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_feedback_report, true)
            .withButtons(intArrayOf(R.id.llHideThisFeedback, R.id.llHideAllUserFeedbacks)) {
                if (it.id == R.id.llHideThisFeedback) {
                    viewModel.onHideFeedbackClick(opinion.id)
                } else if (it.id == R.id.llHideAllUserFeedbacks) {
                    viewModel.onHideUserFeedbacksClick(opinion.userId)
                }
            }
            .withLabel(
                R.id.tvHideAllUserFeedbacks,
                getString(R.string.feedback_hide_all_user_feedback, opinion.userName)
            )
            .show()
    }

    /**
     * Only the confirm button acts, passing the advert id on to the view model.
     */
    private fun showConfirmLoseDiscountDialog(advertId: Long) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_confirm_lose_discount, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.bCancel, R.id.bConfirm)) {
                if (it.id == R.id.bConfirm) {
                    viewModel.onConfirmLoseDiscountClick(advertId)
                }
            }.show()
    }

    companion object {

        /**
         * Copies the id, list position, listing id, campaign params and event params from the list
         * item, so callers with an AdItem need not unpack it.
         */
        fun makePageRequest(
            ad: AdItem,
            toolbarTitle: String = "",
            referral: String = "",
        ) = makePageRequest(
            advertId = ad.id,
            toolbarTitle = toolbarTitle,
            referral = referral,
            referralPosition = ad.listPosition,
            xListingId = ad.xListingID,
            cpcCampaignParams = ad.cpcCampaignParams(),
            eventParams = ad.eventParams,
        )

        /**
         * Every argument is stored as a string: numbers through toString and nullable values as
         * they are, so a missing referral position appears as "-1". The request is keyed to the
         * fragment_advert layout.
         */
        fun makePageRequest(
            advertId: Long,
            toolbarTitle: String = "",
            referral: String = "",
            referralPosition: Int = -1,
            xListingId: String? = null,
            cpcCampaignParams: String? = null,
            eventParams: String? = null,
        ) = PageRequest(
            R.layout.fragment_advert
        ).apply {
            // The page id comes from the advert id converted to Int.
            setId(advertId.toInt())
            addArgument("ARG_ADVERT_ID", advertId.toString())
            addArgument("ARG_TITLE", toolbarTitle)
            addArgument("ARG_REFERRAL", referral)
            addArgument("ARG_REFERRAL_POSITION", referralPosition.toString())
            addArgument("ARG_X_LISTING_ID", xListingId)
            addArgument("ARG_CPC_CAMPAIGN_PARAMS", cpcCampaignParams)
            addArgument("ARG_EVENT_PARAMS", eventParams)
        }
    }
}
