/*
 * Makes FiltersFragment injectable via dagger-android. An injector factory keyed by
 * FiltersFragment.class enters the map, and each injection creates a FiltersFragmentSubcomponent
 * using ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.filters.FiltersFragment;

@dagger.Module(subcomponents = PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFiltersFragment {
  private PagesModule_ProvideFiltersFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FiltersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FiltersFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface FiltersFragmentSubcomponent extends AndroidInjector<FiltersFragment> {
    /**
     * seedInstance and build come from AndroidInjector.Builder; the fragment being injected is the
     * seeded instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FiltersFragment> {}
  }
}
