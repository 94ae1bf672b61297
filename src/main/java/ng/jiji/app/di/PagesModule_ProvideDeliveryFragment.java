/*
 * Registers an injector for DeliveryOptionsFragment through a child component with no modules of
 * its own, whose builder is bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;

@Module(subcomponents = PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDeliveryFragment {
  private PagesModule_ProvideDeliveryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeliveryOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryOptionsFragmentSubcomponent.Builder builder);

  /**
   * This is separate from the DeliveryOptionFragment subcomponent, because the lookup is by exact
   * class and each class needs its own entry.
   */
  @Subcomponent
  public interface DeliveryOptionsFragmentSubcomponent extends AndroidInjector<DeliveryOptionsFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<DeliveryOptionsFragment> {}
  }
}
