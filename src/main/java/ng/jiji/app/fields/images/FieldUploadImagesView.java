/*
 * Shows an ad's images as a grid with a trailing add-photo tile and turns taps on grid items into
 * calls on an IImageActionsDelegate. initSubviews sizes the grid to the screen width and installs
 * an ImagesAdapter with this view as its click listener. The show and remove methods forward image
 * lists, upload progress and error state to that adapter, so initSubviews must run first. The
 * image loader helper may arrive before or after the adapter exists.
 */
package ng.jiji.app.fields.images;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.views.fields.images.ImagesManagingView;

public class FieldUploadImagesView extends ImagesManagingView implements IFieldUploadImagesView, View.OnClickListener {
    private GridLayoutManager layoutManager;
    private ImagesAdapter imagesAdapter;
    private IImageActionsDelegate delegate;

    private IImageLoaderHelper imageLoaderHelper;

    public FieldUploadImagesView(Context context) {
        super(context);
    }

    public FieldUploadImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldUploadImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDelegate(IImageActionsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        float hSpacing = getResources().getDimensionPixelSize(R.dimen.post_ad_image_hspacing);
        int scrWidth = getResources().getDisplayMetrics().widthPixels;
        float hMargins = getResources().getDimension(R.dimen.field_h_margin) * 4.0F;
        float cellWidth = getResources().getDimension(R.dimen.post_ad_thumb_container);
        // Columns fit the screen width minus four horizontal margins, with spacing between cells.
        // For example, a 1080 px screen, 64 px of margins, 8 px spacing and 100 px cells give
        // (1080 - 64 + 8) / 108 = 9.48, which is truncated to 9 columns.
        int spanCount = (int) ((scrWidth - hMargins + hSpacing) / (cellWidth + hSpacing));

        layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        imagesContainer.setLayoutManager(layoutManager);
        // The adapter gets whatever helper is stored so far. A later setImageLoaderHelper call
        // reaches the adapter through its null check.
        imagesAdapter = new ImagesAdapter(context.getApplicationContext(), imageLoaderHelper, this);
        imagesContainer.setAdapter(imagesAdapter);
    }

    /**
     * This field shows neither a label nor a placeholder, so both calls are ignored.
     */
    @Override
    public void showLabel(CharSequence label) {
        // do nothing
    }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when there is no delegate or the view is disabled. Each clickable item
        // carries its image info as its view tag, and the view id decides which delegate action
        // runs. For remove and retry, a failed cast or a delegate exception is printed and
        // swallowed.
        if (delegate != null && isEnabled()) {
            int id = v.getId();
            if (id == R.id.remove_image) {
                try {
                    AdImageInfo info = (AdImageInfo) v.getTag();
                    delegate.removeImage(info, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (id == R.id.state_image) {
                try {
                    IImageUploadInfo info = (IImageUploadInfo) v.getTag();
                    delegate.retryImageUpload(new IImageUploadInfo[] { info });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (id == R.id.post_ad_new_image) {
                delegate.addNewImage();
            } else if (id == R.id.post_thumb_image) {
                AdImageInfo info = (AdImageInfo) v.getTag();
                delegate.previewImage(info);
            }
        }
    }

    @Override
    public void removeImageUploadTask(String taskId) {
        imagesAdapter.removeImage(taskId);
    }

    @Override
    public void showImageUploadProgress(IImageUploadInfo progress) {
        imagesAdapter.setImageUploadProgress(progress);
    }

    @Override
    public void showErrorState(boolean hasError) {
        imagesAdapter.setErrorState(hasError);
    }

    /**
     * Setting the list resets the adapter's error state and its upload holder map before the
     * minimum count is applied.
     */
    @Override
    public void showImages(List<AdImageInfo> images, int minimumRequiredCount) {
        imagesAdapter.setImages(images);
        imagesAdapter.setMinimumItemCount(minimumRequiredCount);

        layoutManager.requestLayout();
    }

    @Override
    public void setImageLoaderHelper(IImageLoaderHelper imageLoaderHelper) {
        this.imageLoaderHelper = imageLoaderHelper;
        if (imagesAdapter != null) {
            imagesAdapter.setImageLoaderHelper(imageLoaderHelper);
        }
    }
}
