/*
 * Registers FbVideoActivity's injector factory in Dagger-Android's class-keyed map. Injecting the
 * activity goes through that map entry to this Builder, which builds a subcomponent that includes
 * JijiActivityModule and PagesModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.fb.FbVideoActivity;

@Module(
    subcomponents = ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent
        .class)
public abstract class ActivityModule_FbVideoActivity {
    private ActivityModule_FbVideoActivity() {}

    @Binds
    @IntoMap
    @ClassKey(FbVideoActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FbVideoActivitySubcomponent.Builder builder);

    /**
     * The module list matches the one on fbVideoActivity() in ActivityModule, so this activity
     * sees the same activity-level bindings as the main activity.
     */
    @Subcomponent(modules = {JijiActivityModule.class, PagesModule.class})
    public interface FbVideoActivitySubcomponent extends AndroidInjector<FbVideoActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FbVideoActivity> {}
    }
}
