/*
 * Uploads one piece of data synchronously: subclasses turn it into a JSON payload and send it, and
 * run maps the outcome onto the OnComplete callback. WrongSchemeException covers data the JSON
 * step or the server rejects. UploadFailedException covers a missing answer or any other error
 * code. Exceptions thrown by upload reach the callback unchanged.
 */
package ng.jiji.networking.tasks;

import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a batch of data as one JSON payload, blocking (run it off the main thread), and tells
 * the OnComplete how it went. Subclasses turn the data into the payload and send it through the
 * app's API (e.g. an IAnalyticsApi method).
 */
public abstract class UploadDataTask<Data> implements Runnable {

    private final Data data;
    private final OnComplete onComplete;

    protected UploadDataTask(Data data, OnComplete onComplete) {
        this.data = data;
        this.onComplete = onComplete;
    }

    protected abstract JSONObject prepareData(Data data) throws JSONException;

    /** Sends the payload; null when nothing answered. */
    protected abstract JSONResponse upload(JSONObject payload);

    /**
     * Success on a 2xx answer. Data that can't be turned into JSON, or that the server rejects as
     * malformed (400, 422), fails with WrongSchemeException: sending it again won't help.
     */
    @Override
    public void run() {
        final JSONObject payload;
        try {
            payload = prepareData(data);
        } catch (Exception e) {
            // Any exception from prepareData, not only JSONException, is wrapped as a scheme
            // error.
            fail(new WrongSchemeException("data can't be written as JSON", e));
            return;
        }

        final JSONResponse response;
        try {
            response = upload(payload);
        } catch (Exception e) {
            // Exceptions from upload itself go to the callback as they are, without wrapping.
            fail(e);
            return;
        }

        if (response != null && HttpStatus.isSuccess(response.statusCode)) {
            // Any 2xx code counts as success, whatever data came back.
            if (onComplete != null) onComplete.onSuccess();
        } else if (response != null && (response.statusCode == HttpStatus.BAD_PARAMS
                || response.statusCode == HttpStatus.UNPROCESSEBLE_ENTITY)) {
            fail(new WrongSchemeException("rejected with " + response.statusCode
                    + (response.data == null ? "" : ": " + response.data), null));
        } else {
            // A null response reports NO_CONNECTION as its code; a 503 answer, for example, gives
            // "upload failed with code 503".
            fail(new UploadFailedException(response == null ? HttpStatus.NO_CONNECTION : response.statusCode));
        }
    }

    /**
     * onComplete may be null, in which case the outcome is dropped silently.
     */
    private void fail(Throwable error) {
        if (onComplete != null) onComplete.onFailure(error);
    }

    /** The data is not what the server accepts. */
    public static class WrongSchemeException extends Exception {
        public WrongSchemeException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The upload did not get through (no connection or a server error); it may be sent again. */
    public static class UploadFailedException extends Exception {
        public UploadFailedException(int statusCode) {
            super("upload failed with code " + statusCode);
        }
    }
}
