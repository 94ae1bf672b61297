/*
 * Binds one attachment into a thumbnail with an upload progress bar and keeps two matching
 * descriptions of it in step, a JSON object and an ImageAttachment. Both fill methods set these
 * descriptions and uploadedId, which decides whether the bar shows. updateProgress then moves the
 * bar, and setUploaded records the server id in both descriptions. The shared click listener finds
 * the holder through the image's tag, and compareTo orders holders by the number passed to
 * setOrdered.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.pages.opinions.create.ImageAttachment;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

/**
 * One photo in an attachment strip (chat, feedback, feedback reply): the picture, a progress bar
 * while it uploads, and a click on the picture with the holder as the view's tag. An attachment is
 * described either as a JSON object ({"id", "path", "upload_task_id"}) or as an ImageAttachment;
 * holders of uploads sort by the order they were started in.
 */
public class AttachmentViewHolder extends RecyclerView.ViewHolder implements Comparable<AttachmentViewHolder> {

    public static final int LAYOUT = R.layout.item_attachment;

    /**
     * The size passed to the loader by fill(ImageAttachment); fillWithObject uses the helper's
     * best size instead.
     */
    private static final int IMAGE_SIZE = 200;

    private final ImageView image;
    private final ProgressBar progress;

    /** The attachment as a JSON object ("id", "path"; "upload_task_id" while uploading). */
    public JSONObject object = new JSONObject();
    /** The attachment as shown by the feedback screens. */
    public ImageAttachment attachment;

    /**
     * The server id of the photo; any value at or below zero means it is not stored yet, which
     * keeps the bar visible and allows cancelling.
     */
    private long uploadedId = -1;
    /**
     * The sort key from setOrdered; it stays 0 when never set, so such holders compare equal.
     */
    private int order;

    public AttachmentViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
        super(itemView);
        image = itemView.findViewById(R.id.attachment);
        progress = itemView.findViewById(R.id.progress);
        // The holder itself is the tag, so the one click listener can tell which attachment was
        // tapped.
        image.setTag(this);
        image.setOnClickListener(clickListener);
    }

    /** Shows an attachment whose id is known (positive) or still uploading (-1). */
    public void fill(ImageAttachment attachment) throws Exception {
        this.attachment = attachment;
        uploadedId = attachment.getId();
        // JSONObject.put can throw JSONException, hence the declared Exception; the loader here is
        // built on every call from the application context.
        object = new JSONObject().put("id", attachment.getId()).put("path", attachment.getPath());
        showImage(attachment.getPath(), new ImageLoader(itemView.getContext().getApplicationContext()), IMAGE_SIZE);
    }

    public void fillWithObject(JSONObject object, IImageLoaderHelper helper) {
        this.object = object;
        uploadedId = object.optLong("id", -1);
        // A missing "id" becomes -1, which reads as still uploading; a missing "path" passes a
        // null path on to the loader.
        attachment = new ImageAttachment(uploadedId, object.optString("path", null));
        showImage(attachment.getPath(), helper.getImageLoader(), helper.getImageBestSize());
    }

    private void showImage(String path, ImageLoader loader, int size) {
        // Example: id 0 or -1 shows the bar, while id 57 hides it.
        progress.setVisibility(uploadedId > 0 ? View.GONE : View.VISIBLE);
        loader.loadImageUrl(path, image, ImageView.ScaleType.CENTER_CROP, R.drawable.empty_px,
                ImageView.ScaleType.CENTER_INSIDE, size);
    }

    /** Shows the bytes sent so far; the bar hides once all is sent (or when there is nothing to send). */
    public void updateProgress(int uploaded, int total) {
        // The max is at least 1 so that a zero total still gives the bar a range. Example: 30 of
        // 120 shows a quarter filled, 120 of 120 hides the bar, and a total of 0 hides it whatever
        // uploaded is.
        progress.setMax(Math.max(total, 1));
        progress.setProgress(uploaded);
        progress.setVisibility(total > 0 && uploaded < total ? View.VISIBLE : View.GONE);
    }

    /** The server stored the photo under id: it can no longer be cancelled, only removed. */
    public void setUploaded(long id) {
        uploadedId = id;
        progress.setVisibility(View.GONE);
        try {
            // The JSON copy gains the id and loses its task id, so canBeCancelled turns false even
            // when attachment is null.
            object.put("id", id);
            object.remove("upload_task_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (attachment != null) {
            // The ImageAttachment is rebuilt, not changed: it keeps the path and takes the new id.
            attachment = new ImageAttachment(id, attachment.getPath());
        }
    }

    /** An upload still running can be cancelled. */
    public boolean canBeCancelled() {
        // Both conditions are needed; a holder filled from an ImageAttachment never has
        // "upload_task_id", so it cannot be cancelled even while its id is -1.
        return uploadedId <= 0 && object.has("upload_task_id");
    }

    public void setOrdered(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(AttachmentViewHolder other) {
        // Ascending by order; equal orders give 0, with no tie-break.
        return Integer.compare(order, other.order);
    }
}
