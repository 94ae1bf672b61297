/*
 * Runs a JSON request that uploads files and passes the upload's progress and failures to the
 * result handler as messages, besides what the JSON task itself posts. The constructor makes this
 * task the request's upload listener. Both callbacks are dropped when there is no handler or once
 * the task is cancelled.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;

import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.IUploadListener;

import org.json.JSONObject;

/**
 * A JSON request with files: besides the result it posts the upload's progress
 * (MSG_UPLOAD_PROGRESS) and failures (MSG_UPLOAD_ERROR) to the handler, e.g. an UploadHandler.
 */
public class UploadRequestTask extends JSONNetworkRequestTask implements IUploadListener {

    public UploadRequestTask(IApiHttpService service, BaseNetworkJSONRequest request, Handler resultHandler) {
        super(service, request, resultHandler);
        request.setUploadListener(this);
    }

    @Override
    public void onUploadProgress(int progress, int max) {
        if (resultHandler != null && !isCancelled()) {
            // arg1 is the amount done and arg2 the total, e.g. 30 and 100 for 30 percent.
            resultHandler.obtainMessage(MSG_UPLOAD_PROGRESS, progress, max).sendToTarget();
        }
    }

    @Override
    public void onUploadError(boolean fatal, String message) {
        if (resultHandler != null && !isCancelled()) {
            // The fatal flag travels as arg1 (1 or 0) and the message as obj, so handlers can tell
            // a fatal failure from one they may retry.
            resultHandler.obtainMessage(MSG_UPLOAD_ERROR, fatal ? 1 : 0, 0, message).sendToTarget();
        }
    }
}
