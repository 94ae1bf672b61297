/*
 * Declares a Dagger subcomponent that injects DuplicateAccountPage using DuplicateAccountModule's
 * bindings. Its builder is added to the multibound AndroidInjector factory map under
 * DuplicateAccountPage's class key, so injecting that page goes through this subcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.blocked_user.duplicate.di.DuplicateAccountModule;
import ng.jiji.app.pages.blocked_user.duplicate.view.DuplicateAccountPage;

@Module(subcomponents = {
    PagesModule_ProvideDuplicateAccountPage.DuplicateAccountPageSubcomponent.class
})
public abstract class PagesModule_ProvideDuplicateAccountPage {
  private PagesModule_ProvideDuplicateAccountPage() {
  }

  // @Binds can map the builder directly because AndroidInjector.Builder implements
  // AndroidInjector.Factory, so no provider body is needed.
  @Binds
  @IntoMap
  @ClassKey(DuplicateAccountPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DuplicateAccountPageSubcomponent.Builder builder);

  @Subcomponent(modules = {
      DuplicateAccountModule.class
  })
  public interface DuplicateAccountPageSubcomponent extends AndroidInjector<DuplicateAccountPage> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DuplicateAccountPage> {}
  }
}
