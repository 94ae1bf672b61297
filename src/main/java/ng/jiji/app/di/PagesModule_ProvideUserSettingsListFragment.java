/*
 * Registers SettingsFragment with Dagger-Android: its subcomponent builder becomes the injector
 * factory stored in the class-keyed map, and the dispatching injector looks it up by the
 * fragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.SettingsFragment;

/**
 * @see PagesModule_ProvideSubCategoriesFragment
 */
@dagger.Module(subcomponents = PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideUserSettingsListFragment {

    private PagesModule_ProvideUserSettingsListFragment() {
    }

    /**
     * The class key must match the runtime class being injected, so a subclass of SettingsFragment
     * gets no entry from this binding.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }
}
