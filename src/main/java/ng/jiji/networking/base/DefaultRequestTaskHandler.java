/*
 * Delivers a finished JSON task's result, on the main looper, to whichever of the two listeners
 * the constructor set; the other one stays null. Only BaseNetworkRequestTask.MSG_RESULT messages
 * that carry a NetworkResponse are handled, and any other message is dropped.
 */
package ng.jiji.networking.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;

import org.json.JSONObject;

/**
 * Hands a JSON task's result to an OnFinish or OnResponse on the main thread.
 */
public class DefaultRequestTaskHandler extends Handler {

    private final OnFinish onFinish;
    private final OnResponse onResponse;

    public DefaultRequestTaskHandler(OnFinish onFinish) {
        super(Looper.getMainLooper());
        this.onFinish = onFinish;
        this.onResponse = null;
    }

    public DefaultRequestTaskHandler(OnResponse onResponse) {
        super(Looper.getMainLooper());
        this.onFinish = null;
        this.onResponse = onResponse;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != BaseNetworkRequestTask.MSG_RESULT || !(msg.obj instanceof NetworkResponse)) {
            return;
        }
        NetworkResponse<JSONObject> response = (NetworkResponse<JSONObject>) msg.obj;
        // Success and failure share one JSON slot, so a failed response passes its error body,
        // which may be null.
        JSONObject data = response.isSuccess() ? response.getResult() : response.getErrorBody();
        if (onFinish != null) {
            onFinish.onFinish(data, response.getStatus());
        }
        if (onResponse != null) {
            JSONResponse result = JSONResponse.withData(data);
            // The HTTP code is set separately because withData is given only the body here.
            result.statusCode = response.getStatusCode();
            onResponse.onFinish(result);
        }
    }
}
