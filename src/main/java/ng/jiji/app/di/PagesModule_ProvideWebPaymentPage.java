/*
 * Registers WebPaymentPage with Dagger-Android: its subcomponent builder is the factory stored
 * under the page's class key, and the subcomponent installs WebPaymentModule for page-specific
 * bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.premium.webpayment.WebPaymentModule;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;

/**
 * @see PagesModule_ProvideSubCategoriesFragment
 */
@dagger.Module(subcomponents = PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.class)
public abstract class PagesModule_ProvideWebPaymentPage {

    private PagesModule_ProvideWebPaymentPage() {
    }

    @Binds
    @IntoMap
    @ClassKey(WebPaymentPage.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WebPaymentPageSubcomponent.Builder builder);

    /**
     * WebPaymentModule is installed here rather than in the parent, so its bindings are visible
     * only while a WebPaymentPage is being injected.
     */
    @Subcomponent(modules = {WebPaymentModule.class})
    public interface WebPaymentPageSubcomponent extends AndroidInjector<WebPaymentPage> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WebPaymentPage> {
        }
    }
}
