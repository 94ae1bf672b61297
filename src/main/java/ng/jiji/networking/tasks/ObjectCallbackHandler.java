/*
 * Delivers a task's MSG_RESULT message to an INetworkRequestCallback on the main looper; other
 * messages are ignored.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;

/**
 * Hands a task's NetworkResponse to the callback on the main thread.
 */
public class ObjectCallbackHandler<ModelT> extends Handler {

    private final INetworkRequestCallback<ModelT> callback;

    public ObjectCallbackHandler(INetworkRequestCallback<ModelT> callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The cast is unchecked, so the task posting here must produce a NetworkResponse of
        // ModelT, or the callback receives a wrongly typed result.
        if (msg.what == BaseNetworkRequestTask.MSG_RESULT && msg.obj instanceof NetworkResponse) {
            callback.onResult((NetworkResponse<ModelT>) msg.obj);
        }
    }
}
