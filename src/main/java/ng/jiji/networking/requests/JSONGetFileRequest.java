/*
 * Streams a GET response body into a file destination in 64 KiB chunks instead of parsing it, then
 * reports where the bytes went and how many were written.
 */
package ng.jiji.networking.requests;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import ng.jiji.networking.http.HttpMethod;
import ng.jiji.utils.files.IFileDestination;

import org.json.JSONObject;

/**
 * Downloads the response body into a file; the result is {"path": <absolute file path>,
 * "size": <bytes>}. A cancelled download gives null.
 */
public class JSONGetFileRequest extends BaseNetworkJSONRequest {

    private static final int BUFFER_SIZE = 65536;

    private final IFileDestination destination;

    public JSONGetFileRequest(String url, IFileDestination destination) {
        super(url);
        this.destination = destination;
        setMethod(HttpMethod.GET);
    }

    @Override
    protected JSONObject readResponseBody(HttpURLConnection connection) throws Exception {
        long size = 0;
        try (InputStream in = connection.getInputStream();
             OutputStream out = destination.openOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // The cancel check runs after each read and before its write, so a cancelled download
            // stops with that chunk unwritten; both streams are still closed by the try block.
            while ((read = in.read(buffer)) >= 0) {
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, read);
                // Counts only bytes actually written: 150000 bytes arriving as 65536, 65536 and
                // 18928 give 150000.
                size += read;
            }
            out.flush();
        }
        return new JSONObject()
                .put("path", destination.getAbsoluteFilePath())
                .put("size", size);
    }
}
