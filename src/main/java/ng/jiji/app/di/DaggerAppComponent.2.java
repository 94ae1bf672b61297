package ng.jiji.app.di;

import android.app.Activity;
import android.app.Application;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.utils.files.FileUtils;

public final class DaggerAppComponent implements AppComponent {

    private Provider<RegionsProvider> regionsProvider;
    private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder> imagePreviewActivitySubcomponentBuilderProvider;
    private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder> fbVideoActivitySubcomponentBuilderProvider;
    private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder> confirmPhoneNumberActivitySubcomponentBuilderProvider;
    private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder> regionTreePickerActivitySubcomponentBuilderProvider;
    private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder> rangeFilterPickerActivitySubcomponentBuilderProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder> jijiActivitySubcomponentBuilderProvider;
    private Provider<ConfigProvider> configProvider;
    private final Application application;


    /**
     * Maps each activity class to the provider of its subcomponent builder, with the builder cast
     * to the raw Provider type so it fits the AndroidInjector.Factory value type. An activity
     * class missing here has no injector factory, so injecting it through the dispatcher below
     * fails.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // The expected size of 6 matches the six entries put below; adding an activity means
        // adding an entry here.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6)
                .put(JijiActivity.class, (Provider) jijiActivitySubcomponentBuilderProvider)
                .put(ConfirmPhoneNumberActivity.class, (Provider) confirmPhoneNumberActivitySubcomponentBuilderProvider)
                .put(RangeFilterPickerActivity.class, (Provider) rangeFilterPickerActivitySubcomponentBuilderProvider)
                .put(RegionTreePickerActivity.class, (Provider) regionTreePickerActivitySubcomponentBuilderProvider)
                .put(ImagePreviewActivity.class, (Provider) imagePreviewActivitySubcomponentBuilderProvider)
                .put(FbVideoActivity.class, (Provider) fbVideoActivitySubcomponentBuilderProvider)
                .build();
    }

    /**
     * Builds a new dispatcher on every call, keyed by activity class, with an empty map for string
     * keys.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Returns a new FieldsManager on each call, built from the current regions and config
     * providers; no instance is shared between callers.
     */
    private FieldsManager getFieldsManager() {
        return new FieldsManager(regionsProvider.get(), configProvider.get());
    }

    private FileUtils getFileUtils() {
        return new FileUtils(application);
    }

    /**
     * Each call makes a new AuctionPrefs over the same application and the Gson instance from
     * provideGsonProvider.
     */
    private AuctionPrefs getAuctionPrefs() {
        return new AuctionPrefs(application, provideGsonProvider.get());
    }
}
