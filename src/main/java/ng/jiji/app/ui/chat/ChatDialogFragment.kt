/*
 * Hosts a chat as a full-screen bottom dialog and acts as glue between a ChatView, which draws the
 * screen, and a ChatViewModel kept in the activity's view model store. User actions go from
 * ChatView to the view model through onAction. View state, UI state and one-shot events come back:
 * state goes to ChatView, and events become dialogs, navigation, permission requests or clipboard
 * copies. Results from child dialogs, such as quick-message forms, offers, abuse reports and
 * contact choices, are read back through keyed result listeners and turned into view model calls.
 * Keyboard height comes from window insets on Android R and newer, and from KeyboardHeightHelper
 * before that.
 */
package ng.jiji.app.ui.chat

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.databinding.DialogBottomConfirmBinding
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.helper.KeyboardHeightHelper
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.ViewModelFactory
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.launch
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
import ng.jiji.app.ui.util.ext.copyPhoneToClip
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.app.windows.image.ImagePreviewData
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.json.JSON

class ChatDialogFragment : DialogFragment(R.layout.dialog_bottom_chat), IChatActivityResultHandler {

    init {
        // Runs during construction, before onAttach and onCreate. The launcher properties below
        // are never assigned in this class, so they must be set before any event handler calls
        // launch on them. Otherwise lateinit throws UninitializedPropertyAccessException.
        initActivityResults()
    }


    override lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    override lateinit var galleryImagesPickerLauncher: ActivityResultLauncher<Intent>
    override lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    override lateinit var audioRecordingPermissionLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var imageAttachPermissionsLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var cameraLauncher: ActivityResultLauncher<Uri>

    @Inject lateinit var audioRecorder: AudioRecorder
    @Inject lateinit var stickerLoader: StickerLoader

    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * The lazy lookup first runs in onCreate, after onAttach has injected viewModelFactory, so
     * requireActivity() and the factory are ready. The view model is scoped to the activity store
     * under viewModelKey(). Chats for different adverts or partners get separate instances, while
     * a reopened or recreated dialog for the same pair gets the existing one back.
     */
    override val viewModel: ChatViewModel by lazy {
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider((requireActivity() as ViewModelStoreOwner),
            (viewModelFactory as ViewModelProvider.Factory))
            .get(viewModelKey(), ChatViewModel::class.java)
    }

    @Inject lateinit var keyboardService: KeyboardHeightHelper

    /**
     * Created in onInitView and used through safe calls. State or events that arrive before it
     * exists are dropped.
     */
    private var chatView: ChatView? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before onCreate, because onCreate reads viewModel, which needs
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun getTheme(): Int {
        return R.style.StaticBottomDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Below Android 13, back first goes to viewModel.onBackPressed(). Only when that returns
        // true does super cancel the dialog, so the view model can consume back, for example to
        // close a panel. From Android 13 the condition is always true here, and back is decided by
        // the callback registered below.
        val dialog = object : Dialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || viewModel.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                // On Android 13+ the dispatcher callback replaces the override above. It dismisses
                // only when the view model reports that it did not keep the back press for itself.
                if (viewModel.onBackPressed()) {
                    dismiss()
                }
            }
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        setupWindow(dialog)

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setArguments(arguments?.let { bundle ->
            HashMap(bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it}  }.toMap())
        })
    }

    /**
     * Starts from a copy of the current attributes so that flags set by the theme are kept. It
     * then forces match-parent size anchored to the bottom. SOFT_INPUT_ADJUST_NOTHING stops the
     * window from resizing for the keyboard, so keyboard height reaches the layout only through
     * KeyboardShown actions. The method sets the same values on each call, so calling it
     * repeatedly is harmless.
     */
    private fun setupWindow(dialog: Dialog?) {
        dialog?.window?.let { window ->
            val attributes = WindowManager.LayoutParams()
            attributes.copyFrom(window.attributes)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.horizontalMargin = 0f
            attributes.verticalMargin = 0f
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            attributes.gravity = Gravity.BOTTOM
            attributes.horizontalWeight = 1f
            window.attributes = attributes
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: chatView must exist before onInitData starts observing, or the first
        // state updates would reach a null chatView and be lost.
        onInitView(view)
        onInitData()
        initResults()

        // Applied again here and in onStart, after the dialog has its content and has been shown.
        setupWindow(dialog)
    }

    override fun onStart() {
        super.onStart()
        setupWindow(dialog)
    }

    private fun onInitView(view: View) {
        // Passing viewModel::onAction lets ChatView report user actions straight to the view model
        // without a reference to this fragment.
        chatView = ChatView(view, lifecycleScope, audioRecorder, stickerLoader, viewModel::onAction)

        view.findViewById<View?>(R.id.toolbar_iv_back)?.setOnClick { dismiss() }
        view.findViewById<View?>(R.id.vBackground)?.setOnClick { dismiss() }

        // With decor not fitting system windows, the root view gets raw insets. The listener turns
        // them into padding and keyboard reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
            view.fitsSystemWindows = false
            view.setOnApplyWindowInsetsListener { it, insets ->
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                val systemBarsInsets = insets.getInsets(WindowInsets.Type.systemBars())
                if (imeInsets.bottom > KeyboardHeightHelper.MIN_KB_HEIGHT) {
                    // The reported height excludes the navigation bar because that is already
                    // padded. For example, an IME bottom of 900 with a system bar bottom of 48
                    // reports a keyboard of 852. Any IME inset at or below MIN_KB_HEIGHT counts as
                    // hidden and is reported with height 0.
                    viewModel.onAction(ChatAction.KeyboardShown(true, imeInsets.bottom - systemBarsInsets.bottom, KeyboardHeightHelper.MIN_KB_HEIGHT))
                } else {
                    viewModel.onAction(ChatAction.KeyboardShown(false, 0, KeyboardHeightHelper.MIN_KB_HEIGHT))
                }
                // Padding by the system bar insets keeps content clear of the status and
                // navigation bars, which the window now draws behind.
                it.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom)
                view.onApplyWindowInsets(insets)
            }
        } else {
            // Before Android R the keyboard height comes from the helper instead of IME insets
            viewModel.launch(Dispatchers.IO) {
                keyboardService.getKeyboardHeight().collect {
                    // Each emitted pair carries the shown flag first and the height second.
                    viewModel.onAction(ChatAction.KeyboardShown(it.first, it.second, KeyboardHeightHelper.MIN_KB_HEIGHT))
                }
            }
        }
    }

    override fun onDestroyView() {
        // Lets ChatView release what it set up before the view hierarchy is destroyed.
        chatView?.onDeinitView()
        super.onDestroyView()
    }

    private fun onInitData() {
        lifecycleScope.launch {
            // Events are collected only while the fragment is at least STARTED. An event emitted
            // while the dialog is stopped waits until the next start, or is lost, depending on how
            // the view model's events flow buffers.
            viewModel.events.flowWithLifecycle(this@ChatDialogFragment.lifecycle, Lifecycle.State.STARTED)
                .collect { onEvent(it) }
        }

        // Both LiveData streams are bound to the view lifecycle, so observers are removed with the
        // view and re-added on the next onViewCreated.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            chatView?.updateViewState(viewState)
        }
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            chatView?.updateUiState(uiState)
        }
    }

    /**
     * Each listener is keyed by a string that matches the key the child dialog uses for its
     * result. Parcelables use the typed getParcelable on Android 13+ and the deprecated untyped
     * call with a safe cast below that. A missing or wrong-typed value results in no action.
     */
    private fun initResults() {
        setChildFragmentResultListener(
            "ChatSuggestFieldsBottomDialogFragment") { _, result ->
            val suggest = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(
                    "RESULT_SUGGEST",
                    ChatSuggest::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>(
                    "RESULT_SUGGEST")
                        as? ChatSuggest
            }) ?: return@setChildFragmentResultListener
            // Both the suggestion and the form values are required. If either is absent, the
            // listener returns early and the view model is not called.
            val values = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(
                    "RESULT_VALUES",
                    FormValues::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>(
                    "RESULT_VALUES")
                        as? FormValues
            }) ?: return@setChildFragmentResultListener
            val currencySymbol = getString(R.string.currency_symbol)
            viewModel.onQuickMessageFormFilled(suggest, values, currencySymbol)
        }

        // The bid arrives as a string. A value like "5000" is parsed to 5000L and formatted with
        // the currency symbol before reaching the view model. A non-numeric value such as "12abc"
        // gives null and nothing happens.
        setChildFragmentResultListener("MAKE_OFFER_DIALOG") { _, result ->
            result.getString("RESULT_BID")?.toLongOrNull()
                ?.let { it.formatPrice(requireContext().getString(R.string.currency_symbol)) }
                ?.let { viewModel.onQuickMessageMakeOfferResult(it) }
        }

        setChildFragmentResultListener("REPORT_ABUSE_DESCRIPTION_DIALOG") { _, result ->
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(
                    "ARG_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>("ARG_ABUSE_TYPE")
                        as? AbuseTypesResponse.AbuseType
            }
            val reportAdvert = result.getBoolean("ARG_REPORT_ADVERT", false)
            val message = result.getString("ARG_MESSAGE")
            // A report is sent only when both the abuse type and the description text are present.
            // reportAdvert defaults to false when the key is absent.
            if (type != null && message != null) {
                viewModel.onAction(ChatAction.ReportAbuseSendClick(type, message, reportAdvert))
            }
        }

        setChildFragmentResultListener("REPORT_ABUSE_SENT_DIALOG") { _, result ->
            val hideSeller = result.getBoolean("ARG_HIDE_SELLER_CLICKED", false)
            val blockSeller = result.getBoolean("ARG_BLOCK_SELLER_CLICKED", false)
            // If both flags are set, hiding the seller wins and the block action is not sent.
            if (hideSeller) {
                viewModel.onAction(ChatAction.ReportAbuseHideSellerClick)
            } else if (blockSeller) {
                viewModel.onAction(ChatAction.ReportAbuseBlockSellerClick)
            }
        }

        setChildFragmentResultListener("REPORT_ABUSE_TYPES_DIALOG") { _, result ->
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(
                    "RESULT_SELECTED_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>("RESULT_SELECTED_ABUSE_TYPE")
                        as? AbuseTypesResponse.AbuseType
            }
            val reportAdvert = result.getBoolean("ARG_REPORT_ADVERT", false)
            // Chains into the description dialog in the same child manager. Its result then comes
            // back through the REPORT_ABUSE_DESCRIPTION_DIALOG listener above as a
            // ReportAbuseSendClick.
            type?.let { ReportAbuseDescriptionDialog.show(childFragmentManager, it, reportAdvert) }
        }

        setChildFragmentResultListener("CONTACT_SELLER_DIALOG") { _, result ->
            val phone = result.getString("RESULT_PHONE")
            val phoneCopy = result.getString("RESULT_PHONE_COPY")
            // A phone to call takes priority over a phone to copy. The "copied" toast appears only
            // when the copy callback reports success.
            if (phone != null) {
                viewModel.onAction(ChatAction.ContactPhoneSelected(phone))
            } else if (phoneCopy != null) {
                context?.let {
                    it.copyPhoneToClip(phoneCopy) { copied ->
                        if (copied) {
                            showToastMessage(messageRes = R.string.copied)
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles events that need the fragment, such as navigation, dialogs, permissions or the
     * clipboard, including event types declared by the advert, seller and adverts view models.
     * Every other event is passed to chatView.
     */
    fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ChatViewModel.OpenAdvertFragment -> {
                // A missing partner name is passed as an empty string.
                open(AdvertFragment.makePageRequest(
                    event.advertId,
                    event.otherUserName ?: ""))
            }
            is ChatViewModel.ShowAttachImageIntentChooser -> {
                // The permissions requested depend on the media permission model:
                // READ_MEDIA_IMAGES from Android 13, and the external storage pair before it.
                val requiredPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                imageAttachPermissionsLauncher.launch(requiredPermissions)
            }
            is ChatViewModel.ShowImagePreviewActivity -> {
                val images = event.images.map { AdImageInfo(it) }
                // Image URLs are wrapped as AdImageInfo and serialised into a JSON array string,
                // which is the form ImagePreviewData takes.
                val imagesJson = JSON.toArray(images.map { it.asJSON() }).toString()
                ImagePreviewActivity.start(requireActivity(), ImagePreviewData(
                    imagesJson,
                    null,
                    0,
                    null,
                    null))
            }
            is ChatViewModel.ShowQuickMessageFieldsForm -> {
                ChatSuggestFieldsBottomDialogFragment.show(childFragmentManager, event.suggest)
            }
            is ChatViewModel.CopyText -> {
                context?.let { context ->
                    context.copyTextToClip("", event.text) {
                        // The toast is shown whenever the callback runs, whatever it was passed.
                        Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            is ChatViewModel.RequestRecordingPermission -> {
                audioRecordingPermissionLauncher.launch(arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
            is ChatViewModel.TakePhotoFromCamera -> {
                cameraLauncher.launch(event.uri)
            }
            is AdvertViewModel.ShowContactSellerDialog -> {
                ContactSellerDialog.show(this, event)
            }
            is AdvertViewModel.ShowMakeOfferDialog -> {
                MakeOfferDialog().apply {
                    // The dialog is shown under the same string that the MAKE_OFFER_DIALOG result
                    // listener is keyed by, and the price bounds are passed as its arguments.
                    arguments = bundleOf(
                        "ARG_PRICE" to event.price,
                        "ARG_MIN_PRICE" to event.minPrice,
                        "ARG_MAX_PRICE" to event.maxPrice)
                }.show(childFragmentManager, "MAKE_OFFER_DIALOG")
            }
            is SellerViewModel.OpenCallApp -> {
                // call returns false when no app can place the call, and an alert is shown
                // instead.
                if (!requireActivity().call(event.phone)) {
                    SmallDialogs.alert(context, getString(R.string.no_app_for_calls), 0)
                }
            }
            is AdvertsViewModel.OpenDeeplink -> {
                // The parent page's callbacks try to turn the URL into an in-app request. If that
                // yields nothing, the URL opens in a WebFragment. When the parent is not a
                // BasePage, the request is null and open is also a no-op, so nothing opens.
                val request = (parentFragment as? BasePage)
                    ?.let { page ->
                        page.callbacks?.parseDeepLink(event.url, event.source)
                    }
                if (request != null) {
                    (parentFragment as? BasePage)?.callbacks?.openDeeplinkRequest(request)
                } else {
                    open(WebFragment.makePageRequest(event.url))
                }
            }
            is ChatViewModel.OpenSellerFragment -> {
                open(SellerFragment.makePageRequest(event.userId))
            }
            is ChatViewModel.ShowChatRoomDeleted -> {
                // Once the chat is deleted, moved to spam or the seller is hidden, closing the
                // confirmation also dismisses this chat dialog.
                showConfirmWithAction(
                    title = getString(R.string.chat_delete_chat),
                    message = getString(R.string.chat_deleted),
                    okButton = getString(R.string.ok)) { dismiss() }
            }
            is ChatViewModel.ShowChatRoomMovedToSpam -> {
                showConfirmWithAction(
                    title = getString(R.string.chat_move_to_spam),
                    message = getString(R.string.chat_to_spam),
                    okButton = getString(R.string.ok)) { dismiss() }
            }
            is ChatViewModel.ShowUserContentHidden -> {
                showConfirmWithAction(
                    title = getString(R.string.ad_menu_dont_show_seller),
                    message = getString(R.string.you_wont_see_ads_from_this_seller),
                    okButton = getString(R.string.ok),
                    icon = R.drawable.state_ok) { dismiss() }
            }
            is ChatViewModel.ShowReportAbuseTypesDialog -> {
                ReportAbuseTypesDialog.show(
                    childFragmentManager, event.abuseTypes, false, event.advertTitle)
            }
            is AdvertViewModel.ShowSellerReportSentDialog -> {
                ReportAbuseSentDialog.show(childFragmentManager)
            }
            is BaseViewModel.ShowRateAppDialog -> {
                // Shown through the parent's fragment manager rather than the child manager, so it
                // is not a child of this dialog.
                RateAppDialogFragment()
                    .show(parentFragmentManager, RateAppDialogFragment::class.java.canonicalName)
            }
            else -> {
                chatView?.onEvent(event)
            }
        }
    }

    /**
     * Closing by the icon and closing by the action button behave the same: each dismisses the
     * confirmation, then runs onClose. With a null icon, the image view is hidden.
     */
    private fun showConfirmWithAction(title: String, message: String, okButton: String, @DrawableRes icon: Int? = null, onClose: () -> Unit) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_confirm,
            true)
            .withBinding(DialogBottomConfirmBinding::bind) { itemBinding, dialog ->
                itemBinding.ivClose.setOnClick {
                    dialog.dismiss()
                    onClose()
                }
                if (icon == null) {
                    itemBinding.ivImage.isVisible = false;
                } else {
                    itemBinding.ivImage.isVisible = true;
                    itemBinding.ivImage.setImageResource(icon)
                }

                itemBinding.tvTitle.text = title
                itemBinding.tvMessage.text = message
                itemBinding.mbAction.text = okButton
                itemBinding.mbAction.setOnClick {
                    dialog.dismiss()
                    onClose()
                }
            }
            .show()
    }

    /**
     * Navigation is delegated to the hosting page. It does nothing when the parent is not a
     * BasePage.
     */
    fun open(request: PageRequest) {
        (parentFragment as? BasePage)?.open(request)
    }

    private fun showToastMessage(message: String = "", @StringRes messageRes: Int? = null) {
        var message = message
        // A resource id, when given, replaces the plain message text.
        messageRes?.let { getString(it)?.let { message = it } }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        // onShow and onHide bracket the time the dialog is in the foreground, so the view model
        // can tell when the chat is visible.
        viewModel.onShow()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onHide()
    }

    // One view model per advert and chat partner, kept in the activity's store
    private fun viewModelKey(): String {
        // For advert "123" and user "45", the key is the canonical class name followed by
        // "_123_45". Missing arguments give empty parts, so the key ends in "__".
        val advertId = arguments?.getString("ARG_ADVERT_ID") ?: ""
        val otherUserId = arguments?.getString("ARG_OTHER_USER_ID") ?: ""
        return ChatViewModel::class.java.canonicalName + "_" + advertId + "_" + otherUserId
    }

    override fun onDestroy() {
        // This clears the entry keyed in the activity store unless the activity is being
        // recreated. Without it, each chat's view model would stay alive as long as the activity.
        if (activity?.isChangingConfigurations != true) {
            ViewModelStoreManager(activity as ViewModelStoreOwner).clearViewModel(viewModelKey())
        }
        super.onDestroy()
    }


    companion object {
        fun getInstance(
            advert: AdvertResponse.Advert,
            message: String? = null,
            listingId: String? = null,
            cpcCampaignParams: String? = null,
            eventParams: String? = null
        ): ChatDialogFragment {
            // Every value is stored as a string, because onCreate forwards only string entries to
            // the view model. Optional fields are written only when non-null, so an absent value
            // shows up as a missing key. userId is written under both ARG_OTHER_USER_ID and
            // ARG_ADVERT_OWNER_ID.
            return ChatDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString("ARG_ADVERT_ID", advert.id.toString())
                        putString("ARG_OTHER_USER_ID", advert.userId.toString())
                        advert.userName?.let { putString("ARG_OTHER_USER_NAME", it) }
                        advert.userAvatarUrl?.let { putString("ARG_OTHER_USER_AVATAR", it) }
                        advert.title?.let { putString("ARG_ADVERT_TITLE", it) }
                        advert.formattedPrice?.let { putString("ARG_ADVERT_PRICE", it) }
                        advert.imgUrl?.let { putString("ARG_ADVERT_IMG_URL", it) }
                        advert.userId?.let { putString("ARG_ADVERT_OWNER_ID", it.toString()) }
                        message?.let { putString("ARG_MESSAGE", it) }
                        listingId?.let { putString("ARG_LISTING_ID", it) }
                        cpcCampaignParams?.let { putString("ARG_CPC_CAMPAIGN_PARAMS", it) }
                        eventParams?.let { putString("ARG_EVENT_PARAMS", it) }
                        // Always added, telling the view model that the chat runs inside this
                        // dialog.
                        putString("ARG_IS_DIALOG", "1")
                    }
                }
        }
    }

    /**
     * A fixed name that does not depend on the chat being shown.
     */
    val pageName: String
        get() = "Chat"
}
