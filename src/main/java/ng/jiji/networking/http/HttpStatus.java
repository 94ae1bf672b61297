/*
 * Holds status code constants: standard HTTP codes, 599 as the value for no response, and codes
 * from 1400 up for client-side failures outside the HTTP range. Helpers classify codes and map
 * them to app-level Status values.
 */
package ng.jiji.networking.http;

import ng.jiji.utils.interfaces.Status;

public class HttpStatus {

    public static final int NO_CONNECTION = 599;

    public static final int SUCCESS = 200;
    public static final int REDIRECT = 301;
    public static final int BAD_PARAMS = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int CUSTOM_SUSPECTED = 412;
    public static final int UNPROCESSEBLE_ENTITY = 422;
    public static final int SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int GATEWAY_TIMEOUT = 503;
    public static final int GATEWAY_ERROR = 504;

    public static final int CLIENT_BAD_PARAMS = 1400;
    public static final int CLIENT_EXCEPTION = 1500;
    public static final int CLIENT_WARNING = 1600;
    public static final int CLIENT_INTERRUPTED = 1700;

    public static boolean isSuccess(int httpStatus) {
        // Success is the half-open range 200 to 299, so 204 passes while 199 and 300 do not.
        return httpStatus < 300 && httpStatus >= 200;
    }

    /**
     * Only 401, 403, 404 and 412 get specific statuses; every other code, including 599 and the
     * client codes, maps to S_ERROR.
     */
    public static Status apiStatusForErrorCode(int code) {
        switch (code) {
            case HttpStatus.UNAUTHORIZED:
                return Status.S_UNAUTHORIZED;
            case HttpStatus.NOT_FOUND:
                return Status.S_NOT_FOUND;
            case HttpStatus.FORBIDDEN:
                return Status.S_USER_BLOCKED;
            case HttpStatus.CUSTOM_SUSPECTED:
                return Status.S_USER_SUSPECTED;
            default:
                return Status.S_ERROR;
        }
    }
}
