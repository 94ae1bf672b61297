package ng.jiji.app.di;

import javax.inject.Provider;
import ng.jiji.app.pages.fb.FbVideoActivity;

/**
 * Generated component; edits here are overwritten when the annotation processor regenerates it, so
 * changes belong in the modules and component interfaces.
 */
public final class DaggerAppComponent implements AppComponent {
  // FbVideoActivity subcomponent: holds providers for the subcomponent builders of the
  // fragments and pages it can host; its constructor sets it up through the outer class.
  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
    /**
     * Each field holds a provider of a fresh subcomponent builder, so a new builder is made per
     * injection request rather than one shared instance.
     */
    private Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder> whatsAppSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;

    /**
     * Fields stay null until initialize runs; reading any of them before the constructor finishes
     * would hit a null provider.
     */
    private Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder> userSettingsPageV2SubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder> sellerFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder> similarFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder> webFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder> sellOnlineFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder> userDuplicateFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder> webPaymentPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder> singleSelectFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder> selectDeliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder> signInDialogSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder> userBlockedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder> signUpFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder> storesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder> storeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder> subCategoriesFragmentSubcomponentBuilderProvider;

    /**
     * Private so only the enclosing component can create this subcomponent; the activity instance
     * passed in is what the subcomponent is bound to.
     */
    private FbVideoActivitySubcomponentImpl(FbVideoActivity activity) {
      // Must run before the subcomponent is used, because it is the only place the builder
      // provider fields are assigned.
      initialize(activity);
    }

  }
}
