/*
 * Extends the ad-posting presenter with image handling: it picks images, starts their uploads
 * through a lazily created upload-service interactor, and mirrors upload progress and upload-state
 * events from the default EventBus into the form's images field. The constructor registers the
 * presenter on the bus and detachView unregisters it, so the handlers only run while a view is
 * attached. present runs a one-time state synchronization with the service for the current upload
 * URL. That URL depends on advertId, and events for any other URL are ignored. Validation fails
 * while uploads are still running. Removing images that are already on the server goes through the
 * API, usually after a confirmation dialog.
 */
package ng.jiji.app.pages.postad.presenters;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.ImagesField;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.app.pages.postad.views.IBasePostAdWithImagesView;
import ng.jiji.app.service.events.UploadProgressEvent;
import ng.jiji.app.service.events.UploadServiceInteractor;
import ng.jiji.app.service.events.UploadsStateEvent;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents something, able to post ad with images.
 */
public abstract class BasePostAdImagesPresenter<T extends IBasePostAdWithImagesView>
        extends BasePostAdPresenter<T> {

    /**
     * Passed as the size limit to every ImageUploadInfo built by createImageUploadInfo.
     */
    private static final int MAX_IMAGE_DIMENSION = 1500;

    /**
     * Created on first use by getServiceConnectionManager; validateFormFields reads the field
     * directly, so before creation it treats uploads as not running.
     */
    private UploadServiceInteractor serviceManager;

    /**
     * Set only after synchronizeStates succeeds; setNeedsSynchronize clears it so the next present
     * synchronizes again.
     */
    private boolean isSynchronized = false;


    BasePostAdImagesPresenter(T view) {
        super(view);

        // Checks first because greenrobot EventBus rejects a second registration of the same
        // subscriber.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void present() {
        super.present();
        synchronizeIfNeeded();
    }

    private UploadServiceInteractor getServiceConnectionManager() {
        if(serviceManager == null) {
            serviceManager = new UploadServiceInteractor();
        }
        return serviceManager;
    }

    @Override
    public void detachView() {
        // Unregistering before the view is detached stops the handlers, which call view methods,
        // from receiving further events.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadProgress(UploadProgressEvent uploadState) {

        IImageUploadInfo imageUploadInfo = uploadState.getInfo();
        // Drops progress for uploads aimed at another endpoint, for example one built from a
        // different advertId.
        if (!Strings.compare(imageUploadInfo.getUploadUrl(), getImageUploadURL())) {
            return;
        }

        //The upload is still alive in the service, but the images field has no task for it,
        //so we should create it.
        if (formFields.getImagesField() != null &&
                !formFields.getImagesField().isUploadTaskExist(imageUploadInfo) &&
                imageUploadInfo.getState() != UploadState.UPLOAD_FATAL_ERROR) {

            // Uses the upload info as is when it is already the concrete type; otherwise it
            // rebuilds one from its JSON form, so the field always stores ImageUploadInfo.
            ImageUploadInfo dummyInfo = imageUploadInfo instanceof ImageUploadInfo ?
                  (ImageUploadInfo)imageUploadInfo
                : new ImageUploadInfo(imageUploadInfo.asJSON());

            formFields.getImagesField().addImageUploadTasks(Collections.singletonList(dummyInfo));
            Utils.log("service was destroyed, but upload is alive");
        }

        // Pending, running and recoverable error states only refresh progress; success also drops
        // the task from the interactor, and a fatal error removes the image entirely.
        switch (imageUploadInfo.getState()) {
            case PENDING:
            case UPLOADING:
            case UPLOADED_WAITING_RESPONSE:
            case UPLOAD_ERROR:
                if (!isFinishing() && formFields.getImagesField() != null) {
                    formFields.getImagesField().showImageUploadProgress(imageUploadInfo);
                }
                break;
            case UPLOAD_SUCCESS:
                // After success the interactor stops tracking the task, but the image stays in the
                // field with its final state.
                getServiceConnectionManager().removeTask(imageUploadInfo.getTaskId());
                if (!isFinishing() && formFields.getImagesField() != null) {
                    formFields.getImagesField().showImageUploadProgress(imageUploadInfo);
                }
                break;
            case UPLOAD_FATAL_ERROR:
                getServiceConnectionManager().removeTask(imageUploadInfo.getTaskId());
                if (formFields.getImagesField() != null) {
                    // The filter keeps an entry when it returns true, so it drops the entry owning
                    // this task id and also any other entry with the same image URL.
                    formFields.getImagesField().filterImages(imageInfo -> {
                        if (imageInfo instanceof IImageUploadInfo &&
                                Strings.compare(
                                        ((IImageUploadInfo)imageInfo).getTaskId(),
                                        imageUploadInfo.getTaskId()))
                            return false;
                        else
                            return !imageInfo.getImageUrl().equals(imageUploadInfo.getImageUrl());
                    });
                }
                // The error is shown and the task removed from the field only when the fatal event
                // carries a message.
                if (imageUploadInfo.getErrorMessage() != null) {
                    if (!isFinishing())
                        view.showImageUploadError(imageUploadInfo);
                    if (formFields.getImagesField() != null)
                        formFields.getImagesField().removeImageTask(imageUploadInfo.getTaskId());
                }
                if (!isFinishing() && formFields.getImagesField() != null) {
                    onImageListChanged();
                }
                break;
        }

    }

    private ImageUploadInfo createImageUploadInfo(@NonNull String imageUrl) {
        if (imageUrl.startsWith("/")) {
            imageUrl = "file://" + imageUrl;
        }
        return new ImageUploadInfo(
                        getImageUploadURL(), "image", imageUrl, MAX_IMAGE_DIMENSION
        );
    }

    private String getImageUploadURL() {
        // A positive advertId selects the existing ad's endpoint, otherwise the begun-ad endpoint;
        // both event handlers compare against the value at event time, so changing advertId
        // mid-upload makes earlier uploads' events ignored.
        return advertId > 0 ? URL.AD_EXTRA_IMAGE(advertId) : URL.BEGUN_AD_EXTRA_IMAGE;
    }

    @Override
    protected boolean validateFormFields() {

        // Reads the field instead of calling the getter, so no interactor is created just to
        // answer; null means no uploads were started from here.
        boolean uploading = this.serviceManager != null &&
                this.serviceManager.hasRunningUploads();

        if (uploading && !isFinishing()) {
            view.showUnfinishedUploadsError();
        }

        // super.validateFormFields runs first on every call, so its own checks still happen while
        // uploads are running.
        return super.validateFormFields() && !uploading;
    }

    @SuppressLint("UseSparseArrays")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentlyRunningImageUploads(UploadsStateEvent event) {
        //only uploads going to this page's upload URL are of interest
        String imageUploadEndPoint = getImageUploadURL();

        // Without a page id the event carries uploads for every endpoint, so its list is trimmed
        // in place to this page's URL; with a page id, the page id must match the URL or the whole
        // event is ignored.
        if(event.getPageId() == null && imageUploadEndPoint != null) {
            Lists.removeIf(event.getUploadsState(),
                    info -> !Strings.compare(info.getUploadUrl(), imageUploadEndPoint));
        }
        else if (!Strings.compare(event.getPageId(), imageUploadEndPoint)) {
            return;
        }

        // The interactor is seeded with the already filtered list.
        getServiceConnectionManager().initWithCurrentlyRunningUploads(event.getUploadsState());

        ImagesField imagesField = formFields.getImagesField();
        if(imagesField != null) {
            // cleanup garbage in imagesField, with no server id
            boolean shouldRefreshImages = imagesField.filterImages(
                    imageInfo -> imageInfo.getId() > 0);

            // Three indexes over the surviving images, by task id, server id and URL; for equal
            // URLs the later image wins.
            Map<String, IImageUploadInfo> uploadTasks = new HashMap<>();
            Map<Long, AdImageInfo> imageIds = new HashMap<>();
            Map<String, AdImageInfo> imageUrlInfo = new HashMap<>();
            for(AdImageInfo imageInfo : imagesField.getImages()) {
                imageUrlInfo.put(imageInfo.getImageUrl(), imageInfo);
                if(imageInfo.getId() > 0) {
                    imageIds.put(imageInfo.getId(), imageInfo);
                }
                if(imageInfo instanceof IImageUploadInfo) {
                    IImageUploadInfo upload = (IImageUploadInfo) imageInfo;
                    uploadTasks.put(upload.getTaskId(), upload);
                }
            }

            // The matching order matters: server id, then task id, then URL, else append. For
            // example, an upload with id 42 already in the field is skipped, while an unknown task
            // whose URL is absent is appended and forces a refresh.
            for(IImageUploadInfo info : event.getUploadsState()) {
                // 1) try to find exact same upload image in imagesField list => skip it
                if(info.getId() > 0 && imageIds.containsKey(info.getId()))
                    continue;

                // 2) try find exact same upload task
                if(uploadTasks.containsKey(info.getTaskId())) {
                    IImageUploadInfo field = uploadTasks.get(info.getTaskId());
                    field.updateState(info); // update state, take server id and so on
                    continue;
                }

                // 3) try to find same image in field, but not start with upload
                if(imageUrlInfo.containsKey(info.getImageUrl())) {
                    AdImageInfo imageInfo = imageUrlInfo.get(info.getImageUrl()); // now we take the server id
                    imageInfo.setId(info.getId());
                    continue;
                }

                /// 4) there is no similar one, so just add it
                AdImageInfo saved = (AdImageInfo) info;
                imagesField.getImages().add(saved);
                shouldRefreshImages = true;
            }

            if (shouldRefreshImages) {
                onImageListChanged();
            }

        }

        // Runs for every accepted event, even when the field is missing; then it finds nothing to
        // retry.
        retryAllErrorUploads();
    }

    private void retryAllErrorUploads() {
        // Without network nothing is retried; failed tasks keep their error state until a later
        // state event.
        if (!DeviceInfoPrefs.isNetworkAvailable(view.getContext()))
            return;

        List<IImageUploadInfo> errorTasks = new ArrayList<>();
        if (formFields.getImagesField() != null) {
            for (AdImageInfo imageInfo : formFields.getImagesField().getImages()) {
                if (imageInfo instanceof IImageUploadInfo) {
                    IImageUploadInfo info = (IImageUploadInfo) imageInfo;
                    // Only recoverable errors are collected; fatal ones are already removed by the
                    // progress handler.
                    if (info.getState() == UploadState.UPLOAD_ERROR) {
                        errorTasks.add(info);
                    }
                }
            }
        }

        if (!errorTasks.isEmpty())
            retryImageUpload(errorTasks.toArray(new IImageUploadInfo[0]));
    }

    @Override
    public void retryImageUpload(IImageUploadInfo[] tasks) {
        // Tracking the ids in a set lets the loop stop once every requested task has been reset.
        Set<String> taskIds = new HashSet<>();
        for(IImageUploadInfo info : tasks) {
            taskIds.add(info.getTaskId());
        }

        //reset image errors
        if (formFields.getImagesField() != null) {
            for (AdImageInfo image : formFields.getImagesField().getImages()) {
                if (!(image instanceof IImageUploadInfo))
                    continue;
                IImageUploadInfo uploadInfo = (IImageUploadInfo) image;
                if (!taskIds.contains(uploadInfo.getTaskId()))
                    continue;


                uploadInfo.resetState();
                taskIds.remove(uploadInfo.getTaskId());
                if (taskIds.isEmpty())
                    break;
            }
            // The list is redrawn even when no requested task was found in the field.
            onImageListChanged();
        }

        // While finishing, the field is still reset but no upload is sent to the service again.
        if (!isFinishing()) {
            getServiceConnectionManager().retryUploads(
                    view.getContext(), tasks);
        }
    }

    @Override
    public void addNewImage() {
        if (!isFinishing()) {
            view.openNewImagePicker();
        }
    }

    private void cancelPendingImage(AdImageInfo image) {
        if (image instanceof IImageUploadInfo) {
            IImageUploadInfo imageUploadInfo = (IImageUploadInfo) image;

            if (formFields.getImagesField() != null) {
                // Keeps entries that are neither this exact object nor another upload entry
                // sharing its task id.
                formFields.getImagesField().filterImages(imagesField -> {
                    if (imagesField == image)
                        return false;
                    return !(imagesField instanceof IImageUploadInfo) ||
                            !Strings.compare(
                                    ((IImageUploadInfo)imagesField).getTaskId(),
                                    imageUploadInfo.getTaskId());
                });
                onImageListChanged();
            }

            // The cancel reaches the service even when there is no images field; images that are
            // not upload entries are ignored by this method.
            getServiceConnectionManager().cancelUpload(
                    view.getContext(), imageUploadInfo.getTaskId());
        }
    }

    private void removeAllImagesAndCancelAllUploads() {

        // Cancels every upload for this page's endpoint, then empties the field with a filter that
        // keeps nothing.
        getServiceConnectionManager().cancelAllUploads(appContext, getImageUploadURL());

        if (formFields.getImagesField() != null) {
            formFields.getImagesField().filterImages(imagesField -> false);
            onImageListChanged();
        }
    }

    @Override
    public void clearAllValues(boolean withoutConfirm) {
        if (withoutConfirm) {
            removeAllImagesAndCancelAllUploads();
        } else {
            // With nothing to lose the values are cleared at once; otherwise the user confirms
            // first.
            boolean hasUploadTasks = this.getServiceConnectionManager().hasRunningUploads();
            boolean hasImages;
            hasImages = this.formFields.getImagesField() != null && !this.formFields.getImagesField().getImages().isEmpty();
            if (!hasImages && !hasUploadTasks) {
                removeAllImagesAndCancelAllUploads();
            } else {
                // The ad id and the server image ids are taken now, so the confirmation callback
                // deletes what existed when the dialog opened, e.g. ids 5 and 9 but not local
                // uploads with id 0.
                int advertId = getAdvertId();
                List<Long> advertImageIds = !hasImages ? Collections.emptyList() : Stream.of(formFields.getImagesField().getImages())
                        .filter(image -> image.getId() > 0)
                        .map(AdImageInfo::getId).toList();
                view.showRemoveAllImagesConfirmation(hasImages, hasUploadTasks, () -> {
                        removeAllImagesAndCancelAllUploads();
                        model.removeImagesFromServer(advertId, advertImageIds);
                    }
                );
            }
        }
        // Called right away in every branch, without waiting for the confirmation result.
        super.clearAllValues(withoutConfirm);
    }

    public void synchronizeIfNeeded() {
        // The flag stays false when synchronizeStates throws; the failure is logged as non-fatal
        // and the next present tries again.
        if (!isSynchronized) {
            synchronized (this) {
                try {
                    getServiceConnectionManager().synchronizeStates(
                            view.getContext(), getImageUploadURL());
                    isSynchronized = true;
                } catch (Exception e) {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                }
            }
        }
    }


    public void setNeedsSynchronize() {
        isSynchronized = false;
    }

    /**
     * Returns true in every case, including when there is no images field and nothing is done.
     */
    public boolean addImagesToAdvert(String[] imagePaths) {
        if (formFields.getImagesField() == null)
            return true;

        List<ImageUploadInfo> tasks = Stream.of(imagePaths)
                .map(this::createImageUploadInfo)
                .filter(info -> {
                    // Paths that already have an upload task are reported and skipped; the rest
                    // are sent to the service first and then added to the field.
                    if (formFields.getImagesField().isUploadTaskExist(info)) {
                        if (!isFinishing())
                            view.showImageExistsError(info);
                        return false;
                    } else {
                        return true;
                    }
                }).toList();

        if (!tasks.isEmpty()) {
            getServiceConnectionManager().uploadNewImages(appContext, getImageUploadURL(), tasks);
            formFields.getImagesField().addImageUploadTasks(tasks);
            onImageListChanged();
        }
        return true;
    }

    @Override
    public void previewImage(AdImageInfo image) {
        if (formFields.getImagesField() == null || formFields.getImagesField().getImages().isEmpty())
            return;

        // An image that is not found opens the editor at the first position.
        int imageIndex = Lists.findIndex(formFields.getImagesField().getImages(), image::equalsTo);
        imageIndex = imageIndex < 0 ? 0 : imageIndex;

        List<AdImageInfo> fieldImages = formFields.getImagesField().getImages();

        trackImagesViewed(fieldImages != null ? fieldImages.size() : 0);

        view.startImagesEditing(fieldImages, imageIndex);
    }

    private void trackImagesViewed(int imagesCount) {
        try {
            JSONObject info = new JSONObject();
            // Saves the current field values into a new JSON object; any exception is printed and
            // swallowed so the preview still opens.
            saveFieldValues(JSON.wrap(info));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void removeImage(AdImageInfo imageInfo, boolean withConfirm) {
        if (withConfirm) {
            // Only images stored on the server need confirmation; local ones are removed directly
            // through the non-confirm branch.
            if (imageInfo.getId() > 0) {
                SmallDialogs.confirm(view.getContext(),
                        "Remove image",
                        "Do you really want to <b>remove</b> this image from advert?",
                        "Remove", (dialog, which) -> removeImage(imageInfo, false));
            } else {
                removeImage(imageInfo, false);
            }
        } else {
            if (imageInfo.getId() > 0) {
                // Server deletion is asynchronous; the field drops images with this id only after
                // a response with no error status and no "error_text", whose text is shown
                // instead.
                JijiApp.app().getApi().userAdvertImageDelete(imageInfo.getId(), (object, status) -> {
                    if (isFinishing() || view.handleError(status, object))
                        return;

                    if (object != null && !object.isNull("error_text")) {
                        view.showInstantMessage(MessageType.SHORT,
                                JSON.optString(object, "error_text"));
                        return;
                    }

                    if (formFields.getImagesField() != null) {
                        formFields.getImagesField().filterImages(imagesField -> imagesField.getId() != imageInfo.getId());
                        onImageListChanged();
                    }
                });
            }

            // Runs at once, without waiting for the server reply, and only affects images that are
            // upload entries.
            cancelPendingImage(imageInfo);
        }
    }

    public void onImagesEdited(JSONArray edited) {
        if (formFields.getImagesField() != null) {
            // Replaces the whole image list with the edited JSON array.
            formFields.getImagesField().setImages(JSON.wrap(edited));
            onImageListChanged();
        }
    }

    private void onImageListChanged() {
        // Assumes the images field exists; every caller in this class checks for null before
        // calling.
        formFields.getImagesField().showValue();
    }

    @Override
    public BaseFormField createFormField(@NonNull BaseAttributeNew categoryField) {
        switch (categoryField.getInputType()) {
            case "images":
                // Fields with the "images" input type become the images field bound to this
                // presenter; all other types go to the parent.
                return formFields.createOrUpdateImagesField(categoryField, this);
        }
        return super.createFormField(categoryField);
    }

    boolean useAdCache() {
        // The ad cache is used only for a begun advert.
        return isBegunAdvert();
    }

}
