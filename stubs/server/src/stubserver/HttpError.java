// Stand-in of the app's API server (stubs/server): thrown by a handler to answer with an error.
package stubserver;

public final class HttpError extends RuntimeException {

    final Reply reply;

    public HttpError(int status, String errorKey, String message) {
        super(status + " " + message);
        this.reply = Reply.error(status, errorKey, message);
    }

    public static HttpError notFound(String what) {
        return new HttpError(404, "page_error", what + " not found");
    }

    public static HttpError unauthorized() {
        return new HttpError(401, "user_error", "Sign in required");
    }

    public static HttpError badRequest(String message) {
        return new HttpError(400, "bad_params", message);
    }
}
