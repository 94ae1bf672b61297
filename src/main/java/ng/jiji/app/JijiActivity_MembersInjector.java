/*
 * Sets the four @Inject fields of JijiActivity from their providers. Each call to injectMembers
 * asks each provider once, in the order presenter, fragment injector, keyboard helper,
 * truecallerClient. The static inject methods assign the fields directly, so those fields must
 * stay non-private and in the same package.
 */
package ng.jiji.app;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.helper.KeyboardHeightHelper;

public final class JijiActivity_MembersInjector implements MembersInjector<JijiActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<KeyboardHeightHelper> keyboardHelperProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  public JijiActivity_MembersInjector(Provider<MainPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<KeyboardHeightHelper> keyboardHelperProvider,
      Provider<TruecallerClient> truecallerClientProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.keyboardHelperProvider = keyboardHelperProvider;
    this.truecallerClientProvider = truecallerClientProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<JijiActivity> create(
      Provider<MainPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<KeyboardHeightHelper> keyboardHelperProvider,
      Provider<TruecallerClient> truecallerClientProvider) {
    return new JijiActivity_MembersInjector(presenterProvider, fragmentInjectorProvider,
        keyboardHelperProvider, truecallerClientProvider);
  }

  @Override
  public void injectMembers(JijiActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectKeyboardHelper(instance, keyboardHelperProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
  }

  public static void injectPresenter(JijiActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFragmentInjector(JijiActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectKeyboardHelper(JijiActivity instance,
      KeyboardHeightHelper keyboardHelper) {
    instance.keyboardHelper = keyboardHelper;
  }

  public static void injectTruecallerClient(JijiActivity instance,
      TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }
}
