package ng.jiji.app.windows.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Builds the request to crop a picture: the source, where the cropped picture goes, the frame's
 * aspect ratio and the size limits of the result. The crop runs in {@link CropImageActivity}, which
 * answers RESULT_OK with the destination under {@link #EXTRA_OUTPUT}.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    public static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_MIN_SIZE = "min_size";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(EXTRA_OUTPUT, destination);
    }

    /** The picture at source, cropped into destination (the same uri crops it in place). */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** The frame keeps this width to height ratio. */
    public Crop withAspect(int x, int y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    /** A larger crop is scaled down to fit in width x height. */
    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_X, width);
        cropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    /** The frame is never smaller than this many pixels of the picture a side. */
    public Crop withMinSize(int size) {
        cropIntent.putExtra(EXTRA_MIN_SIZE, size);
        return this;
    }

    public Intent getIntent(Context context) {
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /** The result comes back to the fragment's onActivityResult. */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    /** The cropped picture of a RESULT_OK answer. */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT);
    }
}
