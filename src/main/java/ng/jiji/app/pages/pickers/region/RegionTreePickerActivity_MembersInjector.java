/*
 * Sets an activity's fragmentInjector field from a provider. injectMembers asks the provider for a
 * DispatchingAndroidInjector on each call and hands it to the static injectFragmentInjector, which
 * writes the field directly. create is a factory for the same object, and the static setter can
 * also be called on its own with an injector already in hand.
 */
package ng.jiji.app.pages.pickers.region;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RegionTreePickerActivity_MembersInjector implements MembersInjector<RegionTreePickerActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public RegionTreePickerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<RegionTreePickerActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new RegionTreePickerActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RegionTreePickerActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectFragmentInjector(RegionTreePickerActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
