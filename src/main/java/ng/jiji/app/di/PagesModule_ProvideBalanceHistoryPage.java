/*
 * Registers an injector for BalanceHistoryPage: a child component installing BalanceHistoryModule
 * is declared, and its builder becomes the map entry keyed by BalanceHistoryPage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage;
import ng.jiji.app.pages.premium.mysubscription.balance_history.di.BalanceHistoryModule;

@Module(subcomponents = PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.class)
public abstract class PagesModule_ProvideBalanceHistoryPage {

  private PagesModule_ProvideBalanceHistoryPage() {}

  @Binds
  @IntoMap
  @ClassKey(BalanceHistoryPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BalanceHistoryPageSubcomponent.Builder builder);

  /**
   * BalanceHistoryModule's bindings exist only inside this child component, so other pages cannot
   * inject them, while the parent's bindings stay visible here.
   */
  @Subcomponent(modules = {BalanceHistoryModule.class})
  public interface BalanceHistoryPageSubcomponent extends AndroidInjector<BalanceHistoryPage> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BalanceHistoryPage> {}
  }
}
