/*
 * Extends the full-screen pager adapter for editing: photos get their own rotatable pages, while
 * other kinds are drawn by the super class. The editor reports each turn through imageRotated and
 * each removal through photoDeleted. Both set somethingIsChanged, which the editor reads to decide
 * whether the new list from saveAsJSON must be returned.
 */
package ng.jiji.app.windows.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.ad.image.AdImageInfo;

/**
 * The pages of the images editor: a photo is shown in a RotatableImageView tagged with its image
 * info (so the editor finds the page of an image), videos as in the preview. Deleting and
 * rotating images mark the list as changed, and the editor returns saveAsJSON then.
 */
public class EditImageAdapter extends FullScreenImageAdapter {

    /**
     * Set by imageRotated and by a delete that removed something, and never cleared in this class.
     */
    public boolean somethingIsChanged;

    public EditImageAdapter(Context context, List<AdImageInfo> images, OnClickListener listener) {
        // The super class gets a copy, so the caller's list is not the one this adapter holds or
        // replaces.
        super(context, new ArrayList<>(images), listener);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AdImageInfo info = getImageAt(position);
        // A page with a video id is left to the super class; only photos get a RotatableImageView.
        if (info.getVideoId() != null) {
            return super.instantiateItem(container, position);
        }
        RotatableImageView imageView = new RotatableImageView(container.getContext());
        // The tag is the info object itself, so a lookup by tag finds this page whatever its
        // position.
        imageView.setTag(info);
        // Reports the position the page was made at. After a delete every page is rebuilt, so the
        // position stays current.
        imageView.setOnClickListener(v -> getListener().onImageClick(position));
        Glide.with(imageView).load(info.imageUrl).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are rebuilt after a delete, so no page shows an image that is gone
        return POSITION_NONE;
    }

    /** The server turned the image and may have given it a new id (newId > 0). */
    public void imageRotated(AdImageInfo image, int newId) {
        // A newId of zero or less keeps the old id, yet the list still counts as changed.
        if (newId > 0) {
            image.id = newId;
        }
        somethingIsChanged = true;
    }

    public void photoDeleted(AdImageInfo image) {
        // Works on a copy and hands it to setImages, so the held list is replaced rather than
        // changed in place.
        List<AdImageInfo> images = new ArrayList<>(getImages());
        // An image not in the list changes nothing: no flag is set and nothing is refreshed.
        if (images.remove(image)) {
            setImages(images);
            somethingIsChanged = true;
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page, not only
            // the removed one.
            notifyDataSetChanged();
        }
    }

    /**
     * Lists the images in their current order after deletions, with any ids replaced by
     * imageRotated.
     */
    public JSONArray saveAsJSON() {
        JSONArray result = new JSONArray();
        for (AdImageInfo image : getImages()) {
            result.put(image.asJSON());
        }
        return result;
    }
}
