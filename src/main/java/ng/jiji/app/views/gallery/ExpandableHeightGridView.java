/*
 * A grid that, once set up, measures to the height of all its rows and shows the photos of an ad
 * being posted. setPostData turns on this expanded measuring and installs an adapter over a copy
 * of the image list. updateData swaps in a new copy, and uploadProgress records per-file upload
 * fractions; after each change the adapter is told to redraw. onMeasure writes the measured size
 * back into the layout params.
 */
package ng.jiji.app.views.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.views.RoundProgressBar;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

public class ExpandableHeightGridView extends GridView
{

    /**
     * Set only by setup; until then onMeasure behaves as a plain GridView.
     */
    boolean expanded = false;
    boolean measuring = false;
    boolean mOpaque = false;
    float mPosition;
    boolean mCenterIfOne = false;
    /**
     * Floor for the expanded height in pixels; setPostData sets it to one thumbnail.
     */
    int minimumRowHeight = 0;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            measuring = true;
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode
            int expandSpec = MeasureSpec.makeMeasureSpec(0x00FFFFFF,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // The height goes into the layout params so the next layout gives the grid its full
            // size. With no spacing or padding, 3 rows of 100 px and a floor of 120 give 300, and
            // an empty grid measuring 0 is raised to 120.
            ViewGroup.LayoutParams params = getLayoutParams();
            int height = getMeasuredHeight();
            int minimumHeight = minimumRowHeight;
            if (height < minimumHeight) {
                height = minimumHeight;
            }
            params.height = height;
            // With zero or one tile the grid is made square by setting its width to its height;
            // with more tiles it fills the parent's width.
            if (mCenterIfOne) {
                if (getCount() <= 1)
                    params.width = params.height;
                else
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            measuring = false;
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setup(boolean centerIfOne) {
        mOpaque = true;
        mPosition = 0;
        mCenterIfOne = centerIfOne;
        expanded = true;
    }

    private PostImagesAdapter postImages;

    /**
     * The ad form's photos: a tile (item_postad_thumb) for each image (its local "file" while it
     * uploads, else its "url"; "is_main" marks the main one), an image with neither being the
     * add-photo tile (item id -1, red when it carries "error"). The grid measures to its full
     * height, at least one tile (thumbSize) high.
     */
    public void setPostData(LayoutInflater inflater, List<JSONObject> images, ImageLoader imageLoader, int thumbSize, boolean centerIfOne) {
        setup(centerIfOne);
        minimumRowHeight = thumbSize;
        postImages = new PostImagesAdapter(inflater, images, imageLoader, thumbSize);
        setAdapter(postImages);
    }

    /**
     * The list is copied, so later edits by the caller don't reach the adapter. Before setPostData
     * has run, this does nothing.
     */
    public void updateData(List<JSONObject> images) {
        if (postImages != null) {
            postImages.images = new ArrayList<>(images);
            postImages.notifyDataSetChanged();
        }
    }

    /** The upload of the image picked from the file fname has sent uploaded of total bytes. */
    public void uploadProgress(String fname, int uploaded, int total) {
        if (postImages != null) {
            // Keyed by the local file path that getView looks up. A total of 0 stores 0 instead of
            // dividing by zero; 512 of 2048 bytes stores 0.25.
            postImages.progress.put(fname, total > 0 ? (float) uploaded / total : 0f);
            postImages.notifyDataSetChanged();
        }
    }

    private static class PostImagesAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final ImageLoader imageLoader;
        private final int thumbSize;
        private final Map<String, Float> progress = new HashMap<>();
        private List<JSONObject> images;

        PostImagesAdapter(LayoutInflater inflater, List<JSONObject> images, ImageLoader imageLoader, int thumbSize) {
            this.inflater = inflater;
            this.images = new ArrayList<>(images);
            this.imageLoader = imageLoader;
            this.thumbSize = thumbSize;
        }

        /**
         * Counts key presence only, so a key with a JSON null value still means the entry is not
         * the add-photo tile.
         */
        private static boolean isAddTile(JSONObject image) {
            return !image.has("file") && !image.has("url");
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            JSONObject image = images.get(position);
            // The add-photo tile reports -1, and an image without an "id" reports 0.
            return isAddTile(image) ? -1 : image.optLong("id", 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile keeps its last state, so every indicator, the background and the
            // picture are set again for each position.
            View tile = convertView != null ? convertView : inflater.inflate(R.layout.item_postad_thumb, parent, false);
            JSONObject image = images.get(position);
            ImageView picture = tile.findViewById(R.id.thumbImage);
            RoundProgressBar bar = tile.findViewById(R.id.loadingProgress);
            tile.findViewById(R.id.remove_image).setVisibility(GONE);
            tile.findViewById(R.id.state_image).setVisibility(GONE);
            tile.findViewById(R.id.main_image).setVisibility(image.optBoolean("is_main") ? VISIBLE : GONE);
            tile.setBackgroundResource(image.optBoolean("error") ? R.color.red_button : 0);
            if (isAddTile(image)) {
                bar.setVisibility(GONE);
                picture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                picture.setImageResource(R.drawable.photo);
                return tile;
            }
            String file = image.isNull("file") ? null : image.optString("file");
            Float sent = file == null ? null : progress.get(file);
            // The bar shows only while a fraction is recorded for this file and is below 1: 0.25
            // shows a quarter-filled bar, while 1.0 or no recorded progress hides it.
            bar.setVisibility(sent != null && sent < 1f ? VISIBLE : GONE);
            bar.setDrawText(false);
            bar.setProgress(sent != null ? sent : 0f);
            imageLoader.DisplayImage(file != null ? "file://" + file : image.optString("url"), picture,
                    ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, thumbSize);
            return tile;
        }
    }
}
