/*
 * Binds one photo thumbnail in the post-ad image strip and shows its upload progress. fill sets
 * the picture, the main-image mark and the click tags, then hands off to setState, which drives
 * the progress ring and status icon from the upload state. The field uploadState remembers the
 * last state applied. Repeated calls with the same state then neither reset icons nor restart
 * animations, and a delayed spinner can check whether it is still wanted. One click listener
 * serves the whole item, the status icon and the remove button, and reads their tags to know which
 * image was hit.
 */
package ng.jiji.app.fields.images;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.app.views.RoundProgressBar;
import ng.jiji.imageloader.IImageLoaderHelper;

class PostThumbViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.item_postad_thumb;

    /**
     * Last state shown, or null when the image has no upload info; compared against the incoming
     * state before icons are swapped.
     */
    private UploadState uploadState = null;

    private ImageView picture;
    private View isMainMark;
    private RoundProgressBar progressBar;
    private ImageView state;
    private View remove;

    /**
     * The shared listener tells the three views apart by their tags: the item and remove button
     * carry the AdImageInfo, and the status icon carries the image only in the error state.
     */
    PostThumbViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(listener);

        picture = itemView.findViewById(R.id.thumbImage);
        isMainMark = itemView.findViewById(R.id.main_image);
        isMainMark.setVisibility(View.GONE);

        progressBar = itemView.findViewById(R.id.loadingProgress);
        progressBar.setDrawText(false);
        progressBar.setProgress(0f);
        uploadState = null;
        state = itemView.findViewById(R.id.state_image);
        state.setOnClickListener(listener);
        state.setVisibility(View.GONE);
        state.setImageResource(R.drawable.empty_px);
        state.setTag(null);

        remove = itemView.findViewById(R.id.remove_image);
        remove.setOnClickListener(listener);
    }

    /**
     * Must be called on every bind, because the tags and visibility left by a previously bound
     * image would otherwise stay.
     */
    void fill(AdImageInfo image, IImageLoaderHelper imageLoaderHelper) {
        itemView.setTag(image);
        remove.setTag(image);

        isMainMark.setVisibility(image.isMain() ? View.VISIBLE : View.GONE);

        String url = image.getImageUrl();
        if (url != null && url.startsWith("/"))
            url = "file://" + url;

        // The photo is center-cropped, while the default_no fallback drawable is shown centered
        // inside.
        imageLoaderHelper.getImageLoader().loadImageUrl(
                url,
                picture,
                ImageView.ScaleType.CENTER_CROP,
                R.drawable.default_no,
                ImageView.ScaleType.CENTER_INSIDE,
                imageLoaderHelper.getImageBestSize());

        if (image instanceof IImageUploadInfo) {
            setState((IImageUploadInfo) image);
        } else {
            setState(null);
        }
    }

    public void setState(IImageUploadInfo image) {
        // Images without upload info hide both indicators and clear the tag, so a recycled holder
        // shows no stale progress.
        if (image == null) {
            uploadState = null;
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            state.clearAnimation();
            state.setTag(null);
            return;
        }
        switch (image.getState()) {
            case PENDING:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.clearAnimation();
                progressBar.setProgress(0f);
                // The clock icon is set only on entering PENDING, so repeated updates do not clear
                // an animation or reload the drawable.
                if (uploadState != image.getState()) {
                    state.clearAnimation();
                    state.setImageResource(R.drawable.clock);
                }
                state.setVisibility(View.VISIBLE);
                break;
            case UPLOADING:
                progressBar.setVisibility(View.VISIBLE);
                // Progress is the uploaded fraction: 512 of 2048 bytes gives 0.25.
                progressBar.setProgressAnimated(
                        (float) (image.getUploadedSize()) / (float) (image.getTotalSize()));
                state.setVisibility(View.GONE);
                break;
            case UPLOADED_WAITING_RESPONSE:
                // Handled only on the first entry into this state, so repeated updates do not
                // restart the 300 ms delay.
                if (uploadState != UploadState.UPLOADED_WAITING_RESPONSE) {
                    uploadState = UploadState.UPLOADED_WAITING_RESPONSE;
                    state.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressAnimated(1f);
                    progressBar.postDelayed(() -> {
                        // If the state changed within the 300 ms, for example to UPLOAD_SUCCESS,
                        // the rotating processing icon is not shown.
                        if (uploadState == UploadState.UPLOADED_WAITING_RESPONSE) {
                            progressBar.clearAnimation();
                            progressBar.setProgress(0f);
                            state.setImageResource(R.drawable.processing);
                            state.setVisibility(View.VISIBLE);
                            state.startAnimation(AnimationUtils.loadAnimation(
                                    state.getContext(), R.anim.rotate_360));
                        }
                    }, 300);
                }
                break;
            case UPLOAD_ERROR:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.clearAnimation();
                progressBar.setProgress(0f);
                if (uploadState != image.getState()) {
                    state.clearAnimation();
                    state.setImageResource(R.drawable.retry);
                }
                if (state.getVisibility() != View.VISIBLE) {
                    state.setVisibility(View.VISIBLE);
                }
                break;
            case UPLOAD_FATAL_ERROR:
                progressBar.setVisibility(View.GONE);
                progressBar.clearAnimation();
                progressBar.setProgress(0f);
                state.clearAnimation();
                state.setVisibility(View.GONE);
                break;
            case UPLOAD_SUCCESS:
                progressBar.clearAnimation();
                progressBar.setProgress(0f);
                progressBar.setVisibility(View.GONE);
                state.clearAnimation();
                state.setVisibility(View.GONE);
                break;
        }
        // Recorded after the switch, so the comparisons above always see the previous state.
        uploadState = image.getState();
        // Only an errored image is reachable from the status icon's tag; in every other state a
        // tap on it finds null.
        state.setTag(uploadState == UploadState.UPLOAD_ERROR ? image : null);
    }
}
