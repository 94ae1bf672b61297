/*
 * Holds string error codes as constants, and the private constructor keeps the class from being
 * instantiated, so the codes are only read through static references.
 */
package ng.jiji.networking;

@SuppressWarnings("unused")
public final class JSONErrors {

    public static final String BAD_PARAMS = "bad_params";
    public static final String FORBIDDEN = "user_blocked_error";
    public static final String UNAUTHORIZED = "user_error";
    public static final String PAGE_NOT_FOUND = "page_error";
    public static final String SERVER_ERROR = "server_error";
    public static final String SUSPECTED = "user_suspected_error";

    private JSONErrors() { }
}
