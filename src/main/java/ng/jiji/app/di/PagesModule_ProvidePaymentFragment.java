/*
 * Maps PaymentFragment.class to the builder of a subcomponent with no modules, so dagger.android
 * injects PaymentFragment using only the parent component's bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.payment.PaymentFragment;

@Module(subcomponents =
    PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePaymentFragment {

  private PagesModule_ProvidePaymentFragment() {
  }

  /**
   * A second map entry under the same class key would make the graph fail to build as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaymentFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PaymentFragmentSubcomponent
      extends AndroidInjector<PaymentFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentFragment> {

    }
  }
}
