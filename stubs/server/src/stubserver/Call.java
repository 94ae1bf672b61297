// Stand-in of the app's API server (stubs/server): one request with its session, as handlers see it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The request (method, path, query, headers, cookies, body) plus the session it belongs to. The app
 * keeps whatever cookies come back in Set-Cookie and sends them all back in one Cookie header:
 * "app" is the session token, "uid" the signed-in user's id.
 */
public final class Call {

    public static final String SESSION_COOKIE = "app";
    public static final String USER_COOKIE = "uid";

    final HttpExchange exchange;
    final State state;
    public final String method;
    public final String path;
    final Map<String, List<String>> query;
    final Map<String, String> cookies;
    Map<String, String> params = Map.of();
    private final List<String> setCookies = new ArrayList<>();
    private final byte[] rawBody;
    private JsonObject body;
    public final State.Session session;

    Call(HttpExchange exchange, State state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        this.cookies = parseCookies(exchange.getRequestHeaders().getFirst("Cookie"));
        this.rawBody = exchange.getRequestBody().readAllBytes();
        State.Session known = state.session(cookies.get(SESSION_COOKIE));
        if (known == null && path.startsWith("/api/")) {
            known = state.newSession();
            setCookie(SESSION_COOKIE, known.token);
        } else if (known == null) {
            // Files (images) are fetched without cookies; they get a session that is not kept.
            known = new State.Session("");
        }
        this.session = known;
        String device = header("X-Advertising-ID");
        if (device != null && !device.isEmpty()) session.device = device;
    }

    /** "http://host:port" as the app reached this server, for absolute links back to it. */
    public String base() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    public long paramLong(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw HttpError.notFound(name + " " + params.get(name));
        }
    }

    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public int queryInt(String name, int fallback) {
        try {
            String value = query(name);
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String rawQuery() {
        return exchange.getRequestURI().getRawQuery();
    }

    /** The body as sent (an upload's multipart bytes). */
    public byte[] rawBody() {
        return rawBody;
    }

    /** The JSON body, or the form fields of a form-encoded body, as one object (empty if none). */
    public JsonObject body() {
        if (body == null) {
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(header("Content-Type"));
            if (type.contains("application/x-www-form-urlencoded")) {
                body = new JsonObject();
                parseQuery(text).forEach((k, v) -> body.addProperty(k, v.get(0)));
            } else if (text.isEmpty()) {
                body = new JsonObject();
            } else {
                try {
                    JsonElement json = JsonParser.parseString(text);
                    body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw HttpError.badRequest("Body is not JSON");
                }
            }
        }
        return body;
    }

    /** Body field as text, or null when absent or JSON null. */
    public String bodyString(String name) {
        JsonElement value = body().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString().trim();
    }

    /**
     * The bytes of the named file part of a multipart/form-data body, or null when the body is not
     * multipart or has no such part.
     */
    public byte[] filePart(String name) {
        String type = String.valueOf(header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) return null;
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // Latin-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(rawBody, StandardCharsets.ISO_8859_1);
        String marker = new String(delimiter, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(marker);
        while (start >= 0) {
            int next = text.indexOf(marker, start + marker.length());
            if (next < 0) break;
            String part = text.substring(start + marker.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                int from = start + marker.length() + headersEnd + 4;
                int to = next - 2; // the CRLF before the delimiter
                return java.util.Arrays.copyOfRange(rawBody, from, Math.max(from, to));
            }
            start = next;
        }
        return null;
    }

    public State.User user() {
        return session.userId == null ? null : state.user(session.userId);
    }

    /** The signed-in user; a guest gets 401, as the app expects for pages that need sign-in. */
    public State.User requireUser() {
        State.User user = user();
        if (user == null) throw HttpError.unauthorized();
        return user;
    }

    /** The signed-in user, refused with 403 and the page the app must show when the account is blocked. */
    public State.User requireActiveUser() {
        State.User user = requireUser();
        if (user.blockedReason != null) throw HttpError.blocked(user.blockedReason);
        return user;
    }

    public void signIn(State.User user) {
        state.signIn(session, user);
        setCookie(USER_COOKIE, String.valueOf(user.id));
    }

    public void signOut() {
        state.signOut(session);
        // The app drops a cookie whose value contains "deleted".
        setCookie(USER_COOKIE, "deleted");
    }

    public void setCookie(String name, String value) {
        setCookies.add(name + "=" + value + "; Path=/");
    }

    List<String> cookies() {
        return setCookies;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            result.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return result;
    }

    private static Map<String, String> parseCookies(String header) {
        Map<String, String> result = new LinkedHashMap<>();
        if (header == null) return result;
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) result.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        return result;
    }
}
