/*
 * Dispatches upload task messages for one data item on a chosen looper, the main one by default.
 * Result, upload-error and progress messages each go to an abstract callback that also receives
 * the data item. Unknown message kinds fall through to Handler's default handling.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ng.jiji.networking.base.NetworkResponse;

import org.json.JSONObject;

/**
 * Receives an upload task's messages for one uploaded item (data) on its looper: progress, a
 * failure before any answer, and the server's answer with its HTTP code.
 */
public abstract class UploadHandler<Data> extends Handler {

    private final Data data;

    /** Handles the messages on the main thread. */
    public UploadHandler(Data data) {
        this(Looper.getMainLooper(), data);
    }

    public UploadHandler(Looper looper, Data data) {
        super(looper);
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case BaseNetworkRequestTask.MSG_RESULT: {
                JSONObject output = null;
                // arg1 is a fallback: when obj is a NetworkResponse its own status code wins, and
                // otherwise output stays null.
                int code = message.arg1;
                if (message.obj instanceof NetworkResponse) {
                    NetworkResponse<?> response = (NetworkResponse<?>) message.obj;
                    code = response.getStatusCode();
                    // A JSONObject result is preferred; any other result type, or none, gives the
                    // error body instead.
                    output = response.getResult() instanceof JSONObject
                            ? (JSONObject) response.getResult() : response.getErrorBody();
                }
                onRequestFinished(data, output, code);
                break;
            }
            case BaseNetworkRequestTask.MSG_UPLOAD_ERROR:
                // An arg1 of 1 means fatal; obj must be a String or the cast throws.
                onUploadError(data, message.arg1 == 1, (String) message.obj);
                break;
            case BaseNetworkRequestTask.MSG_UPLOAD_PROGRESS:
                // arg1 is the amount uploaded and arg2 the total.
                onUploadProgress(data, message.arg1, message.arg2);
                break;
            default:
                super.handleMessage(message);
        }
    }

    /** The server answered: output is its body (or error body, may be null), code the HTTP code. */
    protected abstract void onRequestFinished(Data data, JSONObject output, int resultCode);

    protected abstract void onUploadProgress(Data data, int uploaded, int total);

    protected abstract void onUploadError(Data data, boolean fatal, String message);
}
