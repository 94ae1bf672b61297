/*
 * Streams a multipart/form-data upload over the request's HttpURLConnection. The constructor
 * configures the connection and opens its output stream, so it must run before the request is
 * sent. After it, encodeParams, encodeFiles and finally close are called in that order, and close
 * writes the terminating boundary and closes the stream. Progress goes to the request's
 * uploadListener: the fields end at 10, then each file's bytes fill the remaining 90 in
 * proportion.
 */
package ng.jiji.networking.requests;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.texts.CharEncoding;

import org.json.JSONObject;

/**
 * Writes params and files as a multipart/form-data body on the request's connection, reporting
 * progress 0..100 to the request's upload listener (the first 10 for the fields, the rest for
 * the files' bytes).
 */
class MultipartContentWriter {

    private static final String BOUNDARY = "*****";
    private static final String LINE_END = "\r\n";
    private static final int PROGRESS_MAX = 100;
    /**
     * The share of the 0..100 range given to text fields; the files split the other 0.9 equally.
     */
    private static final float FIELDS_PROGRESS = 0.1f;

    private final BaseNetworkRequest<?> request;
    private final DataOutputStream stream;

    MultipartContentWriter(BaseNetworkRequest<?> request) throws IOException {
        this.request = request;
        request.conn.setUseCaches(false);
        request.conn.setDoOutput(true);
        request.conn.setRequestProperty("Connection", "Keep-Alive");
        request.conn.setRequestProperty("Cache-Control", "no-cache");
        request.conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        // A chunk length of 0 selects the default chunk size, so the body is streamed without
        // knowing its total length up front.
        request.conn.setChunkedStreamingMode(0);
        stream = new DataOutputStream(request.conn.getOutputStream());
    }

    /** Every param as a text field (its optString form). */
    MultipartContentWriter encodeParams(JSONObject params) throws IOException {
        // A null params object writes no fields but still reports progress 10.
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                writeText("--" + BOUNDARY + LINE_END);
                writeText("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END);
                writeText(LINE_END);
                writeText(params.optString(key));
                writeText(LINE_END);
            }
        }
        reportProgress(PROGRESS_MAX * FIELDS_PROGRESS);
        return this;
    }

    /** Every file under its field name; stops early when the request is cancelled. */
    MultipartContentWriter encodeFiles(Map<String, IFileSource> files) throws IOException {
        if (files == null || files.isEmpty()) {
            return this;
        }
        int fileIndex = 0;
        for (Map.Entry<String, IFileSource> entry : files.entrySet()) {
            IFileSource file = entry.getValue();
            String type = file.getMimeType();
            writeText("--" + BOUNDARY + LINE_END);
            writeText("Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getFileName() + "\"" + LINE_END);
            writeText("Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END);
            writeText(LINE_END);

            try (InputStream in = file.openInputStream()) {
                // available() is used as the file's size estimate and clamped to at least 1, so
                // the division below never divides by zero; the share is also capped at 1.
                int total = Math.max(1, in.available());
                long written = 0;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    if (request.isCancelled()) {
                        // On cancel this returns at once, leaving the current part unfinished;
                        // later files are not written.
                        return this;
                    }
                    stream.write(buffer, 0, read);
                    written += read;
                    float fileShare = Math.min(1f, (float) written / total);
                    // Example: with two files and the first one half written, done = (0 + 0.5) / 2
                    // = 0.25 and progress = 100 * (0.1 + 0.9 * 0.25) = 32.5, reported as 32.
                    float done = (fileIndex + fileShare) / files.size();
                    reportProgress(PROGRESS_MAX * (FIELDS_PROGRESS + (1f - FIELDS_PROGRESS) * done));
                }
            }
            writeText(LINE_END);
            fileIndex++;
        }
        return this;
    }

    void close() throws IOException {
        // The final boundary, with its trailing --, ends the body; it is written even when there
        // were no parts.
        writeText("--" + BOUNDARY + "--" + LINE_END);
        stream.flush();
        stream.close();
    }

    private void writeText(String text) throws IOException {
        stream.write(text.getBytes(CharEncoding.UTF_8));
    }

    private void reportProgress(float value) {
        if (request.uploadListener != null) {
            request.uploadListener.onUploadProgress((int) value, PROGRESS_MAX);
        }
    }
}
