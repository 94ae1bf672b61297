package ng.jiji.app.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.pages.auth_dialog.SignInDialog;
import ng.jiji.app.pages.auth_dialog.SignInDialog_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity_MembersInjector;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2_MembersInjector;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.auth.SignUpFragment_MembersInjector;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment_MembersInjector;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment_MembersInjector;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;

/**
 * Root component. Its nested classes are inner, not static, so each one can reach the outer
 * provider fields through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Shared by every nested subcomponent through DaggerAppComponent.this. It must be set before
     * the first fragment that needs Gson is injected.
     */
    private Provider<GsonProvider> gsonProvider;
    /**
     * Shared by the sign-in, sign-up and user settings subcomponents. It must be non-null before
     * any of them injects.
     */
    private Provider<TruecallerClient> truecallerClientProvider;

    /**
     * Subcomponent for the region picker activity. The fragment subcomponents below are nested
     * inside it, so their lifetime is bounded by this activity's subcomponent.
     */
    private final class RegionTreePickerActivitySubcomponentImpl implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

        @Override
        public void inject(RegionTreePickerActivity activity) {
            injectRegionTreePickerActivity(activity);
        }

        /**
         * Returns the same instance it was given so the call can be chained. inject ignores the
         * return value.
         */
        private RegionTreePickerActivity injectRegionTreePickerActivity(RegionTreePickerActivity instance) {
            // The fragment injector is fetched per injection, so fragments attached to this
            // activity are resolved through the dispatching injector as they are created.
            RegionTreePickerActivity_MembersInjector.injectFragmentInjector(instance,
                getDispatchingAndroidInjectorOfFragment());
            return instance;
        }

        /**
         * Each fragment type has an Impl that performs injection and a Builder that captures the
         * fragment first. A new fragment type needs both.
         */
        private final class BulkPricesFragmentSubcomponentImpl implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {

            /**
             * The fragment argument is accepted and dropped. Nothing in this subcomponent reads it
             * after construction.
             */
            private BulkPricesFragmentSubcomponentImpl(BulkPricesFragment fragment) {
            }

            @Override
            public void inject(BulkPricesFragment fragment) {
                injectBulkPricesFragment(fragment);
            }

            private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
                BulkPricesFragment_MembersInjector.injectGsonProvider(instance,
                        DaggerAppComponent.this.gsonProvider.get());
                return instance;
            }
        }

        /**
         * The builder keeps a single seed. Calling seedInstance twice keeps only the last
         * fragment.
         */
        private final class BulkPricesFragmentSubcomponentBuilder extends PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder {
            private BulkPricesFragment seedInstance;

            @Override
            public void seedInstance(BulkPricesFragment instance) {
                // A null fragment is rejected here with a NullPointerException rather than being
                // caught later in build(), so the failure points at the caller that passed it.
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent build() {
                // Throws IllegalStateException when seedInstance was never called, so the
                // subcomponent cannot be built without the fragment it serves.
                Preconditions.checkBuilderRequirement(seedInstance, BulkPricesFragment.class);
                // The seed reaches the constructor but is not kept, so the subcomponent holds no
                // reference to the fragment after build returns.
                return new BulkPricesFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class BizLoanFragmentSubcomponentImpl implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {
            private BizLoanFragmentSubcomponentImpl(BizLoanFragment fragment) {}

            @Override
            public void inject(BizLoanFragment fragment) {
            }
        }

        /**
         * Same contract as the other builders: the seed must be non-null and set before build.
         */
        private final class BizLoanFragmentSubcomponentBuilder extends PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder {
            private BizLoanFragment seedInstance;

            @Override
            public void seedInstance(BizLoanFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, BizLoanFragment.class);
                return new BizLoanFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class UserSettingsPageV2SubcomponentImpl implements PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent {
            private UserSettingsPageV2SubcomponentImpl(UserSettingsPageV2 instance) {}

            @Override
            public void inject(UserSettingsPageV2 page) {
                injectUserSettingsPageV2(page);
            }
            
            private UserSettingsPageV2 injectUserSettingsPageV2(UserSettingsPageV2 instance) {
                UserSettingsPageV2_MembersInjector.injectTruecallerClient(instance,
                        DaggerAppComponent.this.truecallerClientProvider.get());
                return instance;
            }
        }

        /**
         * Requires seedInstance before build, like the other builders, even though the built page
         * only uses the seed as a constructor argument.
         */
        private final class UserSettingsPageV2SubcomponentBuilder extends PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder {
            private UserSettingsPageV2 seedInstance;
            @Override
            public void seedInstance(UserSettingsPageV2 instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, UserSettingsPageV2.class);
                return new UserSettingsPageV2SubcomponentImpl(seedInstance);
            }
        }

        private final class SignInDialogSubcomponentImpl implements PagesModule_ProvideSignInDialog.SignInDialogSubcomponent {
            private SignInDialogSubcomponentImpl(SignInDialog dialog) {
            }

            @Override
            public void inject(SignInDialog dialog) {
                injectSignInDialog(dialog);
            }

            private SignInDialog injectSignInDialog(SignInDialog instance) {
                // SignInDialog and SignUpFragment draw on one provider field. Changing that
                // binding affects both auth screens at once.
                SignInDialog_MembersInjector.injectTruecallerClient(instance,
                        DaggerAppComponent.this.truecallerClientProvider.get());
                return instance;
            }
        }
        /**
         * The seed is checked twice: once for null when set, and once for presence when built.
         */
        private final class SignInDialogSubcomponentBuilder extends PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder {
            private SignInDialog seedInstance;

            @Override
            public void seedInstance(SignInDialog instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SignInDialog.class);
                return new SignInDialogSubcomponentImpl(seedInstance);
            }
        }
        private final class AuctionsNotifyFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {

            private AuctionsNotifyFragmentSubcomponentImpl(AuctionsNotifyFragment fragment) {}

            @Override
            public void inject(AuctionsNotifyFragment fragment) {
            }
        }

        private final class AuctionsNotifyFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder {
            private AuctionsNotifyFragment seedInstance;

            @Override
            public void seedInstance(AuctionsNotifyFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AuctionsNotifyFragment.class);
                return new AuctionsNotifyFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class UserDuplicateFragmentSubcomponentImpl implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {

            private UserDuplicateFragmentSubcomponentImpl(UserDuplicateFragment fragment) {
            }

            @Override
            public void inject(UserDuplicateFragment fragment) {
            }
        }

        private final class UserDuplicateFragmentSubcomponentBuilder extends PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder {
            private UserDuplicateFragment seedInstance;

            @Override
            public void seedInstance(UserDuplicateFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, UserDuplicateFragment.class);
                return new UserDuplicateFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * The class name differs from the module method name, ProvideBlockedUserFragment. Look up
         * the binding by the module name.
         */
        private final class UserBlockedFragmentSubcomponentImpl implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {
            private UserBlockedFragmentSubcomponentImpl(UserBlockedFragment fragment) {}

            @Override
            public void inject(UserBlockedFragment fragment) {
            }
        }

        private final class UserBlockedFragmentSubcomponentBuilder extends PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder {
            private UserBlockedFragment seedInstance;

            @Override
            public void seedInstance(UserBlockedFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, UserBlockedFragment.class);
                return new UserBlockedFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class EmailChangeFragmentSubcomponentImpl implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {

            private EmailChangeFragmentSubcomponentImpl(EmailChangeFragment fragment) {}

            @Override
            public void inject(EmailChangeFragment fragment) {

            }
        }

        private final class EmailChangeFragmentSubcomponentBuilder extends PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder {
            private EmailChangeFragment seedInstance;

            @Override
            public void seedInstance(EmailChangeFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, EmailChangeFragment.class);
                return new EmailChangeFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class EmailFragmentSubcomponentImpl implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {

            private EmailFragmentSubcomponentImpl(EmailFragment fragment) {
            }

            @Override
            public void inject(EmailFragment fragment) {

            }
        }

        private final class EmailFragmentSubcomponentBuilder extends PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder {
            private EmailFragment seedInstance;

            @Override
            public void seedInstance(EmailFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, EmailFragment.class);
                return new EmailFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AuctionInfoFragmentSubcomponentImpl implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {

            private AuctionInfoFragmentSubcomponentImpl(AuctionInfoFragment fragment) {}

            @Override
            public void inject(AuctionInfoFragment fragment) {}
        }

        private final class AuctionInfoFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder {
            private AuctionInfoFragment seedInstance;

            @Override
            public void seedInstance(AuctionInfoFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AuctionInfoFragment.class);
                return new AuctionInfoFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class FbVideoFragmentSubcomponentImpl implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {
            private FbVideoFragmentSubcomponentImpl(FbVideoFragment fragment) {}

            @Override
            public void inject(FbVideoFragment fragment) {
            }
        }
        private final class FbVideoFragmentSubcomponentBuilder extends PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder {
            private FbVideoFragment seedInstance;

            @Override
            public void seedInstance(FbVideoFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, FbVideoFragment.class);
                return new FbVideoFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * The class name differs from the module method name, ProvidePriceEvaluationFragment.
         * Match on the module name when looking for its binding.
         */
        private final class FreeEvaluationFragmentSubcomponentImpl implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {
            private FreeEvaluationFragmentSubcomponentImpl(FreeEvaluationFragment fragment) {}

            @Override
            public void inject(FreeEvaluationFragment fragment) {
                injectFreeEvaluationFragment(fragment);
            }
            
            private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
                // This is the same Gson source BulkPricesFragment uses. Both read the outer field
                // when inject runs.
                FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance,
                        DaggerAppComponent.this.gsonProvider.get());
                return instance;
            }
        }

        private final class FreeEvaluationFragmentSubcomponentBuilder extends PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder {
            private FreeEvaluationFragment seedInstance;

            @Override
            public void seedInstance(FreeEvaluationFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, FreeEvaluationFragment.class);
                return new FreeEvaluationFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class CheckConnectionFragmentSubcomponentImpl implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {

            private CheckConnectionFragmentSubcomponentImpl(CheckConnectionFragment fragment) {}

            @Override
            public void inject(CheckConnectionFragment fragment) {

            }
        }

        private final class CheckConnectionFragmentSubcomponentBuilder extends PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder {
            private CheckConnectionFragment seedInstance;

            @Override
            public void seedInstance(CheckConnectionFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, CheckConnectionFragment.class);
                return new CheckConnectionFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class RecentlyViewedFragmentSubcomponentImpl implements PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {

            private RecentlyViewedFragmentSubcomponentImpl(RecentlyViewedFragment fragment) {}

            @Override
            public void inject(RecentlyViewedFragment fragment) {

            }
        }

        private final class RecentlyViewedFragmentSubcomponentBuilder extends PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder {
            private RecentlyViewedFragment seedInstance;

            @Override
            public void seedInstance(RecentlyViewedFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, RecentlyViewedFragment.class);
                return new RecentlyViewedFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class SignUpFragmentSubcomponentImpl implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {
            private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {}

            @Override
            public void inject(SignUpFragment fragment) {
                injectSignUpFragment(fragment);
            }

            private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
                // This reads the same Truecaller provider as the sign-in dialog and the user
                // settings page.
                SignUpFragment_MembersInjector.injectTruecallerClient(instance,
                        DaggerAppComponent.this.truecallerClientProvider.get());
                return instance;
            }
        }

        private final class SignUpFragmentSubcomponentBuilder extends PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder {
            private SignUpFragment seedInstance;

            @Override
            public void seedInstance(SignUpFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SignUpFragment.class);
                return new SignUpFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AboutFragmentSubcomponentImpl implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {

            private AboutFragmentSubcomponentImpl(AboutFragment fragment) {}

            @Override
            public void inject(AboutFragment fragment) {

            }
        }

        private final class AboutFragmentSubcomponentBuilder extends PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder {
            private AboutFragment seedInstance;

            @Override
            public void seedInstance(AboutFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AboutFragment.class);
                return new AboutFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class DarkModeFragmentSubcomponentImpl implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {

            private DarkModeFragmentSubcomponentImpl(DarkModeFragment fragment) {}

            @Override
            public void inject(DarkModeFragment fragment) {

            }
        }

        private final class DarkModeFragmentSubcomponentBuilder extends PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder {
            private DarkModeFragment seedInstance;

            @Override
            public void seedInstance(DarkModeFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DarkModeFragment.class);
                return new DarkModeFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AdvertGalleryFragmentSubcomponentImpl implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {

            private AdvertGalleryFragmentSubcomponentImpl(AdvertGalleryFragment fragment) {}

            @Override
            public void inject(AdvertGalleryFragment fragment) {

            }
        }

        private final class AdvertGalleryFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder {
            private AdvertGalleryFragment seedInstance;

            @Override
            public void seedInstance(AdvertGalleryFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AdvertGalleryFragment.class);
                return new AdvertGalleryFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * This Impl has no matching builder in this class, so nothing here can construct it.
         */
        private final class AuctionGalleryFragmentSubcomponentImpl implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {

            private AuctionGalleryFragmentSubcomponentImpl(AuctionGalleryFragment fragment) {}

            @Override
            public void inject(AuctionGalleryFragment fragment) {

            }
        }

    }

}
