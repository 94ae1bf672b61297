/*
 * Adds RegionTreePickerActivity to Dagger-Android's injector map under its class key. Each
 * injection builds a new subcomponent that installs the same two modules as the main activity's
 * subcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;

@Module(
    subcomponents = ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent
        .class)
public abstract class ActivityModule_RegionTreePickerActivity {
    private ActivityModule_RegionTreePickerActivity() {}

    /**
     * The Builder type is what the map entry hands out as the AndroidInjector.Factory for this
     * class.
     */
    @Binds
    @IntoMap
    @ClassKey(RegionTreePickerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RegionTreePickerActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {JijiActivityModule.class, PagesModule.class})
    public interface RegionTreePickerActivitySubcomponent
            extends AndroidInjector<RegionTreePickerActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegionTreePickerActivity> {}
    }
}
