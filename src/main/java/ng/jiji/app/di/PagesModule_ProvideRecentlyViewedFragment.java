/*
 * Connects RecentlyViewedFragment to class-keyed injection, so asking an injector for this
 * fragment builds a subcomponent seeded with the instance and fills its fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;

@dagger.Module(subcomponents = PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRecentlyViewedFragment {
  private PagesModule_ProvideRecentlyViewedFragment() {}

  /**
   * This goes into a multibound map, and another binding under RecentlyViewedFragment.class in the
   * same graph would be a duplicate-key build error.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentlyViewedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecentlyViewedFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface RecentlyViewedFragmentSubcomponent
      extends AndroidInjector<RecentlyViewedFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecentlyViewedFragment> {}
  }
}
