/*
 * Injects the fragment injector into a FbVideoActivity by taking it from the provider and setting
 * the activity's fragmentInjector field. injectMembers must run on an already constructed
 * activity. The static injectFragmentInjector assigns the field directly when the caller already
 * holds the injector.
 */
package ng.jiji.app.pages.fb;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FbVideoActivity_MembersInjector implements MembersInjector<FbVideoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public FbVideoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<FbVideoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new FbVideoActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(FbVideoActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectFragmentInjector(
      FbVideoActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
