/*
 * Runs a request as a Runnable and reports the result through an Android Handler. run calls
 * loadResponse, which prepares the request through the service and sends it. On NO_CONNECTION,
 * loadResponse retries on up to three backup hosts. responseFor turns the outcome into a
 * NetworkResponse, and postResult sends it as MSG_RESULT. Cancellation is the request's own flag,
 * so cancel and isCancelled simply forward to it.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;
import android.os.Message;

import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;

/**
 * Runs one request through the service (url rewriting, headers, logger), retries it on the
 * backup hosts when the main host can't be reached, and posts the NetworkResponse to the result
 * handler as a MSG_RESULT message (nothing is posted once cancelled).
 */
public class BaseNetworkRequestTask<ResponseType> implements Runnable, ICancellable {

    /** The NetworkResponse in obj, the HTTP code in arg1. */
    public static final int MSG_RESULT = 6;
    /** Upload failure: arg1 is 1 when fatal, obj the message. */
    public static final int MSG_UPLOAD_ERROR = 7;
    /** Upload progress: arg1 done, arg2 total. */
    public static final int MSG_UPLOAD_PROGRESS = 8;

    /** Backup hosts tried at most, so a bad host list can't loop. */
    private static final int MAX_BACKUP_ATTEMPTS = 3;

    protected final IApiHttpService service;
    protected final BaseNetworkRequest<ResponseType> request;
    protected final Handler resultHandler;
    private volatile NetworkResponse<ResponseType> response;

    public BaseNetworkRequestTask(IApiHttpService service, BaseNetworkRequest<ResponseType> request, Handler resultHandler) {
        this.service = service;
        this.request = request;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        NetworkResponse<ResponseType> result;
        try {
            // Any exception from loading becomes a CLIENT_EXCEPTION error response carrying the
            // request's error body, so the handler always gets a result unless the task was
            // cancelled.
            result = loadResponse();
        } catch (Exception e) {
            e.printStackTrace();
            result = new NetworkResponse<>(null, Status.S_ERROR, HttpStatus.CLIENT_EXCEPTION,
                    request.getErrorBody(), e, null);
        }
        // Stored before the cancel check, so getResponse returns the outcome even for a cancelled
        // task.
        response = result;
        if (!isCancelled()) {
            postResult(result);
        }
    }

    /** Performs the request (with the backup-host retries); subclasses may answer from a cache. */
    protected NetworkResponse<ResponseType> loadResponse() throws Exception {
        service.prepareRequest(request);
        ResponseType result = request.performNetworkRequest();
        int attempts = 0;
        // Retries only while nothing came back, the task isn't cancelled and the last failure was
        // NO_CONNECTION; any other status ends the loop at once.
        while (result == null && !isCancelled()
                && request.getResponseStatus() == HttpStatus.NO_CONNECTION
                && attempts < MAX_BACKUP_ATTEMPTS) {
            String backupHost = service.prepareRequestForRetry(request);
            if (backupHost == null) {
                break;
            }
            attempts++;
            result = request.performNetworkRequest();
            // A backup host counts as reachable when it gave a result or any status other than
            // NO_CONNECTION; a 404, for example, still shows it answered.
            if (result != null || request.getResponseStatus() != HttpStatus.NO_CONNECTION) {
                service.setReachableBackupHost(backupHost);
            }
        }
        return responseFor(result);
    }

    /** The response for what the request gave: success with a result and a 2xx code, else an error. */
    protected NetworkResponse<ResponseType> responseFor(ResponseType result) {
        int code = request.getResponseStatus();
        if (result != null && HttpStatus.isSuccess(code)) {
            return new NetworkResponse<>(result, Status.S_OK, code, null, null, request.getResponseHeaders());
        }
        // Example: code 200 with a null result gives S_ERROR; code 404 gives whatever
        // apiStatusForErrorCode maps it to.
        Status status = HttpStatus.isSuccess(code) ? Status.S_ERROR : HttpStatus.apiStatusForErrorCode(code);
        return new NetworkResponse<>(null, status, code, request.getErrorBody(), null, request.getResponseHeaders());
    }

    protected void postResult(NetworkResponse<ResponseType> result) {
        if (resultHandler != null) {
            // arg1 carries the status code, so a handler can read it without unpacking obj; arg2
            // is 0.
            Message message = resultHandler.obtainMessage(MSG_RESULT, result.getStatusCode(), 0, result);
            resultHandler.sendMessage(message);
        }
    }

    /** Null until the task has run. */
    public NetworkResponse<ResponseType> getResponse() {
        return response;
    }

    public BaseNetworkRequest<ResponseType> getRequest() {
        return request;
    }

    @Override
    public void cancel() {
        request.cancel();
    }

    @Override
    public boolean isCancelled() {
        return request.isCancelled();
    }
}
