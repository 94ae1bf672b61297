/*
 * Uploads one file as a request body over the request's HTTP connection and reports progress to
 * the request's upload listener. The constructor does all the writing: it sets headers and
 * fixed-length streaming, writes either raw bytes or Base64 text depending on the request method,
 * and polls cancellation through shouldInterruptRequest. The caller then ends with close, which
 * runs flush if it has not been called yet.
 */
package ng.jiji.networking.requests;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ng.jiji.utils.files.IFileSource;

class PutContentWriter {

    private static final int PROGRESS_MAX = 100;//constants for request body setup
    private static final float FILES_PROGRESS_OFFSET = 0.1f;//share of progress reported before any data is written

    private final BaseNetworkRequest<?> request;
    private final DataOutputStream stream;
    private boolean flushed = false;//flag stays false until flush is called

    PutContentWriter(final BaseNetworkRequest<?> request, final IFileSource file) throws IOException {
        //save reference to the request
        this.request = request;
            //set up connection properties
            request.conn.setUseCaches(false);
            request.conn.setDoOutput(true);
            request.conn.setRequestProperty("Connection", "Keep-Alive");
            request.conn.setRequestProperty("Cache-Control", "no-cache");
            final String contentType = file.getMimeType();
            if (contentType != null && !contentType.isEmpty())
                request.conn.setRequestProperty("Content-Type", contentType);
            final InputStream is = file.openInputStream();
            // Both the Content-Length header and the fixed streaming length come from available()
            // on the freshly opened stream, read before any bytes are consumed, so it serves as
            // the file size.
            request.conn.setRequestProperty("Content-Length",  String.valueOf(is.available()));
            request.conn.setFixedLengthStreamingMode(is.available());
            request.conn.setDoOutput(true);
            request.conn.setRequestMethod(request.getMethod().method());
        //create stream for writing the data
        stream = new DataOutputStream(request.conn.getOutputStream());

        int total = is.available();
        //write file content
        if (!request.getMethod().shouldURLEncodeParams()) {
            byte[] buff = new byte[8192];
            int read, loaded = 0;

            // The copy stops at the first read returning 0 or -1; cancellation is checked before
            // each chunk is written, so a cancelled request leaves the constructor with the
            // connection already torn down.
            while ((read = is.read(buff)) > 0) {
                //check if request was cancelled
                if (shouldInterruptRequest()) return;
                // update progress listener
                if (request.uploadListener != null) {
                    loaded += read;
                    // Progress fills the 90 points left after the 10-point offset: with total 1000
                    // and loaded 500, value = 0.5 * 90 + 10 = 55, and the whole file gives 100.
                    float paramsChartFragment = (1f - FILES_PROGRESS_OFFSET) / 1;//1 is always present: data
                    float fieldsProgress = 0;
                    float fileProgress = (float) loaded / total;
                    int value = (int) (
                            (fieldsProgress + fileProgress) / 1 * (PROGRESS_MAX * paramsChartFragment) + PROGRESS_MAX * FILES_PROGRESS_OFFSET
                    );
                    request.uploadListener.onUploadProgress(value, PROGRESS_MAX);
                }
                // write data
                stream.write(buff, 0, read);
            }

        } else {
            // getStringFile reopens and encodes the whole file in memory, so the stream is is only
            // used for its size here, and progress is reported once, after the write.
            stream.writeBytes( getStringFile(file) );
            //check if request was cancelled
            if (shouldInterruptRequest()) return;
            // update progress listener
            if (request.uploadListener != null) {
                int loaded = 0;
                // Nothing has been read from is, so when available() still matches total the
                // fraction is 1 and the single report is 100.
                loaded += is.available();
                float paramsChartFragment = (1f - FILES_PROGRESS_OFFSET) / 1;//1 is always present: data
                float fieldsProgress = 0;
                float fileProgress = (float) loaded / total;
                int value = (int) (
                        (fieldsProgress + fileProgress) / 1 * (PROGRESS_MAX * paramsChartFragment) + PROGRESS_MAX * FILES_PROGRESS_OFFSET
                );
                request.uploadListener.onUploadProgress(value, PROGRESS_MAX);
            }
        }



        // close the source stream
        is.close();
    }


    /**
     * Reads the entire file into memory through its own stream and returns Base64 text; Android's
     * DEFAULT flag inserts line breaks every 76 characters.
     */
    public String getStringFile(IFileSource file) throws IOException {
        ByteArrayOutputStream bt = new ByteArrayOutputStream();
        byte[] buff = new byte[8192];
        int read;
        InputStream is = file.openInputStream();
        while ((read = is.read(buff)) >= 0) {
            bt.write(buff, 0, read);
        }
        is.close();

        byte[] filesBytes = bt.toByteArray();
        bt.close();
        return android.util.Base64.encodeToString(filesBytes, android.util.Base64.DEFAULT);
    }

    public PutContentWriter flush() throws IOException {
        request.conn.getOutputStream().flush();
        flushed = true;
        return this;
    }

    void close() throws IOException {
        //check if the writer was flushed from explicit flush() call
        if (!flushed) flush();//finish data writing
        stream.flush();
        stream.close();
    }

    /**
     * Returns true once the request is cancelled, after closing the output stream and
     * disconnecting; errors in that teardown are printed and ignored, so the caller still stops.
     */
    private boolean shouldInterruptRequest() {
        if (request.isCancelled()) {
            try {
                if (stream != null) stream.close();
                request.conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

}
