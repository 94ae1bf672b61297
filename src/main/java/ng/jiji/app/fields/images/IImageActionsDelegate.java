/*
 * Receives the user's image actions from the upload grid: preview, remove, retry of uploads and
 * adding a new image.
 */
package ng.jiji.app.fields.images;

import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.net.requests.image.IImageUploadInfo;

public interface IImageActionsDelegate {
    void previewImage(AdImageInfo imageInfo);

    void removeImage(AdImageInfo imageInfo, boolean retry);

    void retryImageUpload(IImageUploadInfo info[]);

    void addNewImage();
}
