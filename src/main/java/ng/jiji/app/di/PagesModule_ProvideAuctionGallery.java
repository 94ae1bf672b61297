/*
 * Registers an injector for AuctionGalleryFragment: a child component installing ViewModelModule
 * is declared, and its builder is bound into the injector-factory map under
 * AuctionGalleryFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;

@Module(subcomponents = PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionGallery {
  private PagesModule_ProvideAuctionGallery() {}

  /**
   * The subcomponent builder itself serves as the factory, and a second entry with the same class
   * key in one map would fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(AuctionGalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionGalleryFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface AuctionGalleryFragmentSubcomponent extends AndroidInjector<AuctionGalleryFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuctionGalleryFragment> {}
  }
}
