/*
 * Registers SelectDeliveryOptionsFragment for injection through a class-keyed subcomponent
 * builder, and the subcomponent installs no modules.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSelectDeliveryFragment {
  private PagesModule_ProvideSelectDeliveryFragment() {}

  /**
   * Added to the injector factory map under the fragment's class, where a second entry with that
   * key in one graph fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(SelectDeliveryOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectDeliveryOptionsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SelectDeliveryOptionsFragmentSubcomponent
      extends AndroidInjector<SelectDeliveryOptionsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectDeliveryOptionsFragment> {}
  }
}
