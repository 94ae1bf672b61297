/*
 * Registers an injector for AuctionSubmitDocPage: a child component with AuctionVerifyDocsModule
 * is declared, and its builder is placed in the injector-factory map under
 * AuctionSubmitDocPage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;

@Module(subcomponents = PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.class)
public abstract class PagesModule_ProvideAuctionSubmitDocPage {

  private PagesModule_ProvideAuctionSubmitDocPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionSubmitDocPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionSubmitDocPageSubcomponent.Builder builder);

  /**
   * The agreement and verify-docs page subcomponents install this same module, but the three child
   * components are separate graphs.
   */
  @Subcomponent(modules = AuctionVerifyDocsModule.class)
  public interface AuctionSubmitDocPageSubcomponent extends AndroidInjector<AuctionSubmitDocPage> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuctionSubmitDocPage> {}
  }
}
