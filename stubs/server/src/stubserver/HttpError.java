// Stand-in of the app's API server (stubs/server): thrown by a handler to answer with an error.
package stubserver;

public final class HttpError extends RuntimeException {

    final Reply reply;

    public HttpError(int status, String errorKey, String message) {
        super(status + " " + message);
        this.reply = Reply.error(status, errorKey, message);
    }

    private HttpError(Reply reply) {
        super(reply.status + " blocked");
        this.reply = reply;
    }

    /** 403 {"type": "redirect", "reason"}: the app opens the blocked (or duplicate account) page for the reason. */
    public static HttpError blocked(String reason) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("type", "redirect");
        json.addProperty("reason", reason);
        json.addProperty("title", "This action is not allowed");
        return new HttpError(Reply.json(403, json));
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
