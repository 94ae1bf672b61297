/*
 * Specializes the base request task to BaseNetworkJSONRequest, so results are JSONObjects; it adds
 * no behaviour of its own.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;

import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;

import org.json.JSONObject;

/**
 * Runs a JSON request; the result handler is usually a DefaultRequestTaskHandler.
 */
public class JSONNetworkRequestTask extends BaseNetworkRequestTask<JSONObject> {

    /**
     * Only narrows the accepted request type to JSON requests.
     */
    public JSONNetworkRequestTask(IApiHttpService service, BaseNetworkJSONRequest request, Handler resultHandler) {
        super(service, request, resultHandler);
    }
}
