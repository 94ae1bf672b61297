/*
 * Runs one blocking HTTP exchange over HttpURLConnection and turns a 2xx body into ResponseType
 * through the subclass's parseResponse. performNetworkRequest calls connectAndSendRequest, which
 * opens the connection with default plus extra headers and writes a body chosen from method, files
 * and params. A non-2xx status stores the error stream in errorBody and may sleep and retry
 * gateway errors; a 2xx status reads, logs and parses the body. Configure everything, including a
 * non-null headers handler, before calling it; cancel may come from another thread.
 */
package ng.jiji.networking.requests;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.streams.Streams;
import ng.jiji.utils.texts.CharEncoding;

import org.json.JSONObject;

public abstract class BaseNetworkRequest<ResponseType> implements ICancellable {

    HttpURLConnection conn;
    /**
     * Read and written only under this object's monitor, so a cancel from another thread is seen
     * by the reading thread.
     */
    private boolean isCanceled = false;
    /**
     * Delay before the next gateway retry, starting at 100 ms and growing fivefold: waits of 100,
     * 500 and 2500 ms allow three retries, then 12500 reaches the cap. It is never reset, so
     * retries used by one call are gone for later calls on the same object.
     */
    private int retryTimeout;
    private final static int MAX_RETRY_TIMEOUT = 3000;
    /**
     * Reset to NO_CONNECTION (599) at each performNetworkRequest; stays there if no response code
     * is read, and becomes SERVER_ERROR when a body read is cancelled.
     */
    private int responseStatus;
    /**
     * Set only after a non-2xx status and never cleared, so after a later success it still holds
     * the older error.
     */
    private JSONObject errorBody;
    private boolean followRedirects = false;

    private HttpMethod method;

    public String requestUrl;
    JSONObject params;

    IHttpLogger logger;
    int connectTimeout = 30000;

    private Map<String, IFileSource> postFiles;

    private IHeaderHandler headersHandler;

    List<HttpHeader> responseHeaders;
    private HttpHeaderMap extraRequestHeaders;
    /**
     * When true, readResponseBody keeps the decoded body in responseBody; otherwise responseBody
     * is left unset.
     */
    private boolean writeRawResponseBody = false;
    private String responseBody;

    /**
     * 64 KiB: the read chunk limit and the buffer capacity used when the declared length is
     * unusable.
     */
    final int BUFFER_SIZE = 65536;

    IUploadListener uploadListener;

    /**
     * Hooks around a request; every method is a no-op by default except onException, which prints
     * the stack trace. Only the started, response, error and retried hooks are invoked from this
     * class.
     */
    public interface IHttpLogger {
        default void onRequestStarted(BaseNetworkRequest<?> request, HttpHeaderMap requestHeaders) {}

        default void onException(Exception exception) {
            exception.printStackTrace();
        }

        default void onParseResponseException(String url, String responseString, Exception e) {}

        default void onRequestResponse(BaseNetworkRequest<?> request, String responseBody) {}

        default void onRequestError(BaseNetworkRequest<?> request) {}

        default void onRequestRetried(BaseNetworkRequest<?> request) {}
    }

    BaseNetworkRequest(String requestUrl) {
        this.requestUrl = requestUrl;
        retryTimeout = 100;
        responseStatus = HttpStatus.NO_CONNECTION;
        method = HttpMethod.GET;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setParams(JSONObject queryParams) {
        this.params = queryParams;
    }

    public void setLogger(IHttpLogger logger) {
        this.logger = logger;
    }

    public void setHeadersHandler(IHeaderHandler headersHandler) {
        this.headersHandler = headersHandler;
    }

    public JSONObject getErrorBody() {
        return errorBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setWriteRawResponseBody(boolean write) {
        this.writeRawResponseBody = write;
    }

    public List<HttpHeader> getResponseHeaders() {
        return responseHeaders;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setUploadListener(IUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setExtraRequestHeaders(HttpHeaderMap extraRequestHeaders) {
        this.extraRequestHeaders = extraRequestHeaders;
    }

    public void addRequestHeader(String key, String value) {
        if (this.extraRequestHeaders == null) {
            this.extraRequestHeaders = new HttpHeaderMap();
        }
        this.extraRequestHeaders.put(key, value);
    }

    /**
     * Any exception, such as a malformed URL or an unset headersHandler, is printed and turned
     * into null, which connectAndSendRequest treats as no connection. The logger sees the merged
     * header set before any body is written.
     */
    private HttpURLConnection createHttpConnection() {
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(30000);

            HttpHeaderMap headers = headersHandler.getDefaultRequestHeaders();
            if (extraRequestHeaders != null) {
                headers.putHeaders(extraRequestHeaders);
            }
            for (Map.Entry<String, String> item : headers.entrySet()) {
                connection.setRequestProperty(item.getKey(), item.getValue());
            }

            if (logger != null) logger.onRequestStarted(this, headers);

            return connection;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<HttpHeader> readResponseHeaders(HttpURLConnection connection) {
        // Each value becomes its own HttpHeader, so a header sent twice yields two entries; the
        // null key, which HttpURLConnection uses for the status line, is skipped.
        Map<String, java.util.List<String>> responseHeaders = connection.getHeaderFields();
        List<HttpHeader> headersList = new ArrayList<>();
        for (Map.Entry<String, java.util.List<String>> entry : responseHeaders.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                for (String value : entry.getValue()) {
                    headersList.add(new HttpHeader(key, value));
                }
            }
        }

        return headersList;
    }

    /**
     * Method, timeouts and redirect policy are set before any output stream is opened, because
     * request properties and the method cannot be changed once the connection is made.
     */
    protected HttpURLConnection connectAndSendRequest() throws Exception {
        conn = createHttpConnection();
        if (conn == null) return null;

        conn.setInstanceFollowRedirects(followRedirects);
        conn.setConnectTimeout(connectTimeout);
        conn.setRequestMethod(method.method());

        conn.setDoInput(true);

        // First match wins: PUT with files sends only the first file's content, other file-capable
        // methods with files send multipart params and files, and otherwise params go as JSON or
        // form data. GET and HEAD never send params here, and UPLOAD without files sends no body.
        if (method.equals(HttpMethod.PUT) && hasFilesToUpload()) {
            PutContentWriter writer = new PutContentWriter(this, postFiles.entrySet().iterator().next().getValue());
            writer.flush().close();
        } else if (method.canPostFiles() && hasFilesToUpload()) {
            new MultipartContentWriter(this)
                    .encodeParams(params)
                    .encodeFiles(postFiles)
                    .close();
        } else if (method.canPostParams() && params != null) {
            byte[] bytes;
            if (method.shouldURLEncodeParams()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                bytes = JSON.urlEncodeParams(params).getBytes(CharEncoding.UTF_8);
            } else {
                conn.setRequestProperty("Content-Type", "application/json");
                bytes = params.toString().getBytes(CharEncoding.UTF_8);
            }

            // Length counts UTF-8 bytes, not characters, and fixed-length streaming sends the body
            // without buffering it or using chunked encoding.
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            conn.setFixedLengthStreamingMode(bytes.length);

            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            os.write(bytes);
            os.close();
        }

        return conn;
    }

    // gateway errors are retried with a growing delay until MAX_RETRY_TIMEOUT is reached
    private boolean isHttpStatusForRetry() {
        // Blocks the calling thread during the wait; NO_CONNECTION returns false without logging,
        // and any other status that is not retried reports onRequestError.
        switch (responseStatus) {
            case HttpStatus.NO_CONNECTION:
                return false;

            case HttpStatus.BAD_GATEWAY:
            case HttpStatus.GATEWAY_TIMEOUT:
            case HttpStatus.GATEWAY_ERROR: {
                if (retryTimeout < MAX_RETRY_TIMEOUT) {
                    try {
                        Thread.sleep(retryTimeout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retryTimeout *= 5;

                    return true;
                } else if (logger != null) {
                    logger.onRequestError(this);
                }
                break;
            }

            default:
                if (logger != null) {
                    logger.onRequestError(this);
                }
                break;
        }

        return false;
    }

    private String readResponseBody(HttpURLConnection connection) throws Exception {
        final InputStream in = connection.getInputStream();

        int contentLength = connection.getContentLength();
        int estimatedSize;
        // A declared length under 15 bytes, over 5 MiB or unknown (-1) falls back to 64 KiB;
        // otherwise capacity is the larger of the declared length and the bytes already available.
        if (contentLength < 15 || contentLength > 5242880) {
            estimatedSize = BUFFER_SIZE;
        } else {
            estimatedSize = Math.max(contentLength, in.available());
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(estimatedSize);
        int bytesRead;

        // Example: a declared length of 2000 gives a 2000-byte chunk, while 200000 gives 200000
        // capacity but 65536-byte chunks.
        byte[] data = new byte[Math.min(BUFFER_SIZE, estimatedSize)];
        while ((bytesRead = in.read(data, 0, data.length)) >= 0) {
            // Cancellation is checked after each read; it marks the status SERVER_ERROR and
            // returns null without disconnecting.
            if (this.isCancelled()) {
                this.responseStatus = HttpStatus.SERVER_ERROR;
                in.close();
                return null;
            }
            if (bytesRead > 0) {
                bos.write(data, 0, bytesRead);
            }
        }

        bos.flush();
        // Bytes are decoded as UTF-8 whatever charset the response declares.
        String response = new String(bos.toByteArray(), CharEncoding.UTF_8);


        in.close();

        if (this.writeRawResponseBody) {
            this.responseBody = response;
        }

        return response;
    }

    protected ResponseType readResponseObject(HttpURLConnection connection) throws Exception {
        final String responseString = readResponseBody(connection);
        // Null means the read was cancelled; the logger sees the raw text before parsing, and
        // parse exceptions propagate to performNetworkRequest.
        if (responseString == null || this.isCancelled()) {
            return null;
        }

        if (logger != null) logger.onRequestResponse(this, responseString);

        return parseResponse(responseString);
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    /**
     * Reads the error stream if one exists, then disconnects; failures in either step are printed
     * and swallowed, returning null or what was read.
     */
    protected String readErrorStreamAndCloseConnection(HttpURLConnection connection) {
        String responseString = null;
        if (connection != null) {
            try {
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    responseString = Streams.readInputStream(errorStream);
                    errorStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return responseString;
    }

    /**
     * Cancellation is cooperative: it takes effect only where isCancelled is checked, during body
     * reads and after an error body is read.
     */
    @Override
    public void cancel() {
        synchronized (this) {
            this.isCanceled = true;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (this) {
            return this.isCanceled;
        }
    }

    /**
     * Returns null on any failure, cancellation or non-2xx status; callers then read
     * getResponseStatus and getErrorBody for the cause.
     */
    public ResponseType performNetworkRequest() {
        responseStatus = HttpStatus.NO_CONNECTION;

        HttpURLConnection connection;
        try {
            connection = connectAndSendRequest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (connection == null) return null;

        try {
            responseHeaders = readResponseHeaders(connection);

            responseStatus = connection.getResponseCode();
            if (!HttpStatus.isSuccess(responseStatus)) {
                if (responseHeaders != null) headersHandler.onResponseHeaders(responseHeaders, false);

                try {
                    String errorString = readErrorStreamAndCloseConnection(connection);
                    if (errorString == null) {
                        errorBody = new JSONObject();
                    } else {
                        // A body starting with "{" is parsed as JSON; anything else is wrapped, so
                        // "<html>x</html>" becomes {"html":"<html>x</html>"}. A parse failure
                        // falls through to the empty object below.
                        if (errorString.startsWith("{")) {
                            errorBody = new JSONObject(errorString);
                        } else {
                            errorBody = new JSONObject().put("html", errorString);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (errorBody == null) {
                    errorBody = new JSONObject();
                }

                if (this.isCancelled()) {
                    return null;
                }

                // A retry recurses with cleared headers; the top of this method resets the status
                // to NO_CONNECTION before the new attempt.
                if (isHttpStatusForRetry()) {
                    responseHeaders = null;
                    if (logger != null) logger.onRequestRetried(this);
                    return performNetworkRequest();
                } else {
                    return null;
                }
            }

            if (responseHeaders != null) headersHandler.onResponseHeaders(responseHeaders, true);

            ResponseType responseObject = readResponseObject(connection);

            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseObject;
        } catch (Throwable ex) {
            ex.printStackTrace();
            responseHeaders = null;
            this.readErrorStreamAndCloseConnection(connection);
            return null;
        }
    }

    /**
     * Called only for a 2xx body that was read fully without cancellation; any exception it throws
     * becomes a null result.
     */
    protected abstract ResponseType parseResponse(String responseString) throws Exception;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setConnectTimeout(int milliseconds) {
        this.connectTimeout = milliseconds;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setPostFiles(Map<String, IFileSource> files) {
        this.postFiles = files;
    }

    public Map<String, IFileSource> getPostFiles() {
        return postFiles;
    }

    public boolean hasFilesToUpload() {
        return postFiles != null && !postFiles.isEmpty();
    }

    public HttpURLConnection getConnection() {
        return conn;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public JSONObject getParams() {
        return params;
    }

}
