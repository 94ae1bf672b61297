/*
 * Registers WebFragment with Dagger-Android, keying its subcomponent builder by the fragment
 * class; this subcomponent also installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.web.WebFragment;

/**
 * @see PagesModule_ProvideSubCategoriesFragment
 */
@dagger.Module(subcomponents = PagesModule_ProvideWebFragment.WebFragmentSubcomponent.class)
public abstract class PagesModule_ProvideWebFragment {

    /**
     * Private constructor keeps the module from being instantiated.
     */
    private PagesModule_ProvideWebFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(WebFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WebFragmentSubcomponent.Builder builder);

    /**
     * ViewModelModule bindings exist only inside this subcomponent, so a WebFragment injection
     * gets them alongside the parent component's bindings.
     */
    @Subcomponent(modules = {ViewModelModule.class})
    public interface WebFragmentSubcomponent extends AndroidInjector<WebFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WebFragment> {
        }
    }
}
