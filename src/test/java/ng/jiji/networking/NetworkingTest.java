/*
 * Tests the networking layer against a real HTTP server on the loopback address. Before each test
 * the server starts on a free port with three contexts: /ok echoes the X-Test request header and
 * sends back an X-Listing-ID header, /denied answers 401 and /invalid answers 422, each with a
 * small JSON body. Requests run through the nested Service. Its execute methods run a
 * BaseNetworkRequestTask on the calling thread, while its start methods run tasks on a new thread.
 * The synchronous tests need no looper, but the asynchronous one must pump Robolectric's main
 * looper until the callback arrives.
 */
package ng.jiji.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.cache.NetworkCache;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.networking.tasks.CachingNetworkRequestTask;
import ng.jiji.networking.tasks.JSONNetworkRequestTask;
import ng.jiji.networking.tasks.UploadDataTask;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.OnComplete;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {

    private HttpServer server;
    private String base;
    /**
     * Counts requests that reached /ok; JUnit makes a new instance per test, so each test starts
     * from 0 and the cache test can count server trips exactly.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final Service service = new Service();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default, so
        // tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            hits.incrementAndGet();
            // If the request has no X-Test header, getFirst gives null and the concatenation
            // writes the text null into the echo.
            String body = "{\"echo\":\"" + exchange.getRequestHeaders().getFirst("X-Test") + "\"}";
            exchange.getResponseHeaders().add("X-Listing-ID", "L1");
            reply(exchange, 200, body);
        });
        server.createContext("/denied", exchange -> reply(exchange, 401, "{\"error\":\"login\"}"));
        server.createContext("/invalid", exchange -> reply(exchange, 422, "{\"error\":\"phone\"}"));
        server.start();
        // The base URL is built only after start, from the port the server actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, without waiting for exchanges still running.
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Sending the exact byte count sets Content-Length; this call must come before the body is
        // written, and closing the stream ends the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void jsonRequestGivesBodyOrErrorBodyWithStatus() {
        // The echoed value proves the custom header reached the server and the JSON body was
        // parsed into data.
        JSONResponse ok = HttpRequest.get(base + "/ok").header("X-Test", "hi").execute(service);
        assertEquals(200, ok.statusCode);
        assertEquals("hi", ok.data.optString("echo"));

        // For a 422 the JSONResponse carries the error body as its data; Service.execute picks
        // getErrorBody whenever the response is not a success.
        JSONResponse invalid = HttpRequest.post(base + "/invalid", new JSONObject()).execute(service);
        assertEquals(422, invalid.statusCode);
        assertEquals("phone", invalid.data.optString("error"));
    }

    @Test
    public void objectRequestParsesWithHeadersAndMapsErrorsToStatus() {
        // The parser gets both body and headers; this one ignores the body and returns the
        // X-Listing-ID header value.
        NetworkResponse<String> listing = HttpObjectRequest
                .<String>withCustomParser((body, headers) -> {
                    // Names are compared ignoring case, so the header is found however the client
                    // spells its name.
                    for (HttpHeader header : headers) {
                        if (header.getKey().equalsIgnoreCase("X-Listing-ID")) return header.getValue();
                    }
                    // A missing header gives "", so the test fails on the assertion rather than on
                    // a null.
                    return "";
                })
                .url(base + "/ok").post(new JSONObject())
                .execute(service);
        assertTrue(listing.isSuccess());
        assertEquals("L1", listing.getResult());

        // For a 401 the parser is not what decides the outcome: the response is marked failed, its
        // status maps to S_UNAUTHORIZED and the error body is still parsed as JSON.
        NetworkResponse<String> denied = HttpObjectRequest.<String>withCustomParser((b, h) -> b)
                .url(base + "/denied").get().execute(service);
        assertFalse(denied.isSuccess());
        assertEquals(Status.S_UNAUTHORIZED, denied.getStatus());
        assertEquals(401, denied.getStatusCode());
        assertEquals("login", denied.getErrorBody().optString("error"));
        // error() carries the failure of a String response over into a response of another type,
        // keeping the status and leaving the result null.
        NetworkResponse<Integer> retyped = NetworkResponse.error(denied);
        assertEquals(Status.S_UNAUTHORIZED, retyped.getStatus());
        assertNull(retyped.getResult());
    }

    @Test
    public void startedRequestCallsBackOnMainThreadAndBaseCallbackBridges() throws Exception {
        List<NetworkResponse<String>> results = new ArrayList<>();
        // start returns at once; the request runs on a worker thread and the result comes back
        // through the ObjectCallbackHandler made in prepareTask.
        HttpObjectRequest.<String>withCustomParser((b, h) -> new JSONObject(b).getString("echo"))
                .url(base + "/ok").header("X-Test", "async")
                .start(service, results::add);
        // The loop polls for up to 100 × 20 ms = 2 s, idling the main looper each time so that a
        // posted callback can run; if nothing arrives, results.get(0) fails.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("async", results.get(0).getResult());

        // The lambda is typed as the network callback but called through the base interface;
        // onResult must forward to it, so the response lands at index 1.
        IBaseRequestCallback<String> asBase = (INetworkRequestCallback<String>) results::add;
        asBase.onResult(new NetworkResponse<>("bridged"));
        assertEquals("bridged", results.get(1).getResult());
    }

    @Test
    public void cachedRequestIsAnsweredFromCacheWhileFresh() throws Exception {
        NetworkCache cache = new NetworkCache(RuntimeEnvironment.getApplication());
        String url = base + "/ok";
        // Both runs use the same URL as cache key with an expiry of 60_000; the first goes to the
        // server and stores the answer, and the second must be served from the cache.
        for (int i = 0; i < 2; i++) {
            CachingNetworkRequestTask task = new CachingNetworkRequestTask(
                    service, cache, new BaseNetworkJSONRequest(url), null, url, 60_000);
            task.run();
            assertTrue(task.getResponse().isSuccess());
        }
        // One hit on /ok proves that the second task never reached the server.
        assertEquals(1, hits.get());
        // Read with -1 as its second argument, the entry that was just stored must still come back
        // as null.
        assertNull(cache.get(url, -1));
    }

    @Test
    public void dataUploadReportsSuccessAndRejectedScheme() {
        // Outcomes are recorded in run order: index 0 is the /ok upload, 1 the /missing upload and
        // 2 the forced 422.
        List<Object> outcomes = new ArrayList<>();
        OnComplete record = new OnComplete() {
            @Override public void onSuccess() { outcomes.add("ok"); }
            @Override public void onFailure(Throwable error) { outcomes.add(error); }
        };
        new Upload(base + "/ok", record).run();
        // The server has no context for /missing and the JDK server answers such paths with 404,
        // which must be reported as UploadFailedException.
        new Upload(base + "/missing", record).run();
        JSONResponse rejected = new JSONResponse();
        rejected.statusCode = 422;
        // Returns a response whose only field set is status 422, with no network use; this
        // rejection must be reported as WrongSchemeException.
        new UploadDataTask<String>("x", record) {
            @Override protected JSONObject prepareData(String s) { return new JSONObject(); }
            @Override protected JSONResponse upload(JSONObject payload) { return rejected; }
        }.run();

        assertEquals("ok", outcomes.get(0));
        assertTrue(outcomes.get(1) instanceof UploadDataTask.UploadFailedException);
        assertTrue(outcomes.get(2) instanceof UploadDataTask.WrongSchemeException);
    }

    /**
     * Uploads a fixed one-item list as {"data":["event"]} through the test service, synchronously;
     * it is an inner class because it uses the outer service field.
     */
    private class Upload extends UploadDataTask<List<String>> {
        private final String url;

        Upload(String url, OnComplete onComplete) {
            super(Collections.singletonList("event"), onComplete);
            this.url = url;
        }

        @Override
        protected JSONObject prepareData(List<String> events) throws org.json.JSONException {
            return new JSONObject().put("data", new org.json.JSONArray(events));
        }

        @Override
        protected JSONResponse upload(JSONObject payload) {
            return HttpRequest.post(url, payload).execute(service);
        }
    }

    /** The service as the app's runs it, without backup hosts: tasks run on a worker thread. */
    private static class Service implements IApiHttpService {
        /**
         * Adds no default headers and ignores response headers and custom ones; prepareRequest
         * attaches it to every request.
         */
        private final IHeaderHandler headers = new IHeaderHandler() {
            @Override public HttpHeaderMap getDefaultRequestHeaders() { return new HttpHeaderMap(); }
            @Override public void onResponseHeaders(List<HttpHeader> headers, boolean isHttpError) { }
            @Override public void setCustomHeader(String key, String value) { }
        };

        @Override public String getAbsoluteApiUrl(String link) { return link; }
        @Override public boolean isServerAccessBlocked() { return false; }
        /**
         * The cache key and expiry are ignored; the JSON task just runs on a new thread and
         * reports through the given handler.
         */
        @Override public void start(BaseNetworkJSONRequest request, String cacheKey, long expireTime, Handler handler) {
            new Thread(new JSONNetworkRequestTask(this, request, handler)).start();
        }
        /**
         * Caching arguments are dropped here too, so a cached start behaves like a plain one.
         */
        @Override public <T> void start(BaseNetworkRequest<T> request, String cacheKey, long expire, INetworkRequestCallback<T> callback) {
            start(request, callback);
        }
        @Override public <T> void start(BaseNetworkRequest<T> request, INetworkRequestCallback<T> callback) {
            new Thread(prepareTask(request, callback)).start();
        }
        @Override public <T> BaseNetworkRequestTask<T> prepareTask(BaseNetworkRequest<T> request, INetworkRequestCallback<T> callback) {
            // The callback is wrapped in an ObjectCallbackHandler, which is the handler the task
            // reports to.
            return createTask(request, new ng.jiji.networking.tasks.ObjectCallbackHandler<>(callback));
        }
        @Override public <T> NetworkResponse<T> execute(BaseNetworkRequest<T> request) {
            // With a null handler nothing is posted anywhere; the task runs on the calling thread
            // and its response is read back afterwards.
            BaseNetworkRequestTask<T> task = createTask(request, null);
            task.run();
            return task.getResponse();
        }
        @Override public <T> NetworkResponse<T> execute(BaseNetworkRequest<T> request, String key, long expire) {
            return execute(request);
        }
        @Override public JSONResponse execute(BaseNetworkJSONRequest request) {
            // The cast compiles because BaseNetworkJSONRequest is a BaseNetworkRequest of
            // JSONObject, so the generic path does all the work.
            NetworkResponse<JSONObject> response = execute((BaseNetworkRequest<JSONObject>) request);
            // A success gives the parsed result and a failure gives the error body, with the
            // status code copied over, so callers see for example 422 together with
            // {"error":"phone"}.
            JSONResponse result = JSONResponse.withData(response.isSuccess() ? response.getResult() : response.getErrorBody());
            result.statusCode = response.getStatusCode();
            return result;
        }
        @Override public <R> void prepareRequest(BaseNetworkRequest<R> request) { request.setHeadersHandler(headers); }
        @Override public <R> String prepareRequestForRetry(BaseNetworkRequest<R> request) { return null; }
        @Override public void setReachableBackupHost(String host) { }
        @Override public IHeaderHandler getHeaderHandler() { return headers; }
        @Override public <R> BaseNetworkRequestTask<R> createTask(BaseNetworkRequest<R> request, Handler handler) {
            return new BaseNetworkRequestTask<>(this, request, handler);
        }
        @Override public <R> BaseNetworkRequestTask<R> createTask(BaseNetworkRequest<R> request, String key, long expire, Handler handler) {
            return createTask(request, handler);
        }
    }
}
