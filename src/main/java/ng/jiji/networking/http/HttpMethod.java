/*
 * Lists the request kinds and what each may send: whether files or parameters go in the body,
 * which verb goes on the wire, and whether parameters are form-encoded.
 */
package ng.jiji.networking.http;

public enum HttpMethod {

    GET, POST, POST_FORM, PUT, HEAD, DELETE, UPLOAD;

    public boolean canPostFiles() {
        switch (this) {
            case POST:
            case POST_FORM:
            case UPLOAD:
            case PUT:
                return true;
            default:
                return false;
        }
    }

    public boolean canPostParams() {
        switch (this) {
            case GET:
            case HEAD:
            case UPLOAD:
                return false;
            default:
                return true;
        }
    }

    /**
     * POST_FORM and UPLOAD are both sent as POST; every other constant sends its own name, e.g.
     * DELETE sends "DELETE".
     */
    public String method() {
        switch (this) {
            case POST_FORM:
            case UPLOAD:
                return "POST";
            default:
                return this.toString().toUpperCase();
        }
    }

    public boolean shouldURLEncodeParams() {
        return this.equals(POST_FORM);
    }

    /**
     * Matching ignores case, so "put" gives PUT; null or an unknown name such as "patch" returns
     * defaut.
     */
    public static HttpMethod fromString(String method, HttpMethod defaut) {
        if (method == null) {
            return defaut;
        }
        try {
            return HttpMethod.valueOf(method.toUpperCase());
        } catch (Exception e) {
            return defaut;
        }
    }
}
