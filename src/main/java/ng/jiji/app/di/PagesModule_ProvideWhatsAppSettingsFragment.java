/*
 * Registers WhatsAppSettingsFragment with Dagger-Android by putting its subcomponent builder into
 * the injector-factory map under the fragment's class; the subcomponent adds no modules of its
 * own.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;

/**
 * @see PagesModule_ProvideSubCategoriesFragment
 */
@dagger.Module(subcomponents = PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideWhatsAppSettingsFragment {

    /**
     * Private constructor: Dagger uses the module only through its annotations.
     */
    private PagesModule_ProvideWhatsAppSettingsFragment() {
    }

    /**
     * The builder can be bound as AndroidInjector.Factory because AndroidInjector.Builder
     * implements that factory interface.
     */
    @Binds
    @IntoMap
    @ClassKey(WhatsAppSettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WhatsAppSettingsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface WhatsAppSettingsFragmentSubcomponent extends AndroidInjector<WhatsAppSettingsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WhatsAppSettingsFragment> {
        }
    }
}
