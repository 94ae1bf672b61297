/*
 * Registers FollowersFragment with dagger-android. Its subcomponent builder becomes the
 * AndroidInjector factory under FollowersFragment.class, and ViewModelModule is installed in that
 * subcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.followers.FollowersFragment;

@dagger.Module(subcomponents = PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFollowersFragment {
  private PagesModule_ProvideFollowersFragment() {}

  /**
   * The class key must name the exact fragment type; a duplicate key from another module would
   * stop the Dagger graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(FollowersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FollowersFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface FollowersFragmentSubcomponent extends AndroidInjector<FollowersFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FollowersFragment> {}
  }
}
