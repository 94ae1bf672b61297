/*
 * Post-ad screen with photo support: it renders the form through its base page and hands user
 * actions to a lazily created presenter. Photos come in through a picker delegate, whose state is
 * restored in onCreate and saved with the instance state, and reach the presenter as file paths.
 * Editing opens a separate activity whose JSON result is parsed and passed back to the presenter.
 * An image loader and thumbnail size created in onCreate are lent to each photo upload field as it
 * is added. Presenter synchronization is flagged on stop and run on resume.
 */
package ng.jiji.app.pages.postad.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.fields.images.FieldUploadImagesView;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.pages.postad.presenters.BasePostAdImagesPresenter;
import ng.jiji.app.pages.postad.presenters.PostAdPresenter;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.ImageEditActivity;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;

public class PostAdPage extends BasePostAdPage implements IBasePostAdWithImagesView, IImageLoaderHelper {

    /**
     * Request code that routes the image editor's result to the first branch of
     * onModalActivityResult; other codes go to the picker delegate.
     */
    private static final int EDIT_AD_IMAGES = 6677;

	protected BasePostAdImagesPresenter<? extends IBasePostAdWithImagesView> presenter;

    private ImageLoader imageLoader;
    private int imageSize;
    private ImagePickerDelegate imagePickerDelegate;

	public PostAdPage() {
		// Chooses the layout the base page inflates; subclasses assign their own after this
		// constructor runs.
		layout_2 = R.layout.fragment_post_ad_new;
	}

	// life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getImagePickerDelegate().loadFromState(savedInstanceState);

        imageLoader = new ImageLoader(getApplicationContext(), 1);
        imageLoader.setCanSkipOnReuse(false);

        // Thumbnail size in pixels, exposed through getImageBestSize to the upload fields that
        // receive this page as their loader helper.
        imageSize = getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_container);
    }

    public ImagePickerDelegate getImagePickerDelegate() {
        // Created on first use so onCreate, state saving and activity results share one delegate,
        // whichever reaches it first.
        if (imagePickerDelegate == null) {
            imagePickerDelegate = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.ADVERT);
        }
        return imagePickerDelegate;
    }

    // data

	@Override
	@NonNull
	protected BasePostAdImagesPresenter<? extends IBasePostAdWithImagesView> presenter() {
		// The field is filled only here unless a subclass overrides this method, as the CV page
		// does to put its own presenter in the same field.
		if (presenter == null) {
			presenter = new PostAdPresenter<>(this);
		}
		return presenter;
	}

	// state

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
        getImagePickerDelegate().saveToState(getApplicationContext(), outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onStop: the presenter is marked as needing synchronization when the page
		// stops and catches up when it comes back.
		presenter().synchronizeIfNeeded();
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter().setNeedsSynchronize();
	}

    @Override
    public void openBuyPackage(PageRequest request) {
        getRouter().openWithAnim(request, NavigationParams.CLEAR_HISTORY());
    }

    @Override
    public void showRemoveAllImagesConfirmation(boolean hasLostImages, boolean hasUnfinishedUploads, Runnable action) {
        // Message choice: no lost images means only uploads can be cancelled; lost images without
        // unfinished uploads means only removal; both flags give the combined text. With both
        // false, the upload-cancel message is shown.
        String message;
        if (!hasLostImages) {
            message = "Would you also like to cancel all photo uploads?";
        } else if (!hasUnfinishedUploads) {
            message = "Would you also like to remove all photos?";
        } else {
            message = "Would you also like to remove all photos and cancel all uploads?";
        }
        SmallDialogs.confirm(getContext(), "Clear ad fields", message, "Yes, remove", (dialogInterface, i) -> action.run());
    }

    @Override
    public void openNewImagePicker() {
        getImagePickerDelegate().pickImage(getContext(), true);
    }

    @Override
    public void showImageUploadError(IImageUploadInfo upload) {
        if (isFinishing()) return;
        showImageAlert(upload, upload.getErrorMessage());
    }

    @Override
    public void onPhotoReadyToUpload(String path) {
        // A single picked photo is wrapped in a one-element array so both pick paths go through
        // the same presenter call.
        presenter().addImagesToAdvert(new String [] { path });
    }

    @Override
    public boolean onMultiplePhotosReadyToUpload(String[] imagePaths) {
        return presenter().addImagesToAdvert(imagePaths);
    }

    @Override
    public void showUnfinishedUploadsError() {
        showInstantMessage(MessageType.SHORT, R.string.wait_for_upload);
    }

    @Override
    public void showImageExistsError(IImageUploadInfo upload) {
        showImageAlert(upload, getString(R.string.image_already_added));
    }

    private void showImageAlert(IImageUploadInfo upload, CharSequence text) {
        if (isFinishing()) return;
        Context context = getContext();
        if (context != null) {
            SmallDialogs.showImageAlert(context, upload.getImageUrl(), text, null);
        }
    }

    @Override
    protected void onFieldViewAdded(View fieldView) {
        super.onFieldViewAdded(fieldView);

        if (fieldView instanceof FieldUploadImagesView) {
            ((FieldUploadImagesView) fieldView).setImageLoaderHelper(this);
        }
    }

    @Override
    public void startImagesEditing(List<AdImageInfo> images, int sourceImageIndex) {
        // the editor takes today's image type (uploads already are one); no category, as the editor reads a missing one
        List<ng.jiji.bl_entities.ad.image.AdImageInfo> editorImages = new java.util.ArrayList<>();
        for (AdImageInfo image : images) {
            editorImages.add(image instanceof ng.jiji.bl_entities.ad.image.AdImageInfo ? (ng.jiji.bl_entities.ad.image.AdImageInfo) image
                    : new ng.jiji.bl_entities.ad.image.AdImageInfo(image.getId(), image.getImageUrl(), 0, 0, image.isMain()));
        }
        // Launched for a result so the edited list comes back under EDIT_AD_IMAGES.
        startActivityForResult(
                ImageEditActivity.createIntent(getContext(), editorImages, sourceImageIndex, 0),
                EDIT_AD_IMAGES
        );
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EDIT_AD_IMAGES:
                try {
                    // The result is used only when the editor confirms and supplies an images
                    // extra; cancellation or a missing extra leaves the ad's images as they were.
                    if (resultCode == Activity.RESULT_OK &&
                            data != null &&
                            data.hasExtra("images")
                            ) {
                        if (imageLoader != null) {
                            // Drops the loader's in-memory images before the presenter applies the
                            // edited list.
                            imageLoader.clearMemory();
                        }

                        JSONArray images = new JSONArray(data.getStringExtra("images"));
                        presenter().onImagesEdited(images);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            default:
                // The picker delegate gets the first chance at the result; codes it does not claim
                // fall through to the base page.
                if (!getImagePickerDelegate().onActivityResult(getContext(), requestCode, resultCode, data)) {
                    super.onModalActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public int getImageBestSize() {
        return imageSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
