/*
 * AsyncTask that downloads an image URL into a destination file and reports the result to a
 * listener on the main thread as 1 for success or 0 for failure. A null URL or the literal text
 * "null" fails at once. A readable existing file counts as success without any download, and any
 * exception counts as failure.
 */
package ng.jiji.imageloader.tasks;

import android.os.AsyncTask;

import java.io.File;

import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.interfaces.OnFinishListener;

/** Download photo in the background. */
public class PhotoDownloadTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;
    private final File destinationFile;
    private final OnFinishListener listener;

    public PhotoDownloadTask(String url, File file, OnFinishListener listener) {
        this.url = url;
        this.destinationFile = file;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            if(url == null || url.equalsIgnoreCase("null")) {
                return false;
            } else if(destinationFile.canRead()) {
                return true; // file already downloaded
            } else {
                return ImageLoader.downloadFile(destinationFile, url, 1);
            }
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        if(listener != null) {
            listener.onFinish(isSuccess ? 1 : 0);
        }
    }
}
