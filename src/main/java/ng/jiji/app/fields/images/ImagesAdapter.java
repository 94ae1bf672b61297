/*
 * Feeds the upload grid with one thumbnail cell per image followed by a single add-photo cell. For
 * images that are also upload tasks, the bound thumbnail holder is recorded by task id in a
 * synchronized map, so progress updates can repaint that cell directly instead of rebinding it.
 * setImages replaces both the list and that map, and the progress, removal and error-state calls
 * then act on the same list. Counts and view types both depend on the list size, and a null list
 * counts as empty.
 */
package ng.jiji.app.fields.images;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;

public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Maps each task id to the thumbnail holder currently showing that task. An entry is added on
     * bind and dropped when its holder is rebound, when the task succeeds or fails fatally, or
     * when the task is removed.
     */
    private final Map<String, PostThumbViewHolder> uploadsViews;
    private View.OnClickListener listener;
    private IImageLoaderHelper imageLoaderHelper;
    private List<AdImageInfo> images;
    private LayoutInflater inflater;
    private boolean errorState;
    private int minimumItemCount = 0;
    private int lastCount = 0;
    private final int cellBottomMargin;
    private final int cellTopMargin;

    ImagesAdapter(Context context, IImageLoaderHelper imageLoaderHelper, View.OnClickListener listener) {
        uploadsViews = Collections.synchronizedMap(new HashMap<String, PostThumbViewHolder>());
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.imageLoaderHelper = imageLoaderHelper;
        errorState = false;
        images = null;

        cellBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.post_ad_image_bottom_margin);
        cellTopMargin = context.getResources().getDimensionPixelSize(R.dimen.post_ad_image_top_margin);
    }

    public void setImageLoaderHelper(IImageLoaderHelper imageLoaderHelper) {
        this.imageLoaderHelper = imageLoaderHelper;
    }

    void setMinimumItemCount(int minimumItemCount) {
        this.minimumItemCount = minimumItemCount;
        notifyDataSetChanged();
    }

    void setErrorState(boolean hasError) {
        this.errorState = hasError;
        notifyDataSetChanged();
    }

    public void setImages(List<AdImageInfo> images) {
        this.images = images;

        errorState = false;
        uploadsViews.clear();
        notifyDataSetChanged();
    }

    private void printDebugState() {
        JSONArray arr = new JSONArray();
        for (AdImageInfo image : images) {
            if (!(image instanceof  IImageUploadInfo))
                arr.put("im_" + image.getId());
            else {
                IImageUploadInfo uploadInfo = (IImageUploadInfo) image;
                arr.put("ts_" + uploadInfo.getTaskId() + '_' + uploadInfo.getState().toString());
            }
        }
        Utils.log(arr.toString());
    }

    /**
     * Copies the new state into every list entry with the same task id and remembers the position
     * of the last match. With no bound holder, the cell at that position is only invalidated, if
     * one was found; with a bound holder, the holder is updated in place.
     */
    void setImageUploadProgress(IImageUploadInfo info) {
        int infoIdx = -1;
        for (AdImageInfo im : images) {
            if (!(im instanceof IImageUploadInfo))
                continue;
            IImageUploadInfo imInfo = (IImageUploadInfo) im;
            if (Strings.compare(imInfo.getTaskId(), info.getTaskId())) {
                imInfo.updateState(info);
                infoIdx = images.indexOf(im);
            }
        }

        PostThumbViewHolder holder = uploadsViews.get(info.getTaskId());
        if (holder == null) {
            if (infoIdx >= 0)
                notifyItemChanged(infoIdx);
            return;
        }

        holder.setState(info);

        // After success or a fatal error the holder is unregistered, so any later update for that
        // task takes the notify path.
        switch (info.getState()) {
            case UPLOAD_FATAL_ERROR:
            case UPLOAD_SUCCESS:
                uploadsViews.remove(info.getTaskId());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns one more than the number of images, for the trailing add-photo cell: three
        // images give four items, and a null list gives one. Changes in the size are logged.
        int count = images == null ? 0 : images.size();
        if (lastCount != count) {
            Utils.log(lastCount + " -> " + count);
            lastCount = count;
        }
        return count + 1;
    }

    /**
     * The id is the image's positive server id if it has one, otherwise the upload task id's hash,
     * otherwise the object's hash. The add-photo cell and any exception give -1.
     */
    @Override
    public long getItemId(int position) {
        try {
            if (images != null && position < images.size()) {
                AdImageInfo imageInfo = images.get(position);
                if (imageInfo.getId() > 0) {
                    return imageInfo.getId();
                } else if (imageInfo instanceof IImageUploadInfo) {
                    IImageUploadInfo info = (IImageUploadInfo) imageInfo;
                    return info.getTaskId().hashCode();
                } else {
                    return imageInfo.hashCode();
                }
            }
        } catch (Exception ex) {
            return -1;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int count = images == null ? 0 : images.size();

        // Only the last position lies past the final image, and it shows the add-photo layout.
        if (position >= count) {
            return PostNewImageViewHolder.LAYOUT;
        }
        return PostThumbViewHolder.LAYOUT;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == PostNewImageViewHolder.LAYOUT) {
            holder = new PostNewImageViewHolder(inflater.inflate(PostNewImageViewHolder.LAYOUT, parent, false), listener);
        } else {
            holder = new PostThumbViewHolder(inflater.inflate(PostThumbViewHolder.LAYOUT, parent, false), listener);
        }

        GridLayoutManager.LayoutParams layoutParams;

        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            layoutParams =
                    (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        } else {
            layoutParams =
                    new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Every cell gets the same top and bottom margins from resources.
        layoutParams.topMargin = cellTopMargin;
        layoutParams.bottomMargin = cellBottomMargin;
        holder.itemView.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostThumbViewHolder) {
            PostThumbViewHolder thumb = (PostThumbViewHolder) holder;
            AdImageInfo image = images.get(position);
            // A recycled holder may still be registered under an earlier task id. Removing it by
            // value first keeps each holder mapped to at most one task.
            uploadsViews.values().removeAll(Collections.singleton(thumb));
            if (image instanceof IImageUploadInfo) {
                uploadsViews.put(((IImageUploadInfo) image).getTaskId(), thumb);
            }
            thumb.fill(image, imageLoaderHelper);
        } else if (holder instanceof PostNewImageViewHolder) {
            PostNewImageViewHolder newHolder = (PostNewImageViewHolder) holder;
            // The add-photo cell needs the current image count to work out how many photos are
            // still missing.
            newHolder.fill(errorState, minimumItemCount, images == null ? 0 : images.size());
        }
    }

    /**
     * Removes every entry with this task id. When only the add-photo cell remains, the whole set
     * is refreshed; otherwise only the first matching position is reported as removed. The holder
     * mapping is dropped even when no entry matched.
     */
    void removeImage(String taskId) {
        int index = Lists.findIndex(images, i ->
                i instanceof  IImageUploadInfo && Strings.compare(((IImageUploadInfo) i).getTaskId(), taskId));
        if (index >= 0) {
            Lists.removeIf(images, i ->
                    i instanceof IImageUploadInfo && Strings.compare(((IImageUploadInfo) i).getTaskId(), taskId));

            if (getItemCount() == 1) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(index);
            }
        }
        uploadsViews.remove(taskId);
    }
}
