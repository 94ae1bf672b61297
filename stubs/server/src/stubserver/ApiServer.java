// Stand-in of the app's API server (stubs/server): starts and stops the server.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in of the app's REST API on a loopback port, doing the work on its own in-memory
 * {@link State} seeded from stubs/server/seed.json (or the file named by the system property
 * "stubserver.seed"). Tests: {@code ApiServer server = ApiServer.start(); server.baseUrl(); ...;
 * server.stop();}. Standalone: {@code main [--port N] [--seed FILE]}.
 *
 * Each endpoint group registers its routes on the router: add a group by writing a class with a
 * static register(Router, State) and calling it below.
 */
public final class ApiServer {

    public static final String SEED_PROPERTY = "stubserver.seed";

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Router router;

    private ApiServer(HttpServer server, ExecutorService executor, State state, Router router) {
        this.server = server;
        this.executor = executor;
        this.state = state;
        this.router = router;
    }

    /** Starts on an ephemeral port with the default seed. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static ApiServer start(int port, Path seed) throws IOException {
        State state = State.load(seed);
        state.auction.seed(seed.resolveSibling("auction-seed.json"));
        Router router = new Router(state);
        StartEndpoints.register(router, state);
        AuthEndpoints.register(router, state);
        ProfileEndpoints.register(router, state);
        HomeEndpoints.register(router, state);
        AdsEndpoints.register(router, state);
        AuctionEndpoints.register(router, state);
        UserDocsEndpoints.register(router, state);
        AuctionDocsEndpoints.register(router, state);
        InspectionEndpoints.register(router, state);
        PriceEvaluationEndpoints.register(router, state);
        PhoneEndpoints.register(router, state);
        SettingsEndpoints.register(router, state);
        NotificationEndpoints.register(router, state);
        BusinessEndpoints.register(router, state);
        PostingEndpoints.register(router, state);
        MyAdsEndpoints.register(router, state);
        DiscountEndpoints.register(router, state);
        SearchEndpoints.register(router, state);
        FilterEndpoints.register(router, state);
        SavedSearchEndpoints.register(router, state);
        LandingEndpoints.register(router, state);
        AdvertPageEndpoints.register(router, state);
        SellerEndpoints.register(router, state);
        FavoritesEndpoints.register(router, state);
        ProSalesEndpoints.register(router, state);
        PremiumEndpoints.register(router, state);
        BalanceEndpoints.register(router, state);
        LeadsEndpoints.register(router, state);
        ReferralEndpoints.register(router, state);
        DeliveryEndpoints.register(router, state);
        HelpEndpoints.register(router, state);
        ChatEndpoints.register(router, state);
        BlockedEndpoints.register(router, state);
        LoanEndpoints.register(router, state);
        SupportEndpoints.register(router, state);
        CrmEndpoints.register(router, state);
        OpinionEndpoints.register(router, state);
        FlagInteractionEndpoints.register(router, state);
        AnalyticsEndpoints.register(router, state);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", router);
        server.start();
        return new ApiServer(server, executor, state, router);
    }

    static Path defaultSeed() {
        String seed = System.getProperty(SEED_PROPERTY);
        return seed != null ? Path.of(seed) : Path.of("stubs", "server", "seed.json");
    }

    /** "http://127.0.0.1:PORT", with no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** Prints each request and its status on standard output. */
    public ApiServer logRequests(boolean log) {
        router.log = log;
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        Path seed = defaultSeed();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--seed" -> seed = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("usage: ApiServer [--port N] [--seed FILE]");
            }
        }
        ApiServer server = start(port, seed).logRequests(true);
        System.out.println("Stand-in API server at " + server.baseUrl() + " (seed " + seed + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
