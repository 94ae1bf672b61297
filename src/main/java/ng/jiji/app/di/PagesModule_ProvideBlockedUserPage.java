/*
 * Declares a Dagger subcomponent that injects BlockedUserPage using BlockedUserModule's bindings.
 * Its builder goes into the multibound map of AndroidInjector factories under BlockedUserPage's
 * class key, so that page's injection request resolves through it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.blocked_user.blocked.BlockedUserModule;
import ng.jiji.app.pages.blocked_user.blocked.BlockedUserPage;

@Module(subcomponents = {
    PagesModule_ProvideBlockedUserPage.BlockedUserPageSubcomponent.class
})
public abstract class PagesModule_ProvideBlockedUserPage {
  // The private constructor keeps this abstract module from being instantiated; Dagger reads only
  // its annotations.
  private PagesModule_ProvideBlockedUserPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(BlockedUserPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BlockedUserPageSubcomponent.Builder builder);

  @Subcomponent(modules = {
      BlockedUserModule.class
  })
  public interface BlockedUserPageSubcomponent extends AndroidInjector<BlockedUserPage> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BlockedUserPage> {}
  }
}
