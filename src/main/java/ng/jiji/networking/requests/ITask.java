package ng.jiji.networking.requests;

import ng.jiji.networking.base.ICancellable;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.Response;

/**
 * A request that can run either blocking or in the background.
 */
public interface ITask<ResponseT> {
    /**
     * Run the request blocking the thread.
     */
    Response<ResponseT> execute();

    /**
     * Run the request asynchronously, subscribe to its response via callback
     */
    ICancellable start(IRequestCallback<ResponseT> callback);
}
