/*
 * Registers an injector for AuctionVerifyDocsPage: a child component that installs
 * AuctionVerifyDocsModule is declared, and its builder serves as the map entry keyed by
 * AuctionVerifyDocsPage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;

@Module(subcomponents = PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.class)
public abstract class PagesModule_ProvideAuctionVerifyDocsPage {

  private PagesModule_ProvideAuctionVerifyDocsPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionVerifyDocsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionVerifyDocsPageSubcomponent.Builder builder);

  @Subcomponent(modules = AuctionVerifyDocsModule.class)
  public interface AuctionVerifyDocsPageSubcomponent extends AndroidInjector<AuctionVerifyDocsPage> {
    /**
     * The builder takes the page instance itself as a seed, so bindings in AuctionVerifyDocsModule
     * can depend on the page being injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuctionVerifyDocsPage> {}
  }
}
