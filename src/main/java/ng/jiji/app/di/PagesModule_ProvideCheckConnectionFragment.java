/*
 * Registers an injector for CheckConnectionFragment: a child component installing ViewModelModule
 * is declared, and its builder is bound into the factory map under CheckConnectionFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;

@Module(subcomponents = PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideCheckConnectionFragment {
    private PagesModule_ProvideCheckConnectionFragment() {}

    /**
     * When the fragment asks to be injected, the map lookup returns this builder, which is seeded
     * with the fragment and built, and the new component then injects the fragment's fields.
     */
    @Binds
    @IntoMap
    @ClassKey(CheckConnectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CheckConnectionFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = ViewModelModule.class)
    public interface CheckConnectionFragmentSubcomponent extends AndroidInjector<CheckConnectionFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<CheckConnectionFragment> {
        }
    }
}
