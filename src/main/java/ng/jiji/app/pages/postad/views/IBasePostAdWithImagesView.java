/*
 * Contract for a post-ad screen that also handles ad photos: picking new ones, reporting upload
 * and duplicate errors, confirming removal of all photos, and opening an editor over a list of
 * images.
 */
package ng.jiji.app.pages.postad.views;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.windows.image.IImageUploadPage;

public interface IBasePostAdWithImagesView extends IBasePostAdView, IImageUploadPage {

	void openNewImagePicker();

	void showImageUploadError(IImageUploadInfo image);

	void showUnfinishedUploadsError();

	void showImageExistsError(IImageUploadInfo image);

	void openBuyPackage(PageRequest request);

	void showRemoveAllImagesConfirmation(boolean hasLostImages, boolean hasUnfinishedUploads, Runnable action);

	void startImagesEditing(List<AdImageInfo> images, int sourceImageIndex);

}
