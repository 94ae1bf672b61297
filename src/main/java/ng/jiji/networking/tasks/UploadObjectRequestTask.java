/*
 * Runs an object request that uploads files and passes the upload's progress and failures to the
 * result handler as messages. The constructor registers the task as the request's upload listener,
 * so callbacks can only arrive after the task exists. Both callbacks post nothing when there is no
 * handler or once the task is cancelled.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;

import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.requests.BaseNetworkObjectRequest;
import ng.jiji.networking.requests.IUploadListener;

/**
 * An object request with files; posts progress and failures to the handler as UploadRequestTask
 * does.
 */
public class UploadObjectRequestTask<ModelT> extends BaseNetworkRequestTask<ModelT> implements IUploadListener {

    public UploadObjectRequestTask(IApiHttpService service, BaseNetworkObjectRequest<ModelT> request, Handler resultHandler) {
        super(service, request, resultHandler);
        request.setUploadListener(this);
    }

    @Override
    public void onUploadProgress(int progress, int max) {
        if (resultHandler != null && !isCancelled()) {
            // arg1 carries the amount done and arg2 the total as the request reports them, e.g.
            // progress 30 of max 100.
            resultHandler.obtainMessage(MSG_UPLOAD_PROGRESS, progress, max).sendToTarget();
        }
    }

    @Override
    public void onUploadError(boolean fatal, String message) {
        if (resultHandler != null && !isCancelled()) {
            // The fatal flag travels as arg1 (1 or 0) and the message as obj, so the handler can
            // tell a fatal failure from a recoverable one.
            resultHandler.obtainMessage(MSG_UPLOAD_ERROR, fatal ? 1 : 0, 0, message).sendToTarget();
        }
    }
}
