/*
 * Holds the state of a reply dialog's image attachments and reports every change to the UI as
 * events. Uploads go out as API tasks on the IO dispatcher, and this object is their callback. It
 * records finished uploads in `attachments` and forwards progress and errors. Removal is local for
 * a new reply, but goes through the server once `setPreviousOpinion` has supplied an opinion with
 * a positive id. `getImageId` then reads the first stored attachment.
 */
package ng.jiji.app.pages.opinions.reply

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.opinions.create.IAttachmentUploadCallbacks
import ng.jiji.app.pages.opinions.create.ImageAttachment
import ng.jiji.app.pages.opinions.create.ImageAttachments
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.Status

class ReplyDialogViewModel @Inject constructor(
    private val api: Api
) : ViewModel(), IAttachmentUploadCallbacks {

    /**
     * A rendezvous channel: each send suspends until the UI collects, and `receiveAsFlow` hands
     * each event to only one collector.
     */
    private val _events: Channel<BaseViewModel.Event> = Channel()
    val events: Flow<BaseViewModel.Event> = _events.receiveAsFlow()

    private var attachments: ImageAttachments? = ImageAttachments(ArrayList())

    private var previousOpinionItem: OpinionItem? = null

    fun uploadImage(filePath: String?) {
        if (filePath == null) {
            showMessage(R.string.bad_image_chosen, 2000)
            return
        }
        // The handler receives this view model as its upload callbacks, so progress, completion
        // and errors come back through the three overrides below.
        val access = api.uploadFeedbackImage(filePath)
        val handler = ReplyImageUploadHandler(filePath, this)
        val task = api.createTask(access, handler)

        // The "started" event is queued before the task runs, so the UI can show the attachment
        // before any progress arrives.
        launch(Dispatchers.IO) {
            event(AttachmentEvent.NewAttachmentUploadStarted(filePath))
            task.run()
        }
    }

    private fun removeImagesFromServer(imageId: Long) {
        api.removeReplyImage(
            LeaveFeedbackViewModel.toJSONArray(mutableListOf(imageId)),
            INetworkRequestCallback<BaseResponse> { response ->
                if (response.status == Status.S_OK) {
                    // The image is dropped locally only when the transport status, the response
                    // and its inner result all report success; any other outcome keeps it and
                    // shows a generic error.
                    if (response.isSuccess && response.result.isSuccess) {
                        attachments?.remove(imageId)
                        event(AttachmentEvent.AttachmentRemoved)
                    } else {
                        showMessage(R.string.error_please_try_again_later)
                    }
                } else {
                    showMessage(R.string.error_please_try_again_later)
                }
            }
        )
    }

    override fun onAttachmentUploadProgress(filePath: String, uploadedSize: Int, totalSize: Int) {
        event(AttachmentEvent.OnAttachmentUploadProgress(filePath, uploadedSize, totalSize))
    }

    override fun onAttachmentUploadFinished(filePath: String, imageId: Long) {
        attachments?.add(imageId, filePath)
        event(AttachmentEvent.AttachmentUploadFinished(filePath, imageId))
    }

    override fun onAttachmentUploadError(filePath: String, errorMessage: String) {
        event(AttachmentEvent.AttachmentUploadError(filePath, errorMessage))
    }

    /**
     * Each event is sent from a coroutine started with `launch`, so callers on any thread return
     * at once while the send waits for a collector.
     */
    fun event(event: BaseViewModel.Event) {
        launch {
            _events.send(event)
        }
    }

    fun showMessage(@StringRes resId: Int, messageType: Int = 1000) {
        event(BaseViewModel.ShowMessageRes(resId, messageType))
    }

    fun showMessage(message: String, messageType: Int = 1000) {
        event(BaseViewModel.ShowMessage(message, messageType))
    }

    fun removeAttachment(attachment: ImageAttachment?) {
        // A positive previous-opinion id means an existing reply is being edited, so its images
        // must be deleted on the server; otherwise the image is removed only from the local list.
        // A null attachment is ignored in both branches.
        if ((previousOpinionItem?.id ?: 0) > 0) {
            if (attachment != null) {
                removeImagesFromServer(attachment.id)
            }
        } else {
            if (attachment != null) {
                attachments?.remove(attachment.id)
                event(AttachmentEvent.AttachmentRemoved)
            }
        }
    }

    fun getImageId(): Long? {
        val id = attachments?.attachments?.firstOrNull()?.id
        // Only a positive id counts. A previous image with a null id is stored as 0, so it yields
        // null here, as does an empty list.
        return if ((id ?: 0L) > 0L) id else null
    }

    fun setPreviousOpinion(opinionItem: OpinionItem) {
        previousOpinionItem = opinionItem
        // Only the first image of the previous opinion is taken, and a missing id is stored as 0.
        opinionItem.images?.run {
            firstOrNull()?.let {
                attachments?.add(it.id ?: 0, it.url)
            }
        }
    }
}
