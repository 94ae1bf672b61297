// Stand-in of the app's API server (stubs/server): a tiny router on method + path pattern.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes "METHOD /path" to a handler. A pattern is a literal path with placeholders: "{id}" matches
 * one path segment, "{name:regex}" matches the regex, e.g. "/api/v1/advert/{id:\\d+}.json".
 * Unknown paths answer 404 with the app's error body; every answer carries the session cookie,
 * the config hash (X-Config) and, when the app's copy is stale, the feature flags (X-Flags-V2).
 */
public final class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) { }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)(?::([^}]+))?}");

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    volatile boolean log;

    Router(State state) {
        this.state = state;
    }

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public Router add(String method, String pattern, Handler handler) {
        StringBuilder regex = new StringBuilder();
        List<String> names = new ArrayList<>();
        Matcher m = PLACEHOLDER.matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start())));
            names.add(m.group(1));
            regex.append("(?<p").append(names.size() - 1).append('>')
                    .append(m.group(2) != null ? m.group(2) : "[^/]+?").append(')');
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = new Call(exchange, state);
            reply = dispatch(call);
        } catch (HttpError e) {
            reply = e.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "server_error", String.valueOf(e));
        }
        if (log) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        send(exchange, call, reply);
    }

    private Reply dispatch(Call call) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(call.method)) continue;
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), Call.decode(m.group("p" + i).replace("+", "%2B")));
            }
            call.params = params;
            // a handler answers null for a call that is not its own (e.g. another query type): the next route may take it
            Reply reply = route.handler.handle(call);
            if (reply != null) return reply;
        }
        throw HttpError.notFound(call.method + " " + call.path);
    }

    private void send(HttpExchange exchange, Call call, Reply reply) throws IOException {
        var headers = exchange.getResponseHeaders();
        headers.set("Content-Type", reply.contentType);
        reply.headers.forEach(headers::set);
        if (call != null) {
            call.cookies().forEach(c -> headers.add("Set-Cookie", c));
            headers.set("X-Config", state.configHash());
            String flagsHash = state.flagsHash();
            if (!flagsHash.equals(call.header("X-Flags-V2"))) {
                headers.set("X-Flags-V2", flagsHash + state.flagsJson());
            }
        }
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }
}
