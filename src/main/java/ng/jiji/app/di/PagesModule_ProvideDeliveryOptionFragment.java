/*
 * Registers an injector for DeliveryOptionFragment via a child component with no modules of its
 * own, bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;

/**
 * The subcomponents attribute attaches this child to whichever component installs the module, and
 * without that installation the map entry never exists.
 */
@Module(subcomponents = PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDeliveryOptionFragment {
  private PagesModule_ProvideDeliveryOptionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeliveryOptionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryOptionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DeliveryOptionFragmentSubcomponent extends AndroidInjector<DeliveryOptionFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<DeliveryOptionFragment> {}
  }
}
