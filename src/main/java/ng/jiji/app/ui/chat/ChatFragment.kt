/*
 * Runs the chat screen: it builds page requests that carry the chat arguments, gets a
 * ChatViewModel scoped to the activity, and creates a ChatView whose user input goes to
 * viewModel.onAction. State from uiState is pushed into ChatView while the view exists, and
 * one-off events reach onEvent. onEvent opens pages, dialogs, permission requests or the camera,
 * and passes any event it does not match on to ChatView. Results from child dialogs return through
 * fragment-result listeners registered in onViewCreated and become view model calls. Keyboard
 * height reaches the view model from window insets on Android R and later, or from a
 * KeyboardHeightListenerWindow started in onResume and closed in onPause on older versions.
 */
package ng.jiji.app.ui.chat

import android.Manifest.permission
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.databinding.DialogBottomConfirmBinding
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.helper.KeyboardHeightHelper
import ng.jiji.app.helper.KeyboardHeightListenerWindow
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.dialog.ContactSellerDialog
import ng.jiji.app.ui.dialog.MakeOfferDialog
import ng.jiji.app.ui.dialog.ReportAbuseDescriptionDialog
import ng.jiji.app.ui.dialog.ReportAbuseSentDialog
import ng.jiji.app.ui.dialog.ReportAbuseTypesDialog
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.app.ui.util.ext.call
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.app.windows.image.ImagePreviewData
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.json.JSON
import javax.inject.Inject

class ChatFragment : BaseViewModelFragment<ChatViewModel>(R.layout.fragment_chat),
    ILeavePageHandler, IChatActivityResultHandler {

    companion object {
        /**
         * Request key under which this fragment publishes its result to the parent fragment
         * manager.
         */
        const val CHAT_RESULT = "CHAT_RESULT"
        /**
         * Boolean in the CHAT_RESULT bundle: false from onViewCreated, true once
         * SetResultChatChanged arrives.
         */
        const val RESULT_CHANGED = "RESULT_CHANGED"

        /**
         * Passes null for all nine positional optionals and leaves eventParams at its default, so
         * only the two id arguments are added.
         */
        fun makePageRequest(advertId: Long, userId: Int): PageRequest =
            makePageRequest(advertId, userId, null, null, null, null, null, null, null)

        /**
         * Every value is stored as a string argument, and null optionals are left out entirely, so
         * readers must treat a missing key as absent. For example, advertId 42 and userId 7 become
         * "42" and "7".
         */
        fun makePageRequest(
            advertId: Long,
            userId: Int,
            userName: String? = null,
            userAvatarUrl: String? = null,
            advertTitle: String? = null,
            advertPrice: String? = null,
            advertImgUrl: String? = null,
            advertOwnerId: Int? = null,
            message: String? = null,
            listingId: String? = null,
            cpcCampaignParams: String? = null,
            eventParams: String? = null,
        ): PageRequest =
            PageRequest(R.layout.fragment_chat).apply {
                // The two ids are always present, unlike the optional keys below.
                addArgument("ARG_ADVERT_ID", advertId.toString())
                addArgument("ARG_OTHER_USER_ID", userId.toString())
                userName?.let { addArgument("ARG_OTHER_USER_NAME", userName) }
                userAvatarUrl?.let { addArgument("ARG_OTHER_USER_AVATAR", userAvatarUrl) }
                advertTitle?.let { addArgument("ARG_ADVERT_TITLE", advertTitle) }
                advertPrice?.let { addArgument("ARG_ADVERT_PRICE", advertPrice) }
                advertImgUrl?.let { addArgument("ARG_ADVERT_IMG_URL", advertImgUrl) }
                advertOwnerId?.let { addArgument("ARG_ADVERT_OWNER_ID", advertOwnerId.toString()) }
                listingId?.let { addArgument("ARG_LISTING_ID", listingId) }
                message?.let { addArgument("ARG_MESSAGE", message) }
                cpcCampaignParams?.let { addArgument("ARG_CPC_CAMPAIGN_PARAMS", cpcCampaignParams) }
                eventParams?.let { addArgument("ARG_EVENT_PARAMS", eventParams) }
            }
    }

    /**
     * Injected dependencies that are handed to ChatView in onInitView; being lateinit, reading
     * them before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var audioRecorder: AudioRecorder
    @Inject lateinit var stickerLoader: StickerLoader

    /**
     * Set in onInitView and torn down in onDestroyView; state and event calls use ?. so they do
     * nothing while it is null.
     */
    private var chatView: ChatView? = null

    /**
     * Launchers required by IChatActivityResultHandler and used by onEvent; launching one before
     * it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var imageAttachPermissionsLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var audioRecordingPermissionLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var cameraLauncher: ActivityResultLauncher<Uri>
    override lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    override lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    override lateinit var galleryImagesPickerLauncher: ActivityResultLauncher<Intent>
    /**
     * Only created below Android R in onResume; on R and later it stays null, so the close in
     * onPause does nothing.
     */
    private var keyboardHeightProvider: KeyboardHeightListenerWindow? = null

    init {
        // Runs during construction, before any lifecycle callback of this fragment.
        initActivityResults()
    }


    override val title: String = ""

    override val pageName: String = "Chat"

    /**
     * Reading this touches the lazy viewModel, so it needs an attached activity or requireActivity
     * throws.
     */
    override val pageParameters: Map<String, Any?>
        get() = mapOf(
            "user_id" to viewModel.otherUserId,
            "advert_id" to viewModel.advertId
        )

    /**
     * The window is neither resized nor panned for the keyboard; keyboard space is instead
     * reported through ChatAction.KeyboardShown from onResume.
     */
    override val adjustWindowMode: Int
        get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    /**
     * The [ChatViewModel] scoped to the hosting activity, created by the app's view model factory.
     * It is keyed by the request's view model tag, or by the class name when there is none.
     */
    override val viewModel: ChatViewModel by lazy {
        // Because the store is the activity's, two chat fragments in one activity with the same
        // tag, or both with none, share one view model instance.
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: ChatViewModel::class.java.canonicalName, ChatViewModel::class.java]
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Publishes an unchanged result right away so the parent sees a value even if nothing
        // happens; a later setFragmentResult with the same key replaces it with true.
        setFragmentResult(CHAT_RESULT, bundleOf(RESULT_CHANGED to false))
        initResults()
    }

    private fun initResults() {
        // Both the suggestion and the filled form values must be present, otherwise the result is
        // dropped silently.
        setChildFragmentResultListener("ChatSuggestFieldsBottomDialogFragment") { _, bundle ->
            val suggest = bundle.parcelable<ChatSuggest>("RESULT_SUGGEST") ?: return@setChildFragmentResultListener
            val values = bundle.parcelable<FormValues>("RESULT_VALUES") ?: return@setChildFragmentResultListener
            val currency = getString(R.string.currency_symbol)
            viewModel.onQuickMessageFormFilled(suggest, values, currency)
        }

        // A missing or non-numeric RESULT_BID gives null from toLongOrNull and the offer is
        // ignored; "15000" becomes 15000L and is then formatted with the currency symbol.
        setChildFragmentResultListener("MAKE_OFFER_DIALOG") { _, bundle ->
            bundle.getString("RESULT_BID")
                ?.toLongOrNull()
                ?.run {
                    val currency = requireContext().getString(R.string.currency_symbol)
                    this@run.formatPrice(currency)
                }
                ?.let { bid ->
                    viewModel.onQuickMessageMakeOfferResult(bid)
                }
        }

        setChildFragmentResultListener("CONTACT_SELLER_DIALOG") { _, bundle ->
            val phone = bundle.getString("RESULT_PHONE")
            val copy = bundle.getString("RESULT_PHONE_COPY")
            // A phone to act on takes priority over a phone to copy; when both are null nothing
            // happens.
            if (phone != null) {
                viewModel.onAction(ChatAction.ContactPhoneSelected(phone))
            } else if (copy != null) {
                // context?. skips the copy when detached, and the toast is shown only when the
                // callback reports success.
                context?.copyTextToClip("CLIP_PHONE", copy) {
                    if (it) {
                        showToastMessage(messageRes = R.string.phone_number_copied)
                    }
                }
            }
        }

        setChildFragmentResultListener("REPORT_ABUSE_DESCRIPTION_DIALOG") { _, bundle ->
            val abuseType = bundle.parcelable<AbuseTypesResponse.AbuseType>("ARG_ABUSE_TYPE")
            val reportAdvert = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            val message = bundle.getString("ARG_MESSAGE")
            // The report is sent only when both the abuse type and the message came back;
            // reportAdvert defaults to false.
            if (abuseType != null && message != null) {
                viewModel.onAction(ChatAction.ReportAbuseSendClick(abuseType, message, reportAdvert))
            }
        }

        setChildFragmentResultListener("REPORT_ABUSE_SENT_DIALOG") { _, bundle ->
            val hideSeller = bundle.getBoolean("ARG_HIDE_SELLER_CLICKED", false)
            val blockSeller = bundle.getBoolean("ARG_BLOCK_SELLER_CLICKED", false)
            // If both flags are set, hiding the seller wins and blocking is not sent.
            when {
                hideSeller -> viewModel.onAction(ChatAction.ReportAbuseHideSellerClick)
                blockSeller -> viewModel.onAction(ChatAction.ReportAbuseBlockSellerClick)
            }
        }

        setChildFragmentResultListener("REPORT_ABUSE_TYPES_DIALOG") { _, bundle ->
            val abuseType = bundle.parcelable<AbuseTypesResponse.AbuseType>("RESULT_SELECTED_ABUSE_TYPE")
            val reportAdvert = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            // Chains into the description dialog and forwards reportAdvert; its answer returns
            // through the REPORT_ABUSE_DESCRIPTION_DIALOG listener above.
            if (abuseType != null) {
                ReportAbuseDescriptionDialog.show(childFragmentManager, abuseType, reportAdvert)
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        // ChatView gets the view model's onAction as its only way to report user input back.
        chatView = ChatView(
            view = view,
            coroutineScope = lifecycleScope,
            audioRecorder = audioRecorder,
            stickerLoader = stickerLoader,
            onAction = viewModel::onAction
        )
    }

    override fun onDestroyView() {
        // Deinitialised before super so ChatView still has its views while cleaning up.
        chatView?.onDeinitView()
        super.onDestroyView()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Tied to viewLifecycleOwner, so states emitted after onDestroyView are not delivered to a
        // stale ChatView.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            chatView?.updateUiState(state)
        }
    }

    override fun onResume() {
        super.onResume()


                // From Android R the insets API gives the keyboard height directly; older versions
                // fall back to a measuring window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity?.window?.let {
                        // Content then draws behind the system bars, which is why the listener
                        // below pads the view by the system bar insets itself.
                        WindowCompat.setDecorFitsSystemWindows(it, false)
                    }
                    view?.let { chatInputView ->
                        chatInputView.fitsSystemWindows = false
                        chatInputView.setOnApplyWindowInsetsListener { _, windowInsets ->
                            val imeHeight = windowInsets.getInsets(WindowInsets.Type.ime()).bottom
                            val systemBars = windowInsets.getInsets(WindowInsets.Type.systemBars())
                            // Insets at or below the threshold count as hidden and are reported
                            // with height 0.
                            if (imeHeight > KeyboardHeightHelper.MIN_KB_HEIGHT) {
                                viewModel.onAction(
                                    ChatAction.KeyboardShown(
                                        shown = true,
                                        height = imeHeight - systemBars.bottom,
                                        minKeyboardHeight = KeyboardHeightHelper.MIN_KB_HEIGHT
                                    )
                                )
                            } else {
                                viewModel.onAction(
                                    ChatAction.KeyboardShown(
                                        shown = false,
                                        height = 0,
                                        minKeyboardHeight = KeyboardHeightHelper.MIN_KB_HEIGHT
                                    )
                                )
                            }
                            // The padding covers only the system bars, not the IME, so keyboard
                            // space is left to the view model's KeyboardShown handling.
                            chatInputView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                            // Its result is the lambda's value, so the listener returns the view's
                            // default inset handling.
                            chatInputView.onApplyWindowInsets(windowInsets)
                        }
                    }

                } else {
                    // A new listener window is made and started on every resume; the second
                    // callback argument is ignored and the height is passed unadjusted.
                    keyboardHeightProvider = KeyboardHeightListenerWindow(requireActivity()) { keyboardHeight, _ ->
                        val minKbHeight = KeyboardHeightHelper.MIN_KB_HEIGHT
                        viewModel.onAction(
                            ChatAction.KeyboardShown(
                                shown = keyboardHeight > minKbHeight,
                                height = keyboardHeight,
                                minKeyboardHeight = minKbHeight
                            )
                        )
                    }.also { it.start() }
                }
    }

    override fun onPause() {
        super.onPause()
        // Tells the view model the screen is hidden before releasing the keyboard listener window.
        viewModel.onHide()
        keyboardHeightProvider?.close()
    }

    /**
     * Back handling is delegated entirely to the view model's answer.
     */
    override fun requestLeavePage() = viewModel.onBackPressed()

    override fun onEvent(event: BaseViewModel.Event) {
        // Events from several view model types are handled here, and anything not matched falls
        // through to ChatView.
        when (event) {
            is ChatViewModel.OpenAdvertFragment -> {
                open(
                    AdvertFragment.makePageRequest(
                        advertId = event.advertId,
                        toolbarTitle = event.otherUserName ?: "",
                    )
                )
            }
            is ChatViewModel.ShowAttachImageIntentChooser -> {
                // From API 33 image access needs READ_MEDIA_IMAGES; older versions request both
                // storage permissions.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                }
                imageAttachPermissionsLauncher.launch(permissions)
            }

            is ChatViewModel.ShowImagePreviewActivity -> {
                // The image list is serialised as a JSON array string because ImagePreviewData
                // takes it in that form.
                val json = JSON.toArray(
                    event.images.map { AdImageInfo(it).asJSON() }
                ).toString()

                requireActivity().run {
                    ImagePreviewActivity.start(this, ImagePreviewData(json, null, 0, null, null))
                }
            }

            is ChatViewModel.ShowQuickMessageFieldsForm -> ChatSuggestFieldsBottomDialogFragment.show(childFragmentManager, event.suggest)
            is ChatViewModel.CopyText -> requireContext().copyTextToClip("", event.text) {
                showToastMessage(messageRes = R.string.copied)
            }
            is ChatViewModel.RequestRecordingPermission -> {
                audioRecordingPermissionLauncher.launch(arrayOf(permission.RECORD_AUDIO, permission.WRITE_EXTERNAL_STORAGE))
            }
            is ChatViewModel.TakePhotoFromCamera -> cameraLauncher.launch(event.uri)
            is AdvertViewModel.ShowContactSellerDialog -> ContactSellerDialog.show(this, event)
            is AdvertViewModel.ShowMakeOfferDialog -> MakeOfferDialog().also { dialog ->
                dialog.arguments = bundleOf(
                    "ARG_PRICE" to event.price,
                    "ARG_MIN_PRICE" to event.minPrice,
                    "ARG_MAX_PRICE" to event.maxPrice
                )
            }.show(childFragmentManager, "MAKE_OFFER_DIALOG")
            is SellerViewModel.OpenCallApp -> {
                // call returns false when no app can place the call, which triggers the message.
                if (!requireActivity().call(event.phone)) {
                    showInstantMessage(2000, R.string.no_app_for_calls)
                }
            }
            is AdvertsViewModel.OpenDeeplink -> {
                // With no callbacks or an unparseable link the request is null, and the URL opens
                // in WebFragment instead.
                val request = callbacks?.parseDeepLink(event.url, event.source)
                if (request != null) {
                    callbacks?.openDeeplinkRequest(request)
                } else {
                    open(
                        WebFragment.makePageRequest(
                            event.url,
                        )
                    )
                }
            }
            is ChatViewModel.OpenSellerFragment -> {
                open(
                    SellerFragment.makePageRequest(
                        userId = event.userId
                    )
                )
            }
            is ChatViewModel.ShowChatRoomDeleted ->
                showConfirmWithAction(
                    getString(R.string.chat_delete_chat),
                    getString(R.string.chat_deleted),
                    getString(R.string.ok),
                    null
                ) { back() }
            is ChatViewModel.ShowChatRoomMovedToSpam -> showConfirmWithAction(
                getString(R.string.chat_move_to_spam),
                getString(R.string.chat_to_spam),
                getString(R.string.ok),
                null
            ) { back() }
            is ChatViewModel.ShowUserContentHidden -> showConfirmWithAction(
                getString(R.string.ad_menu_dont_show_seller),
                getString(R.string.you_wont_see_ads_from_this_seller),
                getString(R.string.ok),
                R.drawable.state_ok
            ) { back() }
            is ChatViewModel.ShowReportAbuseTypesDialog -> ReportAbuseTypesDialog.show(
                fm = childFragmentManager,
                abuseTypes = event.abuseTypes,
                reportAdvert = false,
                advertTitle = event.advertTitle
            )
            is AdvertViewModel.ShowSellerReportSentDialog -> ReportAbuseSentDialog.show(childFragmentManager)
            is ChatViewModel.SetResultChatChanged -> {
                // Overwrites the false result published in onViewCreated, so the parent sees the
                // chat as changed.
                setFragmentResult(CHAT_RESULT, bundleOf(RESULT_CHANGED to true))
            }
            is BaseViewModel.ShowRateAppDialog -> {
                // Shown on the parent's fragment manager rather than this fragment's children.
                RateAppDialogFragment.show(parentFragmentManager)
            }
            else -> chatView?.onEvent(event)
        }
    }

    private fun showConfirmWithAction(
        title: String,
        message: String,
        okButton: String,
        @DrawableRes icon: Int? = null,
        onClose: () -> Unit
    ) {
        // Both the close icon and the action button dismiss the dialog and then run onClose, so
        // either path triggers the same follow-up.
        SmallDialogs
            .Builder(context, R.layout.dialog_bottom_confirm, true)
            .withBinding(DialogBottomConfirmBinding::bind) { binding, dialog ->
                val onClick = { _: View ->
                    dialog.dismiss()
                    onClose.invoke()
                }
                binding.ivClose.setOnClick(doClick = onClick)
                // A null icon hides the image view; otherwise it is made visible and filled from
                // the resource.
                if (icon == null) {
                    binding.ivImage.visibility = View.GONE
                } else {
                    binding.ivImage.visibility = View.VISIBLE
                    binding.ivImage.setImageResource(icon)
                }
                binding.tvTitle.text = title
                binding.tvMessage.text = message
                binding.mbAction.text = okButton
                binding.mbAction.setOnClick(doClick = onClick)
            }
            .show()
    }
}

/** Reads a parcelable of type [T], or null when it is missing or of another type. */
private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The typed getParcelable overload only exists from API 33.
        getParcelable(key, T::class.java)
    } else {
        // Older versions have only the untyped call, and the safe cast turns a mismatched type
        // into null.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
