/*
 * AsyncTask that makes sure an image URL is downloaded to a file, then decodes that file
 * downscaled to at most 1500 pixels on a side and hands the bitmap to a listener on the main
 * thread. The download is skipped when the file already exists. A null or "null" URL, a null
 * decode result, or any Throwable during download or decode leads to onFail.
 */
package ng.jiji.imageloader.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.images.ImageUtils;

public class PhotoReadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    private final String url;
    private final File destinationFile;
    private final ImageLoader.IBitmapListener listener;

    public PhotoReadBitmapTask(String url, File file, ImageLoader.IBitmapListener listener) {
        this.url = url;
        this.destinationFile = file;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = null;
        try {
            if (url == null || url.equalsIgnoreCase("null")) {
                // nothing to do
            } else {
                // download full bitmap
                if (!destinationFile.exists()) {
                    ImageLoader.downloadFile(destinationFile, url, 0);
                }

                // read it into memory
                bitmap = ImageUtils.readDownscaledBitmap(destinationFile, 1500); // 1500 pixels max size
            }
        } catch(Throwable th) {
            th.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap b) {
        if(listener != null) {
            // onBitmap only ever receives a non-null bitmap, so listeners need no null check
            // there.
            if(b != null) {
                listener.onBitmap(b);
            } else {
                listener.onFail();
            }
        }
    }
}
