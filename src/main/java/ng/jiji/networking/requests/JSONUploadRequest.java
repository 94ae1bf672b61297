/*
 * Sends a multipart/form-data POST in which every param becomes a text field, followed by one file
 * part read from an IFileSource, and reports progress to an optional listener. It builds on the
 * superclass connection and checks for cancellation before, between and after the writes. Once the
 * body is sent, it starts a helper thread that disconnects after 30 seconds unless
 * performNetworkRequest interrupts that thread when the superclass call returns.
 */
package ng.jiji.networking.requests;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Iterator;

import ng.jiji.networking.http.HttpMethod;
import ng.jiji.utils.files.IFileSource;

import org.json.JSONObject;

public class JSONUploadRequest extends BaseNetworkJSONRequest {

    private IUploadListener listener;

    private IFileSource fileSource;
    private String fileParamName;

    private Thread connectionInterrupterThread;

    /**
     * The value is in milliseconds and serves as the connect timeout, the read timeout and the
     * helper thread's sleep.
     */
    private static final int READ_RESPONSE_MAX_TIMEOUT = 30000;

    public JSONUploadRequest(
            String url, JSONObject params, IFileSource fileSource, String fileParamName) {
        super(url);

        this.fileParamName = fileParamName;
        this.fileSource = fileSource;

        setMethod(HttpMethod.UPLOAD);
        setParams(params);
    }

    public void setListener(IUploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected HttpURLConnection connectAndSendRequest() throws Exception  {
        // Reports 5 of 100 before connecting, so the caller sees activity before any bytes are
        // sent.
        if (listener != null) {
            listener.onUploadProgress(5, 100);
        }

        HttpURLConnection conn = super.connectAndSendRequest();
        if (conn == null) {
            return null;
        }

        // A cancel before anything is written disconnects and returns null.
        if (shouldInterruptRequest(conn, null)) {
            return null;
        }

        conn.setConnectTimeout(READ_RESPONSE_MAX_TIMEOUT);
        conn.setReadTimeout(READ_RESPONSE_MAX_TIMEOUT);

        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");

        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Cache-Control", "no-cache");
        // The boundary "*****" set here must match the "--*****" delimiters written below and the
        // closing "--*****--".
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");

        DataOutputStream request = new DataOutputStream(conn.getOutputStream());

        /* Write the parameters from JSONObject as form fields */
        if (params != null && params.length() > 0) {
            Iterator<String> ki = params.keys();
            while (ki.hasNext()) {
                String key = ki.next();
                request.writeBytes("--*****\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                request.writeBytes("\r\n");
                // Values are written as UTF-8 bytes, while the header lines use writeBytes, which
                // keeps only the low byte of each char.
                request.write(params.optString(key).getBytes("UTF-8"));
                request.writeBytes("\r\n");
            }
        }

        if (shouldInterruptRequest(conn, request)) {
            return null;
        }

        request.writeBytes("--*****\r\n");
        request.writeBytes("Content-Disposition: form-data; name=\"" + fileParamName + "\";filename=\"" +
                fileSource.getFileName() +"\"\r\n");
        request.writeBytes("\r\n");

        InputStream is = fileSource.openInputStream();
        // A file that cannot be opened reports an upload error, closes the stream and the
        // connection, and returns null.
        if (is == null) {
            if (listener != null) {
                listener.onUploadError(true, "Uploaded file cannot be read");
                cancel();
            }
            request.close();
            conn.disconnect();
            return null;
        }

        // Progress starts at 5 and max is the bytes available plus 5. For example, with 1000 bytes
        // available and one 1000-byte read, the listener gets 1005 of 1006, then 1005 of 1005
        // after the loop, so 100% appears only once all bytes are written. If available
        // underestimates the size, max is raised to match progress.
        final int transferProgress = 5;
        int progress = transferProgress;
        int max = is.available() + transferProgress;
        byte[] buffer = new byte[0x10000];
        int n;
        while ((n = is.read(buffer)) >= 0) {
            if (shouldInterruptRequest(conn, request)) {
                return null;
            }

            // A zero-length read writes nothing and reports no progress.
            if (n == 0)
                continue;

            request.write(buffer, 0, n);
            progress += n;
            if (max < progress) {
                max = progress;
            }

            if (listener != null) {
                listener.onUploadProgress(progress, max + 1);
            }
        }

        if (shouldInterruptRequest(conn, request)) {
            return null;
        }

        if (listener != null) {
            listener.onUploadProgress(max, max);
        }

        request.writeBytes("\r\n");

        request.writeBytes("--*****--\r\n");
        request.flush();
        request.close();

        // The thread is started only after the whole body is written, and it disconnects the
        // connection if the response is still unread when the timeout ends.
        connectionInterrupterThread = new Thread(new ConnectionInterrupter(conn));
        connectionInterrupterThread.start();

        return conn;
    }

    private static class ConnectionInterrupter implements Runnable {
        /**
         * Held weakly, so the sleeping thread does not keep the connection reachable.
         */
        final WeakReference<HttpURLConnection> conn;

        private ConnectionInterrupter(HttpURLConnection conn) {
            this.conn = new WeakReference<>(conn);
        }

        @Override
        public void run() {
            try {
                Thread.sleep(READ_RESPONSE_MAX_TIMEOUT);
                HttpURLConnection oc = conn.get();
                if (oc != null) {
                    oc.disconnect();
                }
            } catch (Exception ignored) { }
        }
    }

    /**
     * On cancel, closes the stream if one is given and disconnects, logging any error, then
     * returns true so the caller returns null.
     */
    private boolean shouldInterruptRequest(HttpURLConnection conn, DataOutputStream request) {
        if (isCancelled()) {
            try {
                if (request != null) {
                    request.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }

    @Override
    public JSONObject performNetworkRequest() {
        JSONObject json = super.performNetworkRequest();

        try {
            // the interrupter thread is not created when sending stopped early
            connectionInterrupterThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }
}
