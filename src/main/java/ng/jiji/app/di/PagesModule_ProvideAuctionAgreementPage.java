/*
 * Registers an injector for AuctionSignAgreementPage. A child component that installs
 * AuctionVerifyDocsModule is declared, and its builder is added to the class-keyed map of injector
 * factories. An injection request for that page then builds a fresh child component and fills the
 * page's fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;

@Module(subcomponents = PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.class)
public abstract class PagesModule_ProvideAuctionAgreementPage {

  /**
   * The constructor is private because the module holds only abstract bindings and is never
   * instantiated.
   */
  private PagesModule_ProvideAuctionAgreementPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionSignAgreementPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuctionSignAgreementPageSubcomponent.Builder builder);

  @Subcomponent(modules = AuctionVerifyDocsModule.class)
  public interface AuctionSignAgreementPageSubcomponent extends AndroidInjector<AuctionSignAgreementPage> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuctionSignAgreementPage> {}
  }
}
