/*
 * Backs the picker grid with a MediaStore cursor of external images ordered by descending ID,
 * preceded by two fixed cells for the camera and external-library options. Grid positions 0 and 1
 * map to those cells, and position n ≥ 2 maps to cursor row n−2. That row index is what the
 * selection set stores and what getSelectedImagesPaths reads back. reloadIfNeeded has to run
 * before any image cell is bound, because it creates the selection set and cursor and caches the
 * column indexes. releaseResources closes and drops the cursor so the next reload queries anew,
 * and thumbnails are delegated to GalleryImageLoader with the cell size.
 */
package ng.jiji.app.pages.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.R;

class GalleryImageAdapter extends BaseAdapter {

    private final Context appContext;
    private final View.OnClickListener listener;
    /**
     * Side length in pixels of each square cell, used as the minimum height, the layout height and
     * the decode target size.
     */
    private final int cellSize;

    private final int TYPE_CAMERA_ITEM = 0;
    private final int TYPE_EXTERNAL_GALLERY = 1;
    private final int TYPE_INAPP_GALLERY = 2;

    private final LayoutInflater inflater;

    private Cursor imageCursor;
    private final GalleryImageLoader imageLoader;

    /**
     * Maps a column name to its cursor index, refilled on each reload so rows are read by index
     * rather than by name.
     */
    private final Map<String, Integer> indexMap;
    /**
     * Cursor row indexes the user has checked; null before the first reload and replaced by an
     * empty set on each new query.
     */
    private Set<Integer> selection;

    GalleryImageAdapter(Context appContext, View.OnClickListener listener, int cellSize) {
        imageLoader = new GalleryImageLoader(appContext);
        indexMap = new HashMap<>();

        this.appContext = appContext;
        this.listener = listener;

        inflater = LayoutInflater.from(appContext);
        this.cellSize = cellSize;
    }

    void reloadIfNeeded() {
        // An open cursor means data and selection are current, so the selection survives repeated
        // calls.
        if (imageCursor != null && !imageCursor.isClosed()) return;

        selection = new HashSet<>();

        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

        imageCursor = appContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media._ID + " DESC");

        indexMap.clear();
        Stream.of(columns).forEach(c -> indexMap.put(c, imageCursor.getColumnIndex(c)));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two extra cells precede the images, so 10 images give 12 items and no cursor gives 2.
        return (imageCursor == null ? 0 : imageCursor.getCount()) + 2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep recycling within one kind of cell, which lets getView cast an
        // image cell's tag to ViewHolder.
        switch (position) {
            case 0: return TYPE_CAMERA_ITEM;
            case 1: return TYPE_EXTERNAL_GALLERY;
            default: return TYPE_INAPP_GALLERY;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        switch (position) {
            case 0:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_pick_camera, parent, false);
                    view.setMinimumHeight(cellSize);
                    view.setOnClickListener(listener);
                    // Inflating with the parent gives the view layout params, so its height can be
                    // forced to the square cell size.
                    view.getLayoutParams().height = cellSize;
                } else {
                    view = convertView;
                }
                return view;
            case 1:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_pick_library, parent, false);
                    view.setMinimumHeight(cellSize);
                    view.setOnClickListener(listener);
                    view.getLayoutParams().height = cellSize;
                } else {
                    view = convertView;
                }
                return view;
            default:
                // Converts the grid position to a cursor row, for example position 5 to row 3.
                final int p = position - 2;

                ViewHolder holder;

                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_pick_image, parent, false);
                    holder = new ViewHolder(view);
                    view.setMinimumHeight(cellSize);
                    view.setTag(holder);
                    view.setOnClickListener(listener);
                    view.getLayoutParams().height = cellSize;
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                imageCursor.moveToPosition(p);

                // Recycled views may still show another row's check mark, so the mark is reset
                // from the selection every time.
                holder.setChecked(selection.contains(p));
                holder.setImage(p,
                        imageCursor.getInt(indexMap.get(MediaStore.Images.Media._ID)),
                        imageCursor.getString(indexMap.get(MediaStore.Images.Media.DATA)),
                        cellSize,
                        imageLoader
                );
                return view;
        }
    }

    Set<Integer> getSelection() {
        return selection;
    }

    String getSelectedImagesPaths() {
        StringBuilder paths = new StringBuilder("");

        // Iteration follows HashSet order, not the order of tapping; for example rows {0, 3} could
        // yield "a.jpg|b.jpg|", with a trailing separator, and an empty selection yields "".
        for (int toUplaod : selection) {
            imageCursor.moveToPosition(toUplaod);

            paths.append(
                    imageCursor.getString(indexMap.get(MediaStore.Images.Media.DATA))
            );

            paths.append("|");
        }

        return paths.toString();
    }

    void releaseResources() {
        if (imageCursor != null && !imageCursor.isClosed()) {
            imageCursor.close();
            // Nulling the cursor makes reloadIfNeeded query again and makes getCount fall back to
            // the two fixed cells.
            imageCursor = null;
        }
    }

    /**
     * Holds the views of one image cell plus the cursor row it was last bound to, which the
     * activity reads on tap.
     */
    static class ViewHolder {
        private int position;
        private ImageView imageView;
        private View checkedIndicator;

        ViewHolder(View v) {
            imageView = v.findViewById(R.id.imgThumb);
            checkedIndicator = v.findViewById(R.id.chkImage);
        }

        public int getPosition() {
            return position;
        }

        public void setChecked(boolean checked) {
            checkedIndicator.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        void setImage(int position, int imageId, String imagePath, int cellSize, GalleryImageLoader imageLoader) {
            this.position = position;
            imageLoader.loadImageFromFileOrGalleryId(imageView, imagePath, imageId, cellSize);
        }
    }
}
