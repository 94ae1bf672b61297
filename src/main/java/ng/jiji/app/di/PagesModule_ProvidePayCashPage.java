/*
 * Provides the injector for PayCashPage: a subcomponent holding PayCashModule is created through
 * its builder, which the @Binds method registers in the factory map under PayCashPage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.premium.paycash.PayCashModule;
import ng.jiji.app.pages.premium.paycash.PayCashPage;

@Module(subcomponents = PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.class)
public abstract class PagesModule_ProvidePayCashPage {

  private PagesModule_ProvidePayCashPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(PayCashPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayCashPageSubcomponent.Builder builder);

  /**
   * PayCashModule bindings exist only in this subcomponent, so other pages cannot inject them
   * through it.
   */
  @Subcomponent(modules = PayCashModule.class)
  public interface PayCashPageSubcomponent extends AndroidInjector<PayCashPage> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PayCashPage> {

    }
  }
}
