/*
 * Downloads a URL over HttpURLConnection with 30-second connect and read timeouts, following
 * redirects. downloadFile writes a 200 response to a file through downloadFileImpl, retries by
 * recursion on server errors and exceptions, and returns the HTTP code or an HttpStatus constant.
 * downloadToFileAndReturnStream writes the body to a file and to memory at once and returns it as
 * a stream, or null. Both first rewrite protocol-relative URLs and release failed connections
 * through readErrorStreamAndCloseConnection.
 */
package ng.jiji.networking.tasks;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.streams.Streams;

public class FileDownloadTask {

    private static final int BUFFER_SIZE = 32 * 1024;// 32k
    private static final int READ_TIMEOUT = 30_000;//30 seconds timeout

    private static String fixHttpsScheme(String url) {
        if (url == null) return null;
        if (url.startsWith("//") && !url.startsWith("///"))
            url = "https:" + url;
        return url;
    }

    /**
     * Reads the error body, if there is one, and then disconnects; each step swallows its own
     * exceptions so the disconnect runs even when reading fails. Returns null when conn is null or
     * has no error stream.
     */
    private static String readErrorStreamAndCloseConnection(HttpURLConnection conn) {
        String errorResponse = null;
        if (conn != null) {
            try {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    errorResponse = Streams.readInputStream(err);
                    err.close();
                }
            } catch (Exception e) { e.printStackTrace(); }
            try {
                conn.disconnect();
            } catch (Exception e) { e.printStackTrace(); }
        }
        return errorResponse;
    }

    /**
     * Makes one attempt: only a 200 response touches dest; any other code leaves the file alone,
     * closes the connection and is returned for the caller to judge. Exceptions are rethrown after
     * cleanup.
     */
    private static int downloadFileImpl(File dest, String url) throws Throwable {
        int responseCode;
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;

        URL uri = new URL(fixHttpsScheme(url));
        conn = (HttpURLConnection) uri.openConnection();
        conn.setConnectTimeout(READ_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setInstanceFollowRedirects(true);

        try {
            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                out = new FileOutputStream(dest);
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                // A read of 0 bytes is skipped, not taken as the end; only -1 ends the copy.
                while ((read = in.read(buffer, 0, buffer.length)) >= 0) {
                    if (read > 0) out.write(buffer, 0, read);
                }
                out.close();
                // file is complete, keep it even if later cleanup fails
                out = null;
                in.close();
                in = null;
                conn.disconnect();
                return responseCode;
            }
        } catch (Throwable e) {
            // close stream
            if (in != null) try {
                in.close();
            } catch (Exception e1) {
            }
            // close file
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                }
                // try to delete incomplete file
                try {
                    if (dest.exists()) dest.delete();
                } catch (Exception e1) {
                }
            }
            // close connection
            try {
                readErrorStreamAndCloseConnection(conn);
            } catch (Throwable e1) {}
            throw e;
        }
        // close connection, return the response code
        try {
            readErrorStreamAndCloseConnection(conn);
        } catch (Throwable e1) {}

        return responseCode;
    }

    public static int downloadFile(File dest, String url, int retryCount) {
        try {
            int responseCode = downloadFileImpl(dest, url);
            // Retries on 500, 502, 503 and 504 while retryCount is positive, each retry a
            // recursive call with one less and no delay; with retryCount 2 and a server that keeps
            // answering 503, there are three attempts and 503 is returned.
            switch (responseCode) {

                // SERVER ERROR, TRY AGAIN
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                case HttpURLConnection.HTTP_UNAVAILABLE:
                case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                    if (retryCount > 0)
                        return downloadFile(dest, url, retryCount - 1);
                    // return server responseCode if can't retry any more
                default:
                    return responseCode;
            }

        } catch (Throwable e) {

            e.printStackTrace();
            // check if we should not retry
            if (Thread.currentThread().isInterrupted()
                    || e instanceof InterruptedIOException
                    || e instanceof InterruptedException)
                return HttpStatus.CLIENT_INTERRUPTED;

            if (retryCount > 0)
                return downloadFile(dest, url, retryCount - 1);
            // return general error, can't retry any more
            return HttpStatus.NO_CONNECTION;
        }
    }

    /**
     * Unlike downloadFile, retries only on 502, 503, 504 and IOException; a 500 or any other
     * non-200 code, used-up retries or a non-IO failure return null rather than a status code.
     */
    public static InputStream downloadToFileAndReturnStream(File dest, String url, int retryCount) {
        HttpURLConnection conn = null;
        try {
            URL uri = new URL(fixHttpsScheme(url));
            conn = (HttpURLConnection) uri.openConnection();
            conn.setConnectTimeout(READ_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setInstanceFollowRedirects(true);

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                switch (responseCode) {
                    case HttpURLConnection.HTTP_BAD_GATEWAY:
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                    case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                        try {
                            readErrorStreamAndCloseConnection(conn);
                        } catch (Exception subEx) {}
                        if (retryCount > 0)
                            return downloadToFileAndReturnStream(dest, url, retryCount - 1);
                        return null;
                }
                // return null on other server responses
                try {
                    readErrorStreamAndCloseConnection(conn);
                } catch (Exception e) {}
                return null;
            }

            long responseLength;
            // getContentLengthLong exists from API 24 (N); older versions use the int variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                responseLength = conn.getContentLengthLong();
            else
                responseLength = conn.getContentLength();
            if (responseLength <= 0) responseLength = 960 * 1024;// default buffer size of 960k if length is unknown

            InputStream is = conn.getInputStream();
            OutputStream fis = new FileOutputStream(dest);
            // The length only sets the buffer's initial capacity; the buffer grows if the body
            // turns out longer.
            ByteArrayOutputStream bufferIS = new ByteArrayOutputStream((int) responseLength);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = is.read(buffer, 0, buffer.length)) >= 0) {
                if (read == 0) continue;
                fis.write(buffer, 0, read);
                bufferIS.write(buffer, 0, read);
            }
            fis.close();
            is.close();
            bufferIS.close();
            conn.disconnect();
            // The whole body is held in memory, so the returned stream does not depend on the
            // closed connection.
            return new ByteArrayInputStream(bufferIS.toByteArray());

        } catch (IOException e) {

            try {
                readErrorStreamAndCloseConnection(conn);
            } catch (Exception subEx) {}

            // retry if can
            if (retryCount > 0)
                return downloadToFileAndReturnStream(dest, url, retryCount - 1);
            e.printStackTrace();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // return null if can't retry
        return null;
    }

}
