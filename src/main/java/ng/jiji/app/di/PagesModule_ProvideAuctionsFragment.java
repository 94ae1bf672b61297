/*
 * Registers an injector for AuctionsFragment via a child component with no modules of its own,
 * bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auctions.AuctionsFragment;

@Module(subcomponents = PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionsFragment {
  private PagesModule_ProvideAuctionsFragment() {}

  /**
   * The parameter type is the subcomponent builder, which already implements
   * AndroidInjector.Factory, so no separate factory class is needed.
   */
  @Binds
  @IntoMap
  @ClassKey(AuctionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AuctionsFragmentSubcomponent extends AndroidInjector<AuctionsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuctionsFragment> {}
  }
}
