/*
 * Registers an injector for AuctionInfoFragment by declaring a child component that installs
 * ViewModelModule and adding its builder to the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;

@Module(subcomponents = PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionInfoFragment {
  private PagesModule_ProvideAuctionInfoFragment() {}

  /**
   * The lookup matches on the fragment's runtime class, so this key must be the exact class being
   * injected.
   */
  @Binds
  @IntoMap
  @ClassKey(AuctionInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionInfoFragmentSubcomponent.Builder builder);

  /**
   * The child graph holds ViewModelModule's bindings plus everything the parent component exposes.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface AuctionInfoFragmentSubcomponent extends AndroidInjector<AuctionInfoFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<AuctionInfoFragment> {}
  }
}
