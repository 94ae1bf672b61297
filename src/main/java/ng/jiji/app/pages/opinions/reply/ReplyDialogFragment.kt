/*
 * Shows a dialog for writing a reply to an opinion with an optional single image, then hands the
 * text, image id and opinion id back to the caller as a fragment result and closes. A caller may
 * call setOpinion before the view is built to prefill the text and image. Picking an image goes
 * through ImagePickerDelegate, whose result arrives in onPhotoReadyToUpload and is passed to the
 * view model to upload. The view model's events are collected while the dialog is started and
 * applied by consumeEvent, which updates the attachment view tracked in uploadingAttachmentsViews
 * by file path.
 */
package ng.jiji.app.pages.opinions.reply

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.adapters.cells.AttachmentViewHolder
import ng.jiji.app.databinding.DialogEditOpinionReplyBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.opinions.create.ImageAttachment
import ng.jiji.app.windows.image.IImageUploadPage
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.app.windows.image.ImagePreviewData
import ng.jiji.bl_entities.opinion.OpinionItem

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own click listener for the attach, done and attachment views, and as the image
 * upload page that receives picked photos.
 */
class ReplyDialogFragment : DialogFragment(),
    View.OnClickListener,
    IImageUploadPage {

    /**
     * Assigned in onCreateView; any earlier access throws because the property is lateinit.
     */
    private lateinit var binding: DialogEditOpinionReplyBinding

    /**
     * Read from the arguments in onCreateDialog and sent back unchanged in the result; stays 0
     * when no arguments were set.
     */
    private var opinionId: Long = 0
    private var popupMenu: PopupMenu? = null

    /**
     * Kept after first creation so that onActivityResult forwards the pick result to the same
     * delegate that started the pick.
     */
    private var imagePickerDelegate: ImagePickerDelegate? = null

    /**
     * Holds attachment views whose upload is not yet confirmed, keyed by file path; an entry is
     * removed once an image id above 0 arrives for it.
     */
    private val uploadingAttachmentsViews: HashMap<String, AttachmentViewHolder> = LinkedHashMap()

    private val viewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory).get(ReplyDialogViewModel::class.java)
    }

    /**
     * Only read in onCreateView, so setOpinion must be called before the view is created for the
     * prefill to appear.
     */
    private var previousOpinionItem: OpinionItem? = null

    fun setOpinion(opinionItem: OpinionItem) {
        this.previousOpinionItem = opinionItem
    }

    /**
     * The dialog closes on back press or an outside touch, and SOFT_INPUT_ADJUST_NOTHING keeps the
     * window from resizing when the keyboard opens.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
            }
        }
            .apply {
                this.setCanceledOnTouchOutside(true)
                this.setCancelable(true)

                // requestFeature has to run before the dialog's content is set, which is why it is
                // done here while the dialog is being built.
                window?.requestFeature(Window.FEATURE_NO_TITLE)
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
            .also {
                arguments?.apply {
                    opinionId = getLong(REPLY_OPINION_ID_KEY)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogEditOpinionReplyBinding.inflate(inflater)

        binding.apply {
            ivAttach.setOnClickListener(this@ReplyDialogFragment)
            done.setOnClickListener(this@ReplyDialogFragment)
        }

        // if dialog was opened with the previous opinion, show it
        previousOpinionItem?.let { previousOpinion ->
            viewModel.setPreviousOpinion(previousOpinion)

            binding.text.setText(previousOpinion.comment)

            // Only the first image is shown; it is registered and then finished at once, so with
            // an id of 42 the view is marked uploaded and dropped from the map, while a null id
            // becomes 0 and the view stays marked as uploading.
            previousOpinion.images?.firstOrNull()?.let { image ->
                showNewAttachmentUploadStarted(image.url)
                uploadFinished(image.id ?: 0, image.url)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // subscribe to events coming from the ViewModel
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts when the dialog is
            // started again, so events are not applied to a stopped view.
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { consumeEvent(it) }
        }

        // delayed show keyboard
        Handler().postDelayed({
            // Runs 300 ms after the view is created, on a handler bound to the main thread's
            // looper.
            binding.text.requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.text, InputMethodManager.SHOW_IMPLICIT)
        }, 300)

        // Next, search, send, done and go all finish the reply; the listener returns false in
        // every case, so the action is reported as not consumed.
        binding.text.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT,  // 5
                EditorInfo.IME_ACTION_SEARCH,  // 3
                EditorInfo.IME_ACTION_SEND,  // 4
                EditorInfo.IME_ACTION_DONE,  // 6
                EditorInfo.IME_ACTION_GO -> {
                    onDoneAction()
                }
            }
            false
        }

    }

    /**
     * Events of any other type fall through the when and are ignored.
     */
    internal fun consumeEvent(event: BaseViewModel.Event) {
        when {
            event is BaseViewModel.ShowMessage ->
                showInstantMessage(event.messageType, event.message)

            // For a path with uploadedImageId 0, an uploadedSize of 1 with a totalSize of 1 still
            // counts as finished: the view stops being tracked without being marked uploaded.
            event is AttachmentEvent.OnAttachmentUploadProgress -> {
                val key = event.filePath

                uploadingAttachmentsViews[key]?.let { viewHolder ->
                    viewHolder.updateProgress(event.uploadedSize, event.totalSize)
                    if (event.uploadedImageId > 0) {
                        viewHolder.setUploaded(event.uploadedImageId)
                        uploadingAttachmentsViews.remove(key)
                    }
                    else if (event.uploadedSize == 1 && event.totalSize == 1) {
                        uploadingAttachmentsViews.remove(key)
                    }
                }
            }

            event is AttachmentEvent.AttachmentUploadFinished -> {
                uploadFinished(event.imageId, event.filePath)
            }

            // Upload errors and removals both clear the only attachment view and hide its scroll
            // area.
            event is AttachmentEvent.AttachmentUploadError -> {
                binding.attachmentsContainer.removeAllViews()
                binding.attachmentsScroll.visibility = View.GONE
            }

            event is AttachmentEvent.NewAttachmentUploadStarted -> {
                showNewAttachmentUploadStarted(event.filePath)
            }

            event is AttachmentEvent.AttachmentRemoved -> {
                binding.attachmentsContainer.removeAllViews()
                binding.attachmentsScroll.visibility = View.GONE
            }
        }
    }

    /**
     * Ignores image ids of 0 or below; for a positive id it resets the progress to 0 of 0 before
     * marking the view uploaded.
     */
    private fun uploadFinished(imageId: Long, filePath: String?) {
        val key = filePath
        uploadingAttachmentsViews[key]?.let { viewHolder ->
            if (imageId > 0) {
                viewHolder.updateProgress(0, 0)
                viewHolder.setUploaded(imageId)
                uploadingAttachmentsViews.remove(key)
            }
        }
    }

    /**
     * Builds a fresh attachment view with id -1; the container is emptied first, so it never shows
     * more than one attachment.
     */
    private fun showNewAttachmentUploadStarted(imageFilePath: String?) {
        AttachmentViewHolder(
            LayoutInflater.from(context).inflate(
                AttachmentViewHolder.LAYOUT,
                binding.attachmentsContainer, false
            ), this
        )
            .apply {
                try {
                    fill(ImageAttachment(-1, imageFilePath))

                    binding.attachmentsContainer.apply {
                        removeAllViews()
                        addView(itemView)
                    }

                    binding.attachmentsScroll.visibility = View.VISIBLE

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .also {
                // Registers the holder even if fill threw; a null path is stored under the empty
                // key.
                uploadingAttachmentsViews[imageFilePath ?: ""] = it
            }
    }

    private fun imageClicked(image: View, holder: AttachmentViewHolder) {
        showPreviewPopup(image, holder)
    }

    /**
     * Any open popup is dismissed before a new one is built, so at most one is showing; both items
     * share group 1 and order 1.
     */
    private fun showPreviewPopup(v: View, holder: AttachmentViewHolder) {
        if (popupMenu != null) {
            try {
                popupMenu?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popupMenu = null
        }
        popupMenu = PopupMenu(requireContext(), v)?.also { menu ->
            menu.menu.add(1, R.id.menu_view, 1, getString(R.string.view))
        }

        popupMenu?.menu?.add(1, R.id.delete_photo, 1, getString(R.string.chat_remove_image))

        popupMenu?.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when {
                item.itemId == R.id.menu_view -> {
                    val path = holder.attachment.path
                    previewImage(path)
                    true
                }
                item.itemId == R.id.delete_photo -> {
                    // The attachment view is not removed here; the container is only cleared by
                    // the AttachmentRemoved or AttachmentUploadError handlers.
                    viewModel.removeAttachment(holder.attachment)
                    true
                }
                else -> false
            }
        }
        popupMenu?.show()
    }

    private fun previewImage(path: String) {
        try {
            var path = path

            if (path.startsWith("/")) {
                path = "file://$path"
            }

            val items = JSONArray().put(JSONObject().put("url", path))

            ImagePreviewActivity.start(
                requireActivity(), ImagePreviewData(
                    items.toString(), null, 0, 0L, ""
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * messageType is not used; every message is shown as a short toast.
     */
    private fun showInstantMessage(messageType: Int, message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            binding.ivAttach.id -> {
                getImagePickerDelegate()?.pickImage(requireActivity(), false)
            }

            R.id.attachment -> {
                // The attachment view's tag must hold its AttachmentViewHolder, otherwise the cast
                // throws.
                imageClicked(v!!, v.tag as AttachmentViewHolder)
            }

            binding.done.id -> {
                onDoneAction()
            }
        }
    }

    /**
     * The caller listening on REPLY_DIALOG_REQUEST_KEY receives the typed text (an empty string if
     * nothing was typed), the view model's image id and the opinion id, after which the dialog is
     * dismissed.
     */
    private fun onDoneAction() {
        setFragmentResult(
            REPLY_DIALOG_REQUEST_KEY,
            bundleOf(
                REPLY_MESSAGE_KEY to binding.text.text.toString(),
                REPLY_IMAGE_ID_KEY to viewModel.getImageId(),
                REPLY_OPINION_ID_KEY to opinionId
            )
        )

        this.dismiss()
    }

    private fun getImagePickerDelegate(): ImagePickerDelegate? {
        if (imagePickerDelegate == null) {
            // Created on first need with the ADVERT crop type.
            imagePickerDelegate = ImagePickerDelegate(this, ImagePickerDelegate.CropType.ADVERT)
        }
        return imagePickerDelegate
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Pick results reach the delegate only through this forwarding.
        getImagePickerDelegate()?.onActivityResult(requireContext(), requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full screen with a transparent background, so only the
        // inflated layout is visible.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onPhotoReadyToUpload(path: String?) {
        viewModel.uploadImage(path)
    }

    /**
     * Only the first path is uploaded and any others are dropped; a null or empty array passes
     * null to uploadImage.
     */
    override fun onMultiplePhotosReadyToUpload(paths: Array<String>?): Boolean {
        viewModel.uploadImage(paths?.firstOrNull())
        return true
    }

    /**
     * The request key names the fragment result, and the other keys name its entries; the opinion
     * id key is also read from the arguments.
     */
    companion object {
        const val REPLY_DIALOG_REQUEST_KEY = "REPLY_DIALOG_REQUES_KEY"

        const val REPLY_MESSAGE_KEY = "REPLY_MESSAGE_KEY"
        const val REPLY_IMAGE_ID_KEY = "REPLY_IMAGE_ID_KEY"
        const val REPLY_OPINION_ID_KEY = "REPLY_OPINION_ID_KEY"
    }
}
