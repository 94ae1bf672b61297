/*
 * Lets SearchFragment be injected by mapping its class to a subcomponent builder that is run with
 * each fragment instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.search.SearchFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSearchFragment {
  private PagesModule_ProvideSearchFragment() {}

  /**
   * The builder is bound as a wildcard AndroidInjector.Factory, so one map can hold factories for
   * many fragment types.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Builder builder);

  /**
   * ViewModelModule is installed in this subcomponent only.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchFragment> {}
  }
}
