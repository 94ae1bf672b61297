/*
 * Uploads one image file as a multipart POST field named "image", optionally downscaling it first,
 * and posts progress and the final result to the listener through a Handler. connectAndSendRequest
 * writes the body and keeps reported progress below 100%, then readResponseBody reports the full
 * size and the parsed JSON. Each failure path shown before the response publishes a null result. A
 * cancel during the file copy stops without publishing a result.
 */
package ng.jiji.networking.requests;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import ng.jiji.utils.images.ImageUtils;

import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class UploadImageRequest extends BaseNetworkJSONRequest {

    /**
     * Created in the constructor, so callbacks run on the Looper of the thread that built the
     * request.
     */
    private final Handler handler;

    private IUploadListener callbacks;

    private WeakReference<Context> appContext;
    private String fileName;
    private int fileSizeBytes;
    private int maxImageSize = 0;

    private final int taskId;

    public UploadImageRequest(Context context, String url, String fileName, IUploadListener callbacks) {
        super(url);

        this.handler = new Handler();

        this.appContext = new WeakReference<>(context);
        this.fileName = fileName;
        // The id is the hash of the file name, so fileName must not be null, and two uploads of
        // the same path get the same id.
        this.taskId = fileName.hashCode();

        this.callbacks = callbacks;
    }

    @Override
    protected HttpURLConnection connectAndSendRequest() throws Exception {
        HttpURLConnection connection = super.connectAndSendRequest();

        if (connection == null) {
            publishResult(null);
            return null;
        }

        InputStream is = null;
        try {
            // When maxImageSize is positive, the image is first downscaled through ImageUtils and
            // the resulting path is sent; a null from that step ends the upload with a null
            // result.
            final String photo = maxImageSize > 0 ?
                    ImageUtils.downscaledImagePath(appContext.get(), fileName, maxImageSize, null) :
                    fileName;
            if (photo == null) {
                publishResult(null);
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            // The part's file name is the text after the last slash, so "/sdcard/a.jpg" gives
            // "a.jpg", and a path with no slash is sent as "bitmap.jpg".
            String fileName = photo.contains("/") ?
                    photo.substring(photo.lastIndexOf("/") + 1) :
                    "bitmap.jpg";

            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");

            DataOutputStream request = new DataOutputStream(connection.getOutputStream());
            request.writeBytes("--*****\r\n");
            request.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" +
                    fileName + "\"\r\n");
            request.writeBytes("\r\n");

            // Strips a "file:" prefix, so "file:/sdcard/a.jpg" opens "/sdcard/a.jpg".
            final String filePath = photo.startsWith("file:") ? photo.substring(5) : photo;
            File f = new File(filePath);
            fileSizeBytes = (int) f.length();

            is = new BufferedInputStream(new FileInputStream(f));
            byte[] buffer = new byte[0x8000];
            int n, l = 0;

            publishProgress(0, fileSizeBytes);

            while ((n = is.read(buffer)) >= 0) {
                request.write(buffer, 0, n);
                l += n;
                // Progress is scaled to 99%, so 5000 of 10000 bytes is reported as 4950, and 100%
                // comes only after the response is read. Thread.interrupted also clears the
                // thread's interrupt flag.
                publishProgress(l * 99 / 100, fileSizeBytes);
                if (Thread.interrupted() || isCancelled()) {
                    readErrorStreamAndCloseConnection(connection);
                    publishCancel();
                    return null;
                }
            }

            request.writeBytes("\r\n");
            request.writeBytes("--*****--\r\n");
            request.flush();
            request.close();
            publishProgress(fileSizeBytes * 99 / 100, fileSizeBytes);

            return connection;
        } catch (Exception e) {
            e.printStackTrace();
            connection.disconnect();
            publishResult(null);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }

    @Override
    protected JSONObject readResponseBody(HttpURLConnection connection) throws Exception {
        JSONObject json = super.readResponseBody(connection);

        publishProgress(fileSizeBytes, fileSizeBytes);
        publishResult(json);

        return json;
    }

    private void publishResult(final JSONObject result) {
        if (callbacks != null) {
            handler.post(() -> callbacks.onFinish(UploadImageRequest.this, result));
        }
    }

    private void publishProgress(final int current, final int total) {
        if (callbacks != null) {
            handler.post(() -> callbacks.onProgress(UploadImageRequest.this, current, total));
        }
    }

    private void publishCancel() {
    }

    /**
     * Returns the path given to the constructor, not the downscaled one.
     */
    public String getFilePath() {
        return fileName;
    }

    public int getId() {
        return taskId;
    }

    public void setMaxSize(int maxSize) {
        this.maxImageSize = maxSize;
    }

    public interface IUploadListener {
        void onProgress(UploadImageRequest task, int current, int total);

        void onFinish(UploadImageRequest task, JSONObject result);
    }
}
