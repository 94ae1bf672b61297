package ng.jiji.app.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.advert.AdvertFragment_MembersInjector;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.AuctionFragment_MembersInjector;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment_MembersInjector;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment_MembersInjector;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;

public final class DaggerAppComponent implements AppComponent {
    /**
     * One provider field shared by every fragment subcomponent in this component. The four inject
     * methods that reach it (auction, advert, my ads, loan) read it through
     * DaggerAppComponent.this, so it must be assigned before any of them runs, or get() is called
     * on null.
     */
    private Provider<GsonProvider> gsonProvider;

    /**
     * Holds one builder and one implementation per fragment type. Every nested class is an inner
     * class, so all of them can reach both this activity's seed and the outer component's
     * providers.
     */
    private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
        /**
         * The activity this subcomponent was built for. None of the fragment subcomponents shown
         * read it.
         */
        private final JijiActivity seedInstance;

        private final class SingleSelectFragmentSubcomponentBuilder
                extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
            private SingleSelectFragment seedInstance;
            @Override
            public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent build() {
                // build refuses to return a subcomponent while seedInstance is still null. The
                // check reports SingleSelectFragment as the missing requirement, so a caller sees
                // which fragment was never seeded.
                Preconditions.checkBuilderRequirement(seedInstance, SingleSelectFragment.class);
                return new SingleSelectFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AuctionFragmentSubcomponentImpl
                implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
            /**
             * The fragment is accepted only to satisfy the builder contract and is not stored.
             * inject receives its own fragment argument, which need not be the seeded one.
             */
            private AuctionFragmentSubcomponentImpl(AuctionFragment fragment) {


            }

            @Override
            public void inject(AuctionFragment fragment) {
                // This delegates to the private helper, whose return value is dropped. The helper
                // exists so injection can also be chained where the instance is needed back.
                injectAuctionFragment(fragment);
            }

            private AuctionFragment injectAuctionFragment(AuctionFragment instance) {
                // The Gson provider is read from the enclosing component each time a fragment is
                // injected, so every AuctionFragment gets whatever that provider hands out at that
                // moment. Calling inject twice on the same fragment sets the field twice.
                AuctionFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
                return instance;
            }
        }

        private final class AuctionFragmentSubcomponentBuilder
                extends PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder {
            private AuctionFragment seedInstance;
            @Override
            public void seedInstance(AuctionFragment fragment) {
                // A null fragment fails here, at seeding time, instead of later inside build or
                // inject. After this the field is never null unless seedInstance is never called.
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent build() {
                // This guards the case where build is called without any prior seedInstance call.
                // Seeding with null has already failed in checkNotNull above.
                Preconditions.checkBuilderRequirement(seedInstance, AuctionFragment.class);
                return new AuctionFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AdvertFragmentSubcomponentImpl
                implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
            private AdvertFragmentSubcomponentImpl(AdvertFragment fragment) {


            }

            @Override
            public void inject(AdvertFragment fragment) {
                // This delegates to the private helper and ignores the returned instance.
                injectAdvertFragment(fragment);
            }

            private AdvertFragment injectAdvertFragment(AdvertFragment instance) {
                // Same single member injection as the auction page. AdvertFragment's only
                // dependency here is the shared Gson provider.
                AdvertFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
                return instance;
            }
        }

        private final class AdvertFragmentSubcomponentBuilder
                extends PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder {
            private AdvertFragment seedInstance;
            @Override
            public void seedInstance(AdvertFragment fragment) {
                // A null fragment is rejected immediately, which keeps build's requirement check
                // limited to the never-seeded case.
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent build() {
                // build throws while seedInstance is unset, so a builder cannot produce an
                // unseeded advert subcomponent.
                Preconditions.checkBuilderRequirement(seedInstance, AdvertFragment.class);
                return new AdvertFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DeliveryOptionFragmentSubcomponentImpl
                implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
            private DeliveryOptionFragmentSubcomponentImpl(DeliveryOptionFragment fragment) {
            }

            @Override
            public void inject(DeliveryOptionFragment fragment) {
            }
        }

        private final class DeliveryOptionFragmentSubcomponentBuilder
                extends PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder {
            private DeliveryOptionFragment seedInstance;

            @Override
            public void seedInstance(DeliveryOptionFragment fragment) {
                // A null fragment is rejected before it is stored.
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent build() {
                // build fails unless seedInstance ran first with a non-null fragment.
                Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionFragment.class);
                return new DeliveryOptionFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DeliveryOptionsFragmentSubcomponentImpl
                implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
            private DeliveryOptionsFragmentSubcomponentImpl(DeliveryOptionsFragment fragment) {

            }

            @Override
            public void inject(DeliveryOptionsFragment fragment) {}
        }

        private final class DeliveryOptionsFragmentSubcomponentBuilder
                extends PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder {
            private DeliveryOptionsFragment seedInstance;

            @Override
            public void seedInstance(DeliveryOptionsFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionsFragment.class);
                return new DeliveryOptionsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class StoreFragmentSubcomponentImpl
                implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
            private StoreFragmentSubcomponentImpl(StoreFragment fragment) {

            }

            @Override
            public void inject(StoreFragment fragment) {}
        }

        private final class StoreFragmentSubcomponentBuilder
                extends PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder {
            private StoreFragment seedInstance;


            @Override
            public void seedInstance(StoreFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, StoreFragment.class);
                return new StoreFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class StoresFragmentSubcomponentImpl
                implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent {
            private StoresFragmentSubcomponentImpl(StoresFragment fragment) {

            }

            @Override
            public void inject(StoresFragment fragment) {}
        }

        private final class StoresFragmentSubcomponentBuilder
                extends PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder {
            private StoresFragment seedInstance;
            @Override
            public void seedInstance(StoresFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, StoresFragment.class);
                return new StoresFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class BusinessCompanyFragmentSubcomponentImpl
                implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent {
            private BusinessCompanyFragmentSubcomponentImpl(BusinessCompanyFragment fragment) {

            }

            @Override
            public void inject(BusinessCompanyFragment fragment) {}
        }

        private final class BusinessCompanyFragmentSubcomponentBuilder
                extends PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder {
            private BusinessCompanyFragment seedInstance;
            @Override
            public void seedInstance(BusinessCompanyFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, BusinessCompanyFragment.class);
                return new BusinessCompanyFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class SellOnlineFragmentSubcomponentImpl
                implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent {
            private SellOnlineFragmentSubcomponentImpl(SellOnlineFragment fragment) {

            }

            @Override
            public void inject(SellOnlineFragment fragment) {}
        }

        private final class SellOnlineFragmentSubcomponentBuilder
                extends PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder {
            private SellOnlineFragment seedInstance;
            @Override
            public void seedInstance(SellOnlineFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SellOnlineFragment.class);
                return new SellOnlineFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class SubCategoriesFragmentSubcomponentImpl
                implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent {


            private SubCategoriesFragmentSubcomponentImpl(SubCategoriesFragment fragment) {

            }

            @Override
            public void inject(SubCategoriesFragment fragment) {}
        }

        private final class SubCategoriesFragmentSubcomponentBuilder
                extends PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder {
            private SubCategoriesFragment seedInstance;
            @Override
            public void seedInstance(SubCategoriesFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SubCategoriesFragment.class);
                return new SubCategoriesFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class HomeFragmentSubcomponentImpl
                implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent {
            private HomeFragmentSubcomponentImpl(HomeFragment fragment) {

            }

            @Override
            public void inject(HomeFragment fragment) {}
        }

        private final class HomeFragmentSubcomponentBuilder
                extends PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder {
            private HomeFragment seedInstance;
            @Override
            public void seedInstance(HomeFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
                return new HomeFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DiscountStepsFragmentSubcomponentImpl
                implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent {
            private DiscountStepsFragmentSubcomponentImpl(DiscountStepsFragment fragment) {

            }

            @Override
            public void inject(DiscountStepsFragment fragment) {}
        }

        private final class DiscountStepsFragmentSubcomponentBuilder
                extends PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder {
            private DiscountStepsFragment seedInstance;
            @Override
            public void seedInstance(DiscountStepsFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DiscountStepsFragment.class);
                return new DiscountStepsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DiscountTipsFragmentSubcomponentImpl
                implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent {
            private DiscountTipsFragmentSubcomponentImpl(DiscountTipsFragment fragment) {

            }

            @Override
            public void inject(DiscountTipsFragment fragment) {}
        }

        private final class DiscountTipsFragmentSubcomponentBuilder
                extends PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder {
            private DiscountTipsFragment seedInstance;
            @Override
            public void seedInstance(DiscountTipsFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DiscountTipsFragment.class);
                return new DiscountTipsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DiscountAdsFragmentSubcomponentImpl
                implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent {
            private DiscountAdsFragmentSubcomponentImpl(DiscountAdsFragment fragment) {

            }

            @Override
            public void inject(DiscountAdsFragment fragment) {}
        }

        private final class DiscountAdsFragmentSubcomponentBuilder
                extends PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder {
            private DiscountAdsFragment seedInstance;
            @Override
            public void seedInstance(DiscountAdsFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DiscountAdsFragment.class);
                return new DiscountAdsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DiscountFragmentSubcomponentImpl
                implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent {
            private DiscountFragmentSubcomponentImpl(DiscountFragment fragment) {

            }

            @Override
            public void inject(DiscountFragment fragment) {}
        }

        private final class DiscountFragmentSubcomponentBuilder
                extends PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder {
            private DiscountFragment seedInstance;
            @Override
            public void seedInstance(DiscountFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DiscountFragment.class);
                return new DiscountFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class MyAdsFragmentSubcomponentImpl
                implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
            private MyAdsFragmentSubcomponentImpl(MyAdsFragment fragment) {

            }

            @Override
            public void inject(MyAdsFragment fragment) {
                // This delegates to the private helper and ignores the returned instance.
                injectMyAdsFragment(fragment);
            }

            private MyAdsFragment injectMyAdsFragment(MyAdsFragment instance) {
                // MyAdsFragment is one of the four pages that need the shared Gson provider. A
                // fresh get() runs on every inject call.
                MyAdsFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
                return instance;
            }
        }

        private final class MyAdsFragmentSubcomponentBuilder
                extends PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder {
            private MyAdsFragment seedInstance;
            @Override
            public void seedInstance(MyAdsFragment fragment) {
                // A null fragment is rejected here, so the later build check only catches a
                // builder that was never seeded.
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent build() {
                // This throws while seedInstance is unset, so no my ads subcomponent exists
                // without a fragment.
                Preconditions.checkBuilderRequirement(seedInstance, MyAdsFragment.class);
                return new MyAdsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AdvertLoanFragmentSubcomponentImpl
                implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
            private AdvertLoanFragmentSubcomponentImpl(AdvertLoanFragment fragment) {


            }

            @Override
            public void inject(AdvertLoanFragment fragment) {
                // This delegates to the private helper and ignores the returned instance.
                injectAdvertLoanFragment(fragment);
            }

            private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment instance) {
                // The loan page takes the same shared Gson provider as the advert and auction
                // pages. The value is read at inject time, not when the subcomponent is built.
                AdvertLoanFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
                return instance;
            }
        }

        private final class AdvertLoanFragmentSubcomponentBuilder
                extends PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder {
            private AdvertLoanFragment seedInstance;
            @Override
            public void seedInstance(AdvertLoanFragment fragment) {
                // A null fragment is rejected before it is stored.
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent build() {
                // build requires a prior non-null seed.
                Preconditions.checkBuilderRequirement(seedInstance, AdvertLoanFragment.class);
                return new AdvertLoanFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class LeaveFeedbackFragmentSubcomponentImpl
                implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
            private LeaveFeedbackFragmentSubcomponentImpl(LeaveFeedbackFragment fragment) {

            }

            @Override
            public void inject(LeaveFeedbackFragment fragment) {}
        }

        private final class LeaveFeedbackFragmentSubcomponentBuilder
                extends PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder {
            private LeaveFeedbackFragment seedInstance;
            @Override
            public void seedInstance(LeaveFeedbackFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, LeaveFeedbackFragment.class);
                return new LeaveFeedbackFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class WhatsAppSettingsFragmentSubcomponentImpl
                implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent {
            private WhatsAppSettingsFragmentSubcomponentImpl(WhatsAppSettingsFragment fragment) {

            }

            @Override
            public void inject(WhatsAppSettingsFragment fragment) {}
        }

        private final class WhatsAppSettingsFragmentSubcomponentBuilder
                extends PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder {
            private WhatsAppSettingsFragment seedInstance;
            @Override
            public void seedInstance(WhatsAppSettingsFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, WhatsAppSettingsFragment.class);
                return new WhatsAppSettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class FeedbackSettingsFragmentSubcomponentImpl
                implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent {
            private FeedbackSettingsFragmentSubcomponentImpl(FeedbackSettingsFragment fragment) {

            }

            @Override
            public void inject(FeedbackSettingsFragment fragment) {}
        }

        private final class FeedbackSettingsFragmentSubcomponentBuilder
                extends PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder {
            private FeedbackSettingsFragment seedInstance;
        }
    }
}
