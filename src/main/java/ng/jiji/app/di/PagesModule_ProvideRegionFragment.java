/*
 * Makes RegionFragment injectable through class-keyed lookup of a subcomponent builder whose
 * subcomponent adds ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.region.RegionFragment;

/**
 * Listing the subcomponent here attaches it as a child of the installing component, giving it that
 * component's bindings too.
 */
@dagger.Module(subcomponents = PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRegionFragment {
  private PagesModule_ProvideRegionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RegionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegionFragmentSubcomponent.Builder builder);

  /**
   * A new one is created for each injection and is not shared across fragments.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface RegionFragmentSubcomponent extends AndroidInjector<RegionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegionFragment> {}
  }
}
