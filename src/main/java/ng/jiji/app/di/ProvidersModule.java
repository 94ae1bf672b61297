/*
 * Wires the app's shared services into the Dagger graph: @Binds methods map interfaces to their
 * implementations, and @Provides methods build the networking stack. Data flows from provideGson
 * and provideOkHttpClient into provideRetrofit, and that Retrofit instance backs the JijiApi
 * proxy. Gson, OkHttpClient, Retrofit, JijiApi and the network cache are @Singleton, so consumers
 * within the component share one HTTP client and one JSON configuration.
 */
package ng.jiji.app.di;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Binds;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.api.model.Field;
import ng.jiji.app.api.model.FieldsOrValueDeserializer;
import ng.jiji.app.api.model.FilterValueIdDeserializer;
import ng.jiji.app.api.model.ValueDeserializer;
import ng.jiji.app.api.model.request.MapRequest;
import ng.jiji.app.api.model.request.MapRequestSerializer;
import ng.jiji.app.api.model.response.AttrValue;
import ng.jiji.app.api.model.response.AttrValueTypeAdapter;
import ng.jiji.app.api.model.response.AuctionsFilterValueDeserializer;
import ng.jiji.app.api.model.response.FilterValueId;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.UrlPreprocessor;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.net.retrofit.NetworkResultCallAdapterFactory;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.IJobsScheduler;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.app.ui.auctions.Auction;
import ng.jiji.app.ui.auctions.AuctionAttrsDeserializer;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.networking.cache.NetworkCache;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.IUrlPreprocessor;
import ng.jiji.regions.providers.IRegionProvider;
import ng.jiji.regions.providers.IRegionsProvider;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public abstract class ProvidersModule {

    @Binds
    abstract IApiHttpService provideApiService(ApiService apiService);

    @Binds
    abstract ICookieStore provideCookiesProvider(PrefsCookieStore cookieStore);

    @Binds
    abstract ICategoriesProvider provideCategoriesProvider(CategoriesProvider categoriesProvider);

    /**
     * RegionsProvider backs both IRegionProvider and IRegionsProvider; the two share one object
     * only if RegionsProvider is scoped.
     */
    @Binds
    abstract IRegionProvider provideRegionProvider(RegionsProvider regionsProvider);

    @Binds
    abstract IRegionsProvider provideRegionsProvider(RegionsProvider regionsProvider);

    @Binds
    abstract IFavoritesCache<JSONObject> provideFavoritesCache(FavoritesCache favoritesCache);

    @Binds
    abstract IHeaderHandler provideHeaderHandler(DefaultHttpHeaderHandler headerHandler);

    @Binds
    abstract ITimeProvider provideTimeProvider(TimeProvider timeProvider);

    @Binds
    abstract IUrlPreprocessor provideUrlPreprocessor(UrlPreprocessor urlPreprocessor);

    /**
     * DeviceInfoPrefs likewise serves both device-identity interfaces.
     */
    @Binds
    abstract IDeviceIDProvider provideDeviceIDProvider(DeviceInfoPrefs deviceInfoPrefs);

    @Binds
    abstract IDeviceDataProvider provideDeviceDataProvider(DeviceInfoPrefs deviceInfoPrefs);

    @Binds
    abstract IJobsScheduler provideJobsScheduler(JobsManager jobsManager);

    /**
     * Scoped to the component, so every caller gets the same NetworkCache instance.
     */
    @Provides
    @Singleton
    static IUrlCache provideNetworkCache(final Context appContext) {
        return new NetworkCache(appContext);
    }

    /**
     * Unscoped: each injection site gets a new SponsoredAdsManager, built from the Context,
     * ConfigProvider and GsonProvider in the graph.
     */
    @Provides
    static ISponsoredAdsManager provideSponsoredAdsManager(final Context context, final ConfigProvider configProvider, final GsonProvider gsonProvider) {
        return new SponsoredAdsManager(context, configProvider, gsonProvider);
    }

    @Provides
    @Singleton
    static Gson provideGson() {
        // registerTypeAdapter matches only the exact declared type, so subclasses of these classes
        // still use Gson's default reflection. The same Gson backs Retrofit's converter, so these
        // adapters apply to every API body.
        return new GsonBuilder()
                .registerTypeAdapter(AttrValue.class, new AttrValueTypeAdapter())
                .registerTypeAdapter(Auction.Attribute.class, new AuctionAttrsDeserializer())
                .registerTypeAdapter(FilterValueId.class, new FilterValueIdDeserializer())
                .registerTypeAdapter(FieldValue.class, new AuctionsFilterValueDeserializer())
                .registerTypeAdapter(Field.PossibleValue.class, new ValueDeserializer())
                .registerTypeAdapter(Field.FieldsOrValue.class, new FieldsOrValueDeserializer())
                .registerTypeAdapter(MapRequest.class, new MapRequestSerializer())
                .create();
    }

    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(final HeaderInterceptor headerInterceptor) {
        // One 30-second limit is applied to connecting, reading and writing; for example, a server
        // that goes silent for more than 30 s mid-response triggers a read timeout.
        final long timeoutDelaySeconds = 30;
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // addInterceptor registers an application interceptor, so HeaderInterceptor runs once per
        // call, ahead of OkHttp's own retry and redirect handling.
        return builder.readTimeout(timeoutDelaySeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutDelaySeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutDelaySeconds, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    @Provides
    @Singleton
    static Retrofit provideRetrofit(final OkHttpClient client, final Gson gson) {
        // baseUrl throws IllegalArgumentException if API_HOST has a path that does not end in '/',
        // and relative JijiApi paths resolve against it. NetworkResultCallAdapterFactory is
        // consulted before Retrofit's built-in adapters when a return type is resolved.
        return new Retrofit.Builder()
                .baseUrl(ApiPrefs.API_HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(NetworkResultCallAdapterFactory.Companion.create())
                .build();
    }

    @Provides
    @Singleton
    static JijiApi provideJijiApi(final Retrofit retrofit) {
        // create returns a dynamic proxy; each JijiApi method is parsed and checked on its first
        // call, not here.
        return retrofit.create(JijiApi.class);
    }
}
