/*
 * Makes SellerFragment injectable by mapping its exact class to a subcomponent builder, so a
 * subclass would not match the key.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.seller.SellerFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSellerFragment {
  private PagesModule_ProvideSellerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SellerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SellerFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SellerFragmentSubcomponent extends AndroidInjector<SellerFragment> {
    /**
     * The builder's seed step binds the fragment instance inside the subcomponent before build
     * creates it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SellerFragment> {}
  }
}
