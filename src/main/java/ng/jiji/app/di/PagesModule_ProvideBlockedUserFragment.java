/*
 * Registers an injector for UserBlockedFragment through a child component with no modules of its
 * own, whose builder is bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;

@Module(subcomponents = PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBlockedUserFragment {
  private PagesModule_ProvideBlockedUserFragment() {}

  /**
   * The injector is found by the fragment's runtime class, so a subclass of UserBlockedFragment
   * would not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(UserBlockedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserBlockedFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UserBlockedFragmentSubcomponent extends AndroidInjector<UserBlockedFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<UserBlockedFragment> {}
  }
}
