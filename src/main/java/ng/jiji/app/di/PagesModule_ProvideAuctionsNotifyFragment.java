/*
 * Registers an injector for AuctionsNotifyFragment: a child component installing ViewModelModule
 * is declared, and its builder is added to the factory map under AuctionsNotifyFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;

/**
 * The module takes effect only when a parent component lists it among its modules, and the
 * subcomponents attribute makes the child a child of that parent.
 */
@Module(subcomponents = PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionsNotifyFragment {
  private PagesModule_ProvideAuctionsNotifyFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionsNotifyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionsNotifyFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface AuctionsNotifyFragmentSubcomponent extends AndroidInjector<AuctionsNotifyFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<AuctionsNotifyFragment> {}
  }
}
