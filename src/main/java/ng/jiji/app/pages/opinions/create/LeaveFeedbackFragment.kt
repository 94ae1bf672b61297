/*
 * Builds the screen for writing feedback. Form fields come from the view model's uiState and are
 * redrawn by the shared showFieldsInLayout. Photo attachments are uploaded through the view model,
 * and its events drive a row of attachment holders. Holders whose upload is still running are kept
 * in uploadingAttachmentsViews, keyed by file path, so a full redraw of the attachments can put
 * them back. Results from pickers come back through onModalActivityResult: the image picker gets
 * the first chance, then the field pickers, then the base class. A successful post shows a dialog,
 * and dismissing it navigates back.
 */
package ng.jiji.app.pages.opinions.create

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.adapters.cells.AttachmentViewHolder
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.databinding.FragmentLeaveFeedbackBinding
import ng.jiji.app.fields.DefaultFieldViewFactory
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.IAttributedFormField
import ng.jiji.app.fields.fields.StaticSelectField
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.opinions.reply.AttachmentEvent
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivityV2
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity
import ng.jiji.app.pages.pickers.select.AttributeMultipleValuesPickerActivity
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.ICustomMarginView
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.IImageUploadPage
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.app.windows.image.ImagePreviewData
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the click listener for its own views and as the image upload page that the picker
 * delegate reports to.
 */
class LeaveFeedbackFragment : BaseViewModelFragment<LeaveFeedbackViewModel>(R.layout.fragment_leave_feedback),
    IImageUploadPage {

    override val viewModel: LeaveFeedbackViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[LeaveFeedbackViewModel::class.java]
    }

    val binding: FragmentLeaveFeedbackBinding by FragmentViewBindingProperty(FragmentLeaveFeedbackBinding::bind)

    /**
     * Tracks only uploads still in progress. An entry is removed when the upload finishes, fails,
     * or reports an image id, so showAttachments re-adds only unfinished holders.
     */
    private val uploadingAttachmentsViews: MutableMap<String, AttachmentViewHolder> = LinkedHashMap()

    private val filePickerHelper = BaseFormView.FilePickerHelper()
    private var imagePickerHelper: ImagePickerDelegate? = null

    /**
     * The page request must be non-null here, because the view model is seeded from it before any
     * click can reach it.
     */
    override fun onInitView(view: View) {
        super.onInitView(view)

        viewModel.setInitialData(request!!)

        binding.run {
            leaveFeedback.setOnClickListener(this@LeaveFeedbackFragment)
            llAddPhoto.setOnClickListener(this@LeaveFeedbackFragment)
            // Before any attachments exist, the row stays visible only when the view model allows
            // photo attachments; showAttachments applies the same rule when the list is empty.
            attachmentsScroll.visibility = if (viewModel.isAttachmentPhotoActivated()) View.VISIBLE else View.GONE
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each uiState emission rebuilds the whole form. The observer is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { data ->
            showFields(data.fields)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when(event) {
            is LeaveFeedbackViewModel.OpenFieldValuePicker -> {
                openFieldValuePicker(event.field)
            }
            is LeaveFeedbackViewModel.ShowSuccessDialogAndClose -> {
                showSuccessDialogAndClose()
                // The rate-app dialog is shown on the parent's fragment manager in addition to the
                // success dialog, not after it.
                if (event.needRateApp) {
                    RateAppDialogFragment.show(parentFragmentManager)
                }
            }
            is AttachmentEvent.NewAttachmentUploadStarted -> {
                showNewAttachmentUploadStarted(event.filePath, binding.attachmentsContainer)
            }
            is AttachmentEvent.AttachmentUploadFinished -> {
                uploadingAttachmentsViews.remove(event.filePath)
            }
            is AttachmentEvent.AttachmentUploadError -> {
                // A failed upload stops tracking too, so the next showAttachments drops its holder.
                uploadingAttachmentsViews.remove(event.filePath)
            }
            is AttachmentEvent.OnAttachmentUploadProgress -> {
                // Progress for a path that is no longer tracked is ignored.
                uploadingAttachmentsViews[event.filePath]?.let { holder ->
                    holder.updateProgress(event.uploadedSize, event.totalSize)
                    // A positive image id means the server accepted the file. The holder is marked
                    // uploaded and tracking stops.
                    if (event.uploadedImageId > 0) {
                        holder.setUploaded(event.uploadedImageId)
                        uploadingAttachmentsViews.remove(event.filePath)
                    } else if (event.uploadedSize == 1 && event.totalSize == 1) {
                        uploadingAttachmentsViews.remove(event.filePath)
                    }
                }
            }
            is LeaveFeedbackViewModel.ShowAttachments -> {
                showAttachments(event.attachments)
            }
        }
    }

    /**
     * A null path is stored under the empty-string key, so a second upload with a null path
     * replaces the first entry.
     */
    private fun showNewAttachmentUploadStarted(imageFilePath: String?, container: ViewGroup) {
        val holder =
            AttachmentViewHolder(LayoutInflater.from(context).inflate(AttachmentViewHolder.LAYOUT, binding.formContainer, false), this)
        try {
            holder.fill(ImageAttachment(-1, imageFilePath))
            // Starting an upload appends its holder after the attachments already shown;
            // showAttachments rebuilds the full list later.
            container.addView(holder.itemView)
        } catch (ignored: Exception) {
            // If filling or adding the view fails, the holder is still tracked below, and the next
            // showAttachments adds it to the container.
            ignored.printStackTrace()
        }
        uploadingAttachmentsViews[imageFilePath ?: ""] = holder
    }

    override fun saveViewState() {
        super.saveViewState()
        // Writes the view model's state back into the page request, the same object that
        // onInitView reads it from.
        viewModel.saveState(request!!)
    }

    /**
     * Rebuilds the row: finished attachments first, then the holders of uploads in progress.
     * Example: 3 attachments plus 2 uploads give listCount 5, which hides the add-photo tile; 0
     * and 0 show the hint text.
     */
    fun showAttachments(attachments: ImageAttachments?) {
        // Clearing the container also detaches the tracked in-flight holder views, so adding them
        // again below does not fail because they already have a parent.
        binding.attachmentsContainer.removeAllViews()
        val listCount = (attachments?.count() ?: 0) + uploadingAttachmentsViews.size

        if (listCount > 0) {
            val inflater = LayoutInflater.from(applicationContext)
            attachments?.forEach { attachment ->
                try {
                    val holder = AttachmentViewHolder(
                        inflater.inflate(AttachmentViewHolder.LAYOUT, binding.attachmentsContainer, false), this
                    )
                    holder.fill(attachment)
                    binding.attachmentsContainer.addView(holder.itemView)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            if (uploadingAttachmentsViews.isNotEmpty()) {
                val orderedUploading: MutableList<AttachmentViewHolder> = ArrayList(uploadingAttachmentsViews.values)
                // Sorting relies on AttachmentViewHolder's natural ordering, so in-flight holders
                // do not keep their insertion order.
                Collections.sort(orderedUploading)
                orderedUploading.forEach { holder ->
                    binding.attachmentsContainer.addView(holder.itemView)
                }
            }
            binding.attachmentsScroll.visibility = View.VISIBLE
        } else {
            if (viewModel.isAttachmentPhotoActivated()) {
                binding.attachmentsScroll.visibility = View.VISIBLE
            } else binding.attachmentsScroll.visibility = View.GONE
        }

        binding.tvAddPhoto.visibility = if (listCount == 0) View.VISIBLE else View.GONE
        binding.llAddPhoto.visibility = if (listCount >= 5) View.GONE else View.VISIBLE
    }

    /**
     * The buttons get a no-op listener. Leaving the page is handled only in the dismiss listener.
     */
    private fun showSuccessDialogAndClose() =
        SmallDialogs.Builder(activityContext, R.layout.dialog_leave_feedback_success)
            .withButtons(
                intArrayOf(
                    R.id.but_ok, R.id.but_cancel
                )
            ) { _: View -> }
            .show()
            .setOnDismissListener { dialog: DialogInterface? ->
                val router = callbacks?.router
                val req = router?.backRequest()

                // With no router or no request to go back to, a plain back() is used. Otherwise
                // the previous page is reopened and replaces this one.
                if (router == null || req == null) back()
                else {
                    // Drops the restored marker, so the reopened page is not treated as restored.
                    req.arguments?.remove("arg_restored")
                    router.run {
                        // Clears history entries for the same page before reopening it, so the
                        // page does not appear twice in the back stack.
                        removeSamePagesFromHistory(req, 0)
                        openWithAnim(req, NavigationParams.REPLACE())
                    }
                }
            }

    fun showFields(fields: List<BaseFormField<*>>?) {
        showFieldsInLayout(fields, binding.formContainer, true)
    }

    override val title: CharSequence get() = getString(R.string.leave_feedback)

    override val topBarLayout: Int get() = R.layout.menu_def_back

    /**
     * Attachment holders put themselves in their view's tag, which is read here to open the
     * preview menu.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.leave_feedback ->
                viewModel.onPostFeedback()

            // The second argument is passed as true for this picker; its meaning is defined inside
            // ImagePickerDelegate.
            R.id.llAddPhoto ->  getImagePickerHelper()?.pickImage(requireActivity(), true)

            R.id.attachment -> {
                showPreviewPopup(v, v.tag as AttachmentViewHolder)
            }

            else -> super.onClick(v)
        }
    }

    /**
     * The delegate is created on first use and reused after that, so an activity result reaches
     * the same instance that started the pick.
     */
    private fun getImagePickerHelper(): ImagePickerDelegate? {
        if (imagePickerHelper == null) {
            imagePickerHelper = ImagePickerDelegate(this, ImagePickerDelegate.CropType.CHAT)
        }
        return imagePickerHelper
    }

    override fun onModalActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each handler returns true once it consumes the result, and the base class sees only what
        // neither handler takes.
        if (!getImagePickerHelper()!!.onActivityResult(context, requestCode, resultCode, data) &&
            !handleActivityResult(requestCode, resultCode, data, viewModel)
        ) {
            super.onModalActivityResult(requestCode, resultCode, data)
        }
    }

    // request codes of the pickers opened by the form fields
    private fun handleActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?,
        feedbackViewModel: LeaveFeedbackViewModel
    ): Boolean {

        // Any known request code counts as handled, even when the result is not OK. A cancelled
        // pick therefore never reaches the base class.
        when (requestCode) {
            RegionTreePickerActivity.PICK_REGION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    RegionTreePickerActivity.parseIntent(data, feedbackViewModel)
                }
            }
            CategoryTreePickerActivityV2.PICK_CATEGORY_REQUEST_CODE -> {
                // Only the category picker also requires a non-null Intent before parsing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CategoryTreePickerActivityV2.parseIntent(data, feedbackViewModel)
                }
            }
            AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    AttributeValuePickerActivity.parseResultIntent(data, feedbackViewModel)
                }
            }
            AttributeMultipleValuesPickerActivity.PICK_ATTR_VALUE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    AttributeMultipleValuesPickerActivity.parseResultIntent(data, feedbackViewModel)
                }
            }
            BaseFormView.FilePickerHelper.PICK_FILE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    filePickerHelper.parseIntent(data, feedbackViewModel)
                }
            }
            else -> return false
        }
        return true
    }

    override fun onShowBlocking() {
        callbacks?.progressShow(R.string.loading)
    }

    override fun onHideLoading() {
        callbacks?.progressHide()
    }

    /**
     * Wraps each image URL string as a {"url": ...} object, which is the array the preview screen
     * is given as its first argument.
     */
    private fun previewImages(images: JSONArray, currentIndex: Int) {
        val arr = JSONArray()
        val c: Int = images.length()
        for (i in 0 until c) {
            try {
                arr.put(JSONObject().put("url", images.optString(i)))
            } catch (ignored: Exception) { ignored.printStackTrace() }
        }
        // Clamps the start index. With 3 images, -1 becomes 0 and 5 becomes 2.
        val index = if (currentIndex < 0) 0 else if (currentIndex >= arr.length()) arr.length() - 1 else currentIndex
        ImagePreviewActivity.start(
            requireActivity(),
            ImagePreviewData(arr.toString(), null, index, 0L, "", false, null, null, false, false)
        )
    }

    private fun previewImage(path: String) {
        // The position is found by path among the attachments, and the URL list is read from the
        // same attachments object. A path that is not found gives -1, which the clamp turns into
        // 0.
        val position = viewModel.attachments.attachments.indexOfFirst { it.path == path }
        previewImages(viewModel.attachments.imageUrls, position)
    }

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    /**
     * Only static select fields open a dialog here; other field types are ignored.
     */
    fun openFieldValuePicker(field: BaseFormField<*>?) {
        if (field is StaticSelectField) {
            var value: IFieldValue? = field.value
            val attr = field.attribute

            val values: MutableList<IFieldValue> = ArrayList(field.possibleValues)
            // Optional fields get a "Not selected" entry with id -1 at the top, and it is
            // pre-selected when the field has no value.
            if (!field.isRequired) {
                val notSelected =
                    FieldValue(-1, "Not selected", "Not selected")
                values.add(0, notSelected)
                value = value ?: notSelected
            }

            SingleSelectDialog<IFieldValue>(activityContext)
                .withListener { updatedValue: IFieldValue? ->
                    field.onSelectValuePicked(
                        attr.id,
                        if (updatedValue == null || updatedValue.id < 0) null else updatedValue
                    )
                }
                .withItemViewFactory(object :
                    LightListItemViewFactory<IFieldValue?>(activityContext) {
                    override fun getTitle(attrValue: IFieldValue?): CharSequence? {
                        return attrValue?.title
                    }
                })
                .withTitle(attr.placeholder).withValues(values, value).show()
        }
    }

    /**
     * Supplies this screen's standard horizontal and vertical field margins from dimension
     * resources.
     */
    fun showFieldsInLayout(formFields: List<IAttributedFormField>?, container: LinearLayout, animated: Boolean): List<View> =
        showFieldsInLayout(
            context = requireContext(),
            formFields = formFields,
            container = container,
            hMargin = container.resources.getDimensionPixelSize(R.dimen.dp_16_or_24),
            vMargin = container.resources.getDimensionPixelSize(R.dimen.field_v_margin),
            animated = animated
        )

    private var popupMenu: PopupMenu? = null

    private fun showPreviewPopup(v: View, holder: AttachmentViewHolder) {
        // Only one preview menu is open at a time: an earlier one is dismissed before the new one
        // is created.
        if (popupMenu != null) {
            try {
                popupMenu!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popupMenu = null
        }

        popupMenu = PopupMenu(requireContext(), v)
        popupMenu?.menu?.add(1, R.id.menu_view, 1, getString(R.string.view))
        popupMenu?.menu?.add(1, R.id.delete_photo, 1,  getString(R.string.chat_remove_image))
        popupMenu?.menu?.add(1, R.id.delete_all_photos, 1, getString(R.string.chat_remove_all_images))
        // Each menu action acts on the holder that was tapped; any other item id returns false and
        // is not consumed.
        popupMenu?.setOnMenuItemClickListener {
            val id = it.itemId
            when(id) {
                R.id.menu_view -> {
                    val path = holder.attachment.path
                    previewImage(path)
                    return@setOnMenuItemClickListener true
                }
                R.id.delete_photo -> {
                    // Removal goes through the view model, which is expected to send a fresh
                    // ShowAttachments event to redraw the row.
                    viewModel.removeAttachment(holder.attachment)
                    return@setOnMenuItemClickListener true
                }
                R.id.delete_all_photos -> {
                    viewModel.removeAllAttachments()
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }
        popupMenu?.show()
    }

    /**
     * Called by the image picker flow once a photo is ready; the upload itself runs in the view
     * model.
     */
    override fun onPhotoReadyToUpload(path: String?) {
        viewModel.uploadImage(path)
    }

    override val pageName: String get() = "LeaveFeedback"

    companion object {
        /**
         * Creates field views from the form fields, replaces everything in the container with
         * them, and returns them in order.
         */
        fun showFieldsInLayout(
            context: Context,
            formFields: List<IAttributedFormField>?,
            container: LinearLayout,
            hMargin: Int,
            vMargin: Int,
            animated: Boolean
        ): List<View> {
            val viewFactory = DefaultFieldViewFactory(context)
            val views: List<View> = viewFactory.createAndBindFieldViews(formFields)

            // animations
            var firstNewViewIndex = 0
            if (animated) {
                var i = 0
                // Counts how many leading views keep the same class as the current children.
                // Example: old [A,B,C] and new [A,B,D,E] give 2, so only D and E animate.
                val count = Math.min(views.size, container.childCount)
                while (i < count) {
                    if (container.getChildAt(i).javaClass != views[i].javaClass) {
                        break
                    }
                    firstNewViewIndex++
                    i++
                }
            }
            container.removeAllViews()
            for (v in views) {
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.topMargin = vMargin
                lp.leftMargin = hMargin
                lp.rightMargin = hMargin
                // Views that implement ICustomMarginView can change the default margins before
                // they are applied.
                if (v is ICustomMarginView) {
                    v.setupMargins(lp)
                }
                v.layoutParams = lp
                container.addView(v)
            }

            // animations
            if (animated) {
                // When every new view matches an existing one, for example the same four classes,
                // the prefix covers the whole list and nothing animates. A prefix of 0 animates
                // all views.
                if (firstNewViewIndex > 0) {
                    if (firstNewViewIndex <= views.size - 1) {
                        AnimUtils.animateBlocksLoaded(views.subList(firstNewViewIndex, views.size))
                    }
                } else {
                    AnimUtils.animateBlocksLoaded(views)
                }
            }

            return views
        }
    }
}
