/*
 * Registers UserSettingsPageV2 with Dagger-Android by binding its subcomponent builder into the
 * class-keyed injector-factory map. Injecting that page builds a fresh subcomponent seeded with
 * the page instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2;

/**
 * @see PagesModule_ProvideSubCategoriesFragment
 */
@dagger.Module(subcomponents = PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.class)
public abstract class PagesModule_ProvideUserSettingsPageV2 {

    private PagesModule_ProvideUserSettingsPageV2() {
    }

    @Binds
    @IntoMap
    @ClassKey(UserSettingsPageV2.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UserSettingsPageV2Subcomponent.Builder builder);

    @Subcomponent
    public interface UserSettingsPageV2Subcomponent extends AndroidInjector<UserSettingsPageV2> {

        /**
         * The builder receives the page through seedInstance before build(), which makes the page
         * itself injectable inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserSettingsPageV2> {
        }
    }
}
