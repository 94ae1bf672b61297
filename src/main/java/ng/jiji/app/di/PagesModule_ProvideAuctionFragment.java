/*
 * Registers an injector for AuctionFragment through a child component with no modules of its own,
 * whose builder becomes the map entry keyed by AuctionFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auction.AuctionFragment;

@Module(subcomponents = PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionFragment {
  private PagesModule_ProvideAuctionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionFragmentSubcomponent.Builder builder);

  /**
   * With no extra modules, only bindings visible from the parent component can reach the
   * fragment's injected fields.
   */
  @Subcomponent
  public interface AuctionFragmentSubcomponent extends AndroidInjector<AuctionFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<AuctionFragment> {}
  }
}
