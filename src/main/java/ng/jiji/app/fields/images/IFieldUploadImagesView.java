/*
 * View contract for the upload-images field: it receives the action delegate and the image loader,
 * and shows image lists, per-task upload progress, task removals and an overall error state.
 */
package ng.jiji.app.fields.images;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.views.fields.images.IFieldImagesView;

public interface IFieldUploadImagesView extends IFieldImagesView {
    void setDelegate(IImageActionsDelegate delegate);

    void removeImageUploadTask(String taskId);

    void showImageUploadProgress(IImageUploadInfo progress);

    void showErrorState(boolean hasError);

    void showImages(List<AdImageInfo> images, int minimumRequiredCount);

    void setImageLoaderHelper(IImageLoaderHelper imageLoaderHelper);
}
