package ng.jiji.app.di;

import android.app.Activity;
import android.app.Application;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreManager;
import androidx.lifecycle.ViewModelStoreManager_Factory;
import androidx.lifecycle.ViewModelStoreManager_MembersInjector;

import com.facebook.appevents.AppEventsLogger;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.analytics.impressions.ListingCTRTracker_Factory;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiActivity_MembersInjector;
import ng.jiji.app.JijiApp;
import ng.jiji.app.JijiApp_MembersInjector;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.LifecycleTracker_Factory;
import ng.jiji.app.MainPresenter;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.events.EventTracker_Factory;
import ng.jiji.app.analytics.events.EventsLogger;
import ng.jiji.app.analytics.events.EventsLogger_Factory;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.analytics.impressions.ImpressionsStorage_Factory;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.ApiCrm_Factory;
import ng.jiji.app.api.Api_Factory;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.client.AuctionWebSocketClient_Factory;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.AudioWaveFormsClient_Factory;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.ChatWebSocketClient_Factory;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.client.TruecallerClient_Factory;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.AppPreferences_Factory;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.ConfigProvider_Factory;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.HintsPrefs_Factory;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.Prefs_Factory;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.UserPreferences_Factory;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs_Factory;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.helper.KeyboardHeightHelper_Factory;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManager_Factory;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.managers.RateAppManager_Factory;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.managers.UserContentManager_Factory;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager_Factory;
import ng.jiji.app.navigation.RouterGateway_Factory;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.navigation.RouterImpl_Factory;
import ng.jiji.app.navigation.RouterImpl_MembersInjector;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.ApiService_Factory;
import ng.jiji.app.net.UrlPreprocessor;
import ng.jiji.app.net.UrlPreprocessor_Factory;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.cookies.PrefsCookieStore_Factory;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler_Factory;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.net.retrofit.HeaderInterceptor_Factory;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.net.time.TimeProvider_Factory;
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter;
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel;
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage_MembersInjector;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel_Factory;
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage_MembersInjector;
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPresenter;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPresenter;
import ng.jiji.app.pages.auth.otp.AuthOtpModel;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage_MembersInjector;
import ng.jiji.app.pages.auth.otp.AuthOtpPresenter;
import ng.jiji.app.pages.auth_dialog.SignInDialog;
import ng.jiji.app.pages.auth_dialog.SignInDialog_MembersInjector;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.base.ViewModelFactory_Factory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel_Factory;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService_Factory;
import ng.jiji.app.pages.chat.model.StickerLoader;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.fb.FbVideoActivity_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.fb.FbVideoViewModel;
import ng.jiji.app.pages.fb.FbVideoViewModel_Factory;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel_Factory;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage_MembersInjector;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter;
import ng.jiji.app.pages.opinions.feedback_appeal.model.FeedbackAppealModel;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel_Factory;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity_MembersInjector;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage_MembersInjector;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPresenter;
import ng.jiji.app.pages.premium.mysubscription.balance_history.repository.BalanceHistoryRepository;
import ng.jiji.app.pages.premium.paycash.PayCashModel;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage_MembersInjector;
import ng.jiji.app.pages.premium.paycash.PayCashPresenter;
import ng.jiji.app.pages.premium.webpayment.WebPaymentModel;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage_MembersInjector;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPresenter;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsPresenter;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel_Factory;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity_MembersInjector;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberPresenter;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel_Factory;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2_MembersInjector;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.ContextUtilsProvider_Factory;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.provider.GsonProvider_Factory;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.service.alarms.JobsManager_Factory;
import ng.jiji.app.sessions.SessionManager;
import ng.jiji.app.sessions.SessionManager_Factory;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.CategoriesProvider_Factory;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.FavoritesCache_Factory;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.PremiumBadgesProvider_Factory;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.RegionsProvider_Factory;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.trackers.ScreenViewsTracker_Factory;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.SessionViewsManager_Factory;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel_Factory;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.advert.AdvertFragment_MembersInjector;
import ng.jiji.app.ui.advert.AdvertViewModel;
import ng.jiji.app.ui.advert.AdvertViewModel_Factory;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsConverter_Factory;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment_MembersInjector;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.adverts.AdvertsViewModel_Factory;
import ng.jiji.app.ui.adverts.FiltersManager;
import ng.jiji.app.ui.adverts.FiltersManager_Factory;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter_Factory;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.AuctionFragment_MembersInjector;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.AuctionViewModel_Factory;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel_Factory;
import ng.jiji.app.ui.auctions.AuctionConverter;
import ng.jiji.app.ui.auctions.AuctionConverter_Factory;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.auctions.AuctionPrefs_Factory;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.AuctionsViewModel_Factory;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel_Factory;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.auth.SignUpFragment_MembersInjector;
import ng.jiji.app.ui.auth.SignUpViewModel;
import ng.jiji.app.ui.auth.SignUpViewModel_Factory;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance.BalanceViewModel_Factory;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment_MembersInjector;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel_Factory;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chat.ChatViewModel_Factory;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel_Factory;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.faq.FaqViewModel;
import ng.jiji.app.ui.faq.FaqViewModel_Factory;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.filters.FiltersViewModel_Factory;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.followers.FollowersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel_Factory;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment_MembersInjector;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel_Factory;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.GalleryViewModel;
import ng.jiji.app.ui.gallery.GalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel_Factory;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.home.HomeViewModel_Factory;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel_Factory;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel_Factory;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing.LandingViewModel;
import ng.jiji.app.ui.landing.LandingViewModel_Factory;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel_Factory;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment_MembersInjector;
import ng.jiji.app.ui.loan.AdvertLoanViewModel;
import ng.jiji.app.ui.loan.AdvertLoanViewModel_Factory;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment_MembersInjector;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.MyAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel_Factory;
import ng.jiji.app.ui.payment.PaymentFragment;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel_Factory;
import ng.jiji.app.ui.post_ad.AdvertFormRepository;
import ng.jiji.app.ui.post_ad.AdvertFormRepository_Factory;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.FieldsManager_Factory;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment_MembersInjector;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.PostAdViewModel_Factory;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment_MembersInjector;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel_Factory;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel_Factory;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel_Factory;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel_Factory;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment_MembersInjector;
import ng.jiji.app.ui.rate_app.RateAppViewModel;
import ng.jiji.app.ui.rate_app.RateAppViewModel_Factory;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.region.RegionViewModel;
import ng.jiji.app.ui.region.RegionViewModel_Factory;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.saved.SavedViewModel;
import ng.jiji.app.ui.saved.SavedViewModel_Factory;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.search.SearchViewModel;
import ng.jiji.app.ui.search.SearchViewModel_Factory;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel_Factory;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.select.SingleSelectViewModel;
import ng.jiji.app.ui.select.SingleSelectViewModel_Factory;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.seller.SellerViewModel;
import ng.jiji.app.ui.seller.SellerViewModel_Factory;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.SettingsViewModel;
import ng.jiji.app.ui.settings.SettingsViewModel_Factory;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel_Factory;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel_Factory;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel_Factory;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.EmailViewModel;
import ng.jiji.app.ui.settings.email.EmailViewModel_Factory;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel_Factory;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel_Factory;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel_Factory;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel_Factory;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.similar.SimilarViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel_Factory;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.ui.web.WebViewModel;
import ng.jiji.app.ui.web.WebViewModel_Factory;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.app.windows.image.ImagePreviewViewModel_Factory;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.FileUtils_Factory;
import ng.jiji.utils.lifecycle.LifecycleManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Generated dependency container; the constructor wires all providers on creation.
/**
 * Root object graph for the application. Every field holds a Provider. A provider wrapped in
 * DoubleCheck returns one shared instance for the life of this component. A bare factory builds a
 * new object on every get().
 */
/**
 * Dagger component that builds every provider by hand and exposes a single ViewModel factory
 * backed by a class-to-provider map. Fields are assigned in the initialize methods, so a provider
 * is null until the method that sets it has run.
 */
/**
 * Implements AppComponent with one Provider field per binding, and builds the application object
 * graph around the single Application passed to the Builder.
 */
/**
 * Generated component; edits here are overwritten when the annotation processor regenerates it, so
 * changes belong in the modules and component interfaces.
 */
/**
 * Root component for the app. It holds one builder provider per activity, and each activity
 * subcomponent adds its own providers for the pages and fragments it can inject.
 */
/**
 * Implements AppComponent. It holds one nested subcomponent per activity that takes part in
 * Android injection; this part shows the one for FbVideoActivity.
 */
/**
 * Root injector for AppComponent. The nested classes read its provider fields directly, so each
 * bound dependency is reached through a single field here.
 */
/**
 * Hand-written code must not build this graph any other way: the nested builders and subcomponents
 * read gsonProvider from this outer instance, so it has to be assigned before any inject call or
 * gsonProvider.get() throws a NullPointerException.
 */
/**
 * Root component that holds the app-wide providers the fragment subcomponents below read from when
 * they fill a fragment's members.
 */
/**
 * Component implementation whose provider fields are read by every nested subcomponent. The
 * providers must be set before any page is injected, or the getters below fail on a null provider.
 */
/**
 * Dagger-style component: each page subcomponent builds its presenter graph afresh on every inject
 * call, reading the shared providers held here. Nothing page-scoped outlives the page it was built
 * for.
 */
/**
 * Root object graph of the app. Inner classes are non-static so each subcomponent can reach the
 * shared gateway, cache and other bindings through DaggerAppComponent.this.
 */
/**
 * Root component. It holds one builder provider per activity, and each activity subcomponent holds
 * the providers for the fragments that can be injected inside it.
 */
/**
 * Top-level injector that implements AppComponent. Screen-level subcomponents are nested inside it
 * so that they can reach the outer component's bindings without passing them through constructors.
 */
/**
 * Root component. Its nested classes are inner, not static, so each one can reach the outer
 * provider fields through DaggerAppComponent.this.
 */
/**
 * Implements AppComponent by passing values straight to constructors and member injectors. The
 * Provider fields below are shared by every nested subcomponent, so whatever scoping they carry
 * applies app-wide, while the get* helpers in the nested classes build fresh objects on every
 * call.
 */
/**
 * Each page or fragment gets its own object graph through a nested builder and implementation
 * pair. Only the Gson, GsonProvider, ApiService and ProfileManager providers and the application
 * object are shared across those graphs.
 */
/**
 * Implements AppComponent by wiring each screen's dependencies by hand. The application instance
 * and the three top-level providers are shared by every subcomponent built from this object.
 */
/**
 * Root component: the provider fields hold the app-wide bindings that every activity subcomponent
 * below reads directly instead of receiving copies.
 */
/**
 * The raw (Provider) casts in the map builder below widen each typed Provider of a subcomponent
 * Builder to Provider<AndroidInjector.Factory<?>>. The compiler cannot check that conversion, so
 * it reports unchecked and rawtypes warnings, which this annotation hides. Because the casts are
 * unchecked, a provider whose builder is not an AndroidInjector.Factory would compile without
 * complaint. It would fail only at runtime, at the point where the value is used as a factory.
 */
/**
 * Root component for the app's dependency graph. It holds one subcomponent per activity, each
 * wiring the screens that live inside that activity.
 */
/**
 * This is the application-level implementation of AppComponent. Fragment subcomponents are nested
 * under the activity subcomponent, so each one is reached through a JijiActivity subcomponent.
 */
/**
 * Root component. It holds the shared providers and the Application, and it owns one inner
 * subcomponent type per injectable activity or fragment. The inner classes are non-static so they
 * can read these fields directly.
 */
/**
 * The root component holds application-wide providers and the Application. Nested subcomponents
 * read these fields directly.
 */
/**
 * Root of the object graph: holds the app-wide providers and the Application, and builds
 * per-screen objects through the nested activity subcomponent. Screens never construct their
 * dependencies themselves.
 */
/**
 * Root component that holds the application and the API service provider shared by all
 * subcomponents below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  /**
   * Final and set once in the constructor, unlike the provider fields below, which are assigned
   * later inside the initialize steps and so cannot be final.
   */
  /**
   * Held so that per-fragment objects such as StickerLoader can be built from the application
   * rather than from a fragment.
   */
  /**
   * Passed to every StickerLoader built below, so loaders are tied to the application's lifetime
   * rather than to a screen.
   */
  /**
   * Handed to the leads cache and the inspection booking prefs. Every graph that builds those uses
   * this one application object.
   */
  /**
   * Final and set once with the component. It is the only context that the nested subcomponents
   * hand to objects they create, as getStickerLoader shows.
   */
  /**
   * The Application is used as the context for objects that outlive a single page, such as
   * StickerLoader.
   */
    /**
     * Passed straight to the prefs and cache classes that need a Context. It is the Application
     * rather than an activity, so those objects cannot keep a screen alive.
     */
  private final Application application;

  /**
   * The provider fields are non-final because the initialize steps assign them after the
   * constructor starts. None of them is set at declaration, so reading one before both initialize
   * steps finish would see null.
   */
  private Provider<Application> applicationProvider;

  private Provider<FileUtils> fileUtilsProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  /**
   * The OkHttpClient, Retrofit and JijiApi providers are held as separate fields, so each can be
   * obtained without going through the others.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<IUrlCache> provideNetworkCacheProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  /**
   * Both a raw Gson provider and a GsonProvider wrapper are kept; they are different types, so one
   * cannot stand in for the other.
   */
  /**
   * Distinct from gsonProvider: this one yields Gson itself and is what the API and model classes
   * take, while gsonProvider yields the GsonProvider wrapper.
   */
    /**
     * Source of the Gson passed to every converter, API model and gateway built below. Swapping
     * its binding changes JSON handling for all of them at once.
     */
  private Provider<Gson> provideGsonProvider;

  /**
   * Read by the BulkPricesFragment and FreeEvaluationFragment injections. It has the same rule:
   * assign it before either of those runs.
   */
    /**
     * This field is shared by every subcomponent nested in this class. It is not final, so it has
     * to be assigned before the first auction fragment injection reads it.
     */
  /**
   * Shared by every fragment subcomponent below; each inject that needs a GsonProvider calls get()
   * at injection time, so whether two fragments receive the same instance depends on how this
   * provider is bound.
   */
  /**
   * Read by the PostAdFragment injection, which calls get() once per injected fragment.
   */
    /**
     * Shared by every nested subcomponent through DaggerAppComponent.this. It must be set before
     * the first fragment that needs Gson is injected.
     */
  /**
   * Read on every AuctionFragment injection through the outer-instance reference, so it must be
   * assigned before any AuctionFragment subcomponent injects; if it is still null at that point,
   * get() throws a NullPointerException.
   */
  /**
   * Every subcomponent below reads this one outer field, which is why the nested classes are inner
   * rather than static. Each injection calls get() again, so whether fragments share one
   * GsonProvider depends on how this provider is bound, not on these classes.
   */
  /**
   * Read by post-ad injection on every inject call.
   */
  /**
   * App-level providers shared by all subcomponents. They are read through
   * DaggerAppComponent.this, so inner subcomponents never hold copies of them.
   */
    /**
     * One provider field shared by every fragment subcomponent in this component. The four inject
     * methods that reach it (auction, advert, my ads, loan) read it through
     * DaggerAppComponent.this, so it must be assigned before any of them runs, or get() is called
     * on null.
     */
  /**
   * Not final because it is assigned after the component is constructed. It must be set before any
   * fragment subcomponent calls inject, or the get() in the injectors throws a
   * NullPointerException.
   */
  private Provider<GsonProvider> gsonProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<JijiApi> provideJijiApiProvider;

  private Provider<LifecycleManager> provideLifecycleManagerProvider;

  private Provider<TimeProvider> timeProvider;

  private Provider<UrlPreprocessor> urlPreprocessorProvider;

  private Provider<Api> apiProvider;

  private Provider<ApiCrm> apiCrmProvider;

  /**
   * Read lazily through get() at injection time, never at subcomponent construction, so each page
   * receives whatever the provider yields when inject runs.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<AuctionPrefs> auctionPrefsProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<AdjustEventsLogger> provideAdjustLoggerProvider;

  private Provider<AppEventsLogger> provideAppEventsLoggerProvider;

  private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<Prefs> prefsProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<EventsLogger> eventsLoggerProvider;

  private Provider<ScreenViewsTracker> screenViewsTrackerProvider;

  private Provider<FavoritesCache> favoritesCacheProvider;

  private Provider<CategoriesProvider> categoriesProvider;

  private Provider<RegionsProvider> regionsProvider;

  private Provider<AuctionConverter> auctionConverterProvider;

  private Provider<JobsManager> jobsManagerProvider;

  /**
   * Both the concrete SponsoredAdsManager provider and the ISponsoredAdsManager provider below are
   * kept, so code asking for the interface and code asking for the class each have their own
   * provider field.
   */
  private Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * Provider for the ISponsoredAdsManager interface, held apart from the concrete
   * SponsoredAdsManager provider above.
   */
  private Provider<ISponsoredAdsManager> provideSponsoredAdsManagerProvider;

  /**
   * Read by the UserSettingsPageV2, SignUpFragment and SignInDialog injections. It must be set
   * before any of them runs, or get() fails with a NullPointerException.
   */
    /**
     * Shared by the sign-in, sign-up and user settings subcomponents. It must be non-null before
     * any of them injects.
     */
  private Provider<TruecallerClient> truecallerClientProvider;

  private Provider<PremiumBadgesProvider> premiumBadgesProvider;

  private Provider<FieldsManager> fieldsManagerProvider;

  private Provider<AdvertFormRepository> advertFormRepositoryProvider;

  private Provider<SessionViewsManager> sessionViewsManagerProvider;

  private Provider<AboutViewModel> aboutViewModelProvider;

  private Provider<AdultConfirmationViewModel> adultConfirmationViewModelProvider;

  private Provider<AdvertGalleryViewModel> advertGalleryViewModelProvider;

  private Provider<AdvertLoanViewModel> advertLoanViewModelProvider;

  private Provider<AdvertViewModel> advertViewModelProvider;

  private Provider<AdvertsConverter> advertsConverterProvider;

  private Provider<AdvertsViewModel> advertsViewModelProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<AuctionGalleryViewModel> auctionGalleryViewModelProvider;

  private Provider<AuctionInfoViewModel> auctionInfoViewModelProvider;

  private Provider<AuctionViewModel> auctionViewModelProvider;

  private Provider<AuctionWebSocketClient> auctionWebSocketClientProvider;

  private Provider<AuctionsNotifyViewModel> auctionsNotifyViewModelProvider;

  private Provider<AuctionsViewModel> auctionsViewModelProvider;

  private Provider<AudioWaveFormsClient> audioWaveFormsClientProvider;

  private Provider<BalanceViewModel> balanceViewModelProvider;

  private Provider<BizLoanViewModel> bizLoanViewModelProvider;

  private Provider<BulkPricesViewModel> bulkPricesViewModelProvider;

  private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;

  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private Provider<ChatsViewModel> chatsViewModelProvider;

  private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;

  private Provider<ConfigProvider> configProvider;

  /**
   * Holds a Builder for an activity subcomponent, not the activity itself; a new subcomponent is
   * built from it each time it is asked for. The other ActivityModule_ builder fields work the
   * same way.
   */
  /**
   * Each activity field holds a provider of a subcomponent builder, not a ready instance. Asking
   * the provider for a builder creates a fresh subcomponent for each activity instance, so state
   * scoped to one screen is not shared with the next.
   */
  private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder> confirmPhoneNumberActivitySubcomponentBuilderProvider;

  private Provider<ContextUtilsProvider> contextUtilsProvider;

  private Provider<DarkModeViewModel> darkModeViewModelProvider;

  private Provider<DefaultHttpHeaderHandler> defaultHttpHeaderHandlerProvider;

  private Provider<DeliveryOptionViewModel> deliveryOptionViewModelProvider;

  private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;

  private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

  private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;

  private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;

  private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;

  private Provider<DiscountViewModel> discountViewModelProvider;

  private Provider<EmailChangeViewModel> emailChangeViewModelProvider;

  private Provider<EmailViewModel> emailViewModelProvider;

  private Provider<FaqViewModel> faqViewModelProvider;

  private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder> fbVideoActivitySubcomponentBuilderProvider;

  private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;

  private Provider<FiltersManager> filtersManagerProvider;

  private Provider<FiltersViewModel> filtersViewModelProvider;

  private Provider<FollowersViewModel> followersViewModelProvider;

  private Provider<FreeEvaluationViewModel> freeEvaluationViewModelProvider;

  private Provider<GalleryViewModel> galleryViewModelProvider;

  private Provider<GroupFieldEditorViewModel> groupFieldEditorViewModelProvider;

  private Provider<HintsPrefs> hintsPrefsProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder> imagePreviewActivitySubcomponentBuilderProvider;

  private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;

  private Provider<ImpressionsStorage> impressionsStorageProvider;

  private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;

  /**
   * The subcomponent type is named JijiActivitySubcomponent although it sits under
   * ActivityModule_MainActivity; both names are used exactly as they appear.
   */
  /**
   * These provider fields are not final and are assigned outside their declaration. They must be
   * set before any subcomponent builds its injector map, because ImmutableMap rejects null values
   * with a NullPointerException.
   */
  /**
   * Keyed under JijiActivity.class in the injector map below, even though the module name says
   * MainActivity. Lookup goes by the key class, so renaming the module does not change which
   * activity is served.
   */
  // Top-level builder providers, one per Activity. They live on the outer component so that every
  // Activity subcomponent can reach them through DaggerAppComponent.this. These fields are not
  // final, so each must be assigned before the class-to-provider map is built. Otherwise the map
  // would hold null values, and Guava's ImmutableMap rejects null values.
  private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder> jijiActivitySubcomponentBuilderProvider;

  /**
   * Read only by the ChatDialogFragment injection.
   */
  /**
   * Used only by chat dialog injection.
   */
  private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;

  private Provider<KycService> kycServiceProvider;

  private Provider<KycViewModel> kycViewModelProvider;

  private Provider<LandingDiscountViewModel> landingDiscountViewModelProvider;

  private Provider<LandingViewModel> landingViewModelProvider;

  private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;

  private Provider<ListingCTRTracker> listingCTRTrackerProvider;

  /**
   * Maps each ViewModel class to the provider that builds it. A key is a Class object, so one
   * class can have only one entry. A class with no entry has no provider here.
   */
	/**
	 * Map from ViewModel class to the provider that creates it. It is the only input to the
	 * ViewModel factory, so a ViewModel missing from this map cannot be built through that
	 * factory.
	 */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<MyAdsViewModel> myAdsViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<PhoneAddConfirmSmsViewModel> phoneAddConfirmSmsViewModelProvider;

  private Provider<PhoneAddViewModel> phoneAddViewModelProvider;

  private Provider<PhoneChangeConfirmCallViewModel> phoneChangeConfirmCallViewModelProvider;

  private Provider<PhoneChangeVariantsViewModel> phoneChangeVariantsViewModelProvider;

  private Provider<PhoneChangeViewModel> phoneChangeViewModelProvider;

  private Provider<PhoneConfirmViewModel> phoneConfirmViewModelProvider;

  private Provider<PhoneNumbersViewModel> phoneNumbersViewModelProvider;

  private Provider<PostAdViewModel> postAdViewModelProvider;

  private Provider<PrefsCookieStore> prefsCookieStoreProvider;

  private Provider<ProSalesAdsViewModel> proSalesAdsViewModelProvider;

  private Provider<ProSalesAdvertViewModel> proSalesAdvertViewModelProvider;

  private Provider<ProSalesBidViewModel> proSalesBidViewModelProvider;

  private Provider<ProSalesDailyBudgetViewModel> proSalesDailyBudgetViewModelProvider;

  private Provider<ProSalesGuidesViewModel> proSalesGuidesViewModelProvider;

  private Provider<ProSalesStepsViewModel> proSalesStepsViewModelProvider;

  private Provider<ProSalesTipsViewModel> proSalesTipsViewModelProvider;

  private Provider<ProSalesViewModel> proSalesViewModelProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder> rangeFilterPickerActivitySubcomponentBuilderProvider;

  private Provider<RangeFilterViewModel> rangeFilterViewModelProvider;

  private Provider<RateAppManager> rateAppManagerProvider;

  private Provider<RateAppViewModel> rateAppViewModelProvider;

  private Provider<RecentlyViewedViewModel> recentlyViewedViewModelProvider;

  private Provider<RechargeBalanceViewModel> rechargeBalanceViewModelProvider;

  private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder> regionTreePickerActivitySubcomponentBuilderProvider;

  private Provider<RegionViewModel> regionViewModelProvider;

  private Provider<ReplyDialogViewModel> replyDialogViewModelProvider;

  private Provider<SavedViewModel> savedViewModelProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<SelectDeliveryOptionsViewModel> selectDeliveryOptionsViewModelProvider;

  private Provider<SellOnlineViewModel> sellOnlineViewModelProvider;

  private Provider<SellerViewModel> sellerViewModelProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<SignUpViewModel> signUpViewModelProvider;

  private Provider<SimilarViewModel> similarViewModelProvider;

  private Provider<SingleSelectViewModel> singleSelectViewModelProvider;

  private Provider<StoreViewModel> storeViewModelProvider;

  private Provider<StoresViewModel> storesViewModelProvider;

  private Provider<SubCategoriesViewModel> subCategoriesViewModelProvider;

  private Provider<UserBlockedViewModel> userBlockedViewModelProvider;

  private Provider<UserContentManager> userContentManagerProvider;

  private Provider<UserDuplicateViewModel> userDuplicateViewModelProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  /**
   * Declared alongside the map of ViewModel providers above.
   */
  /**
   * Read by the RateAppDialogFragment and ChatDialogFragment injections, with one get() per
   * injected fragment.
   */
  /**
   * Shared by the rate-app and chat dialog injections; both call get() each time they inject.
   */
  /**
   * Not final for the same reason as gsonProvider. RateAppDialogFragment injection reads it on
   * every inject call, so it has to be assigned before the first such call.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<WebViewModel> webViewModelProvider;

  private Provider<WhatsAppSettingsViewModel> whatsAppSettingsViewModelProvider;

  /**
   * Private, so instances come only through builder(); the Application passed here is both kept in
   * a field and handed to the initialize steps.
   */
  private DaggerAppComponent(Application applicationParam) {
    this.application = applicationParam;
    // The two initialize calls run in this order, so any provider assigned in the first is already
    // set when the second runs; swapping them could leave a provider field null when another
    // provider is built from it.
    initialize(applicationParam);
    initialize2(applicationParam);

  }

  /**
   * Wires the activity subcomponent builders, the application-scoped services
   * and the view model factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize(Application application) {
    // Each get() returns a fresh builder, so every activity injection gets its own subcomponent.
    // No builder state is shared between activities.
    this.jijiActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_MainActivity.JijiActivitySubcomponent.Builder get() {
            return new JijiActivitySubcomponentBuilder();
          }
        };

    this.confirmPhoneNumberActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder get() {
            return new ConfirmPhoneNumberActivitySubcomponentBuilder();
          }
        };

    this.rangeFilterPickerActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder get() {
            return new RangeFilterPickerActivitySubcomponentBuilder();
          }
        };

    this.regionTreePickerActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder get() {
            return new RegionTreePickerActivitySubcomponentBuilder();
          }
        };

    this.imagePreviewActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder get() {
            return new ImagePreviewActivitySubcomponentBuilder();
          }
        };

    this.fbVideoActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder get() {
            return new FbVideoActivitySubcomponentBuilder();
          }
        };

    // From here on, order matters. Each Factory.create captures the Provider references it is
    // given at this moment. A field that is still null when it is passed would stay null inside
    // that factory, so a dependency must be assigned before any line that passes it on.
    provideLifecycleManagerProvider = DoubleCheck.provider(EventsModule_ProvideLifecycleManagerFactory.create());
    // The Application is wrapped once in an InstanceFactory and stored in applicationProvider
    // within this expression. Every later factory that needs a context reads that field, so this
    // line must run before all of them.
    sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create((Provider) (applicationProvider = InstanceFactory.create(application))));
    // The raw (Provider) casts only widen the generic type so the factory signatures accept it.
    // They do not change which instance is supplied.
    deviceInfoPrefsProvider = DoubleCheck.provider(DeviceInfoPrefs_Factory.create((Provider) applicationProvider));
    prefsCookieStoreProvider = DoubleCheck.provider(PrefsCookieStore_Factory.create((Provider) applicationProvider));
    provideAppEventsLoggerProvider = DoubleCheck.provider(EventsModule_ProvideAppEventsLoggerFactory.create((Provider) applicationProvider));
    provideFirebaseAnalyticsProvider = DoubleCheck.provider(EventsModule_ProvideFirebaseAnalyticsFactory.create((Provider) applicationProvider));
    provideAdjustLoggerProvider = DoubleCheck.provider(EventsModule_ProvideAdjustLoggerFactory.create((Provider) applicationProvider));
    this.categoriesProvider = DoubleCheck.provider(CategoriesProvider_Factory.create((Provider) applicationProvider));
    this.configProvider = DoubleCheck.provider(ConfigProvider_Factory.create((Provider) applicationProvider));
    provideNetworkCacheProvider = DoubleCheck.provider(ProvidersModule_ProvideNetworkCacheFactory.create((Provider) applicationProvider));
    // timeProvider is memoized, so the header handler and HeaderInterceptor below share one clock
    // instance. The local "time" is the same object as the field.
    Provider time = timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
    // Not wrapped in DoubleCheck, so each get() builds a new handler. It is only read by the
    // ApiService factory below, and that factory is memoized, so in practice only one handler is
    // built through this path.
    defaultHttpHeaderHandlerProvider = DefaultHttpHeaderHandler_Factory.create((Provider) prefsCookieStoreProvider,
        this.configProvider, time, (Provider) deviceInfoPrefsProvider);
    // UrlPreprocessor is memoized and reused by HeaderInterceptor. The ApiService stack and the
    // Retrofit stack therefore see the same preprocessor instance.
    Provider urlPreprocessor = urlPreprocessorProvider = DoubleCheck.provider(UrlPreprocessor_Factory.create(this.configProvider));
    apiServiceProvider = DoubleCheck.provider(ApiService_Factory.create(provideNetworkCacheProvider,
        (Provider) defaultHttpHeaderHandlerProvider, urlPreprocessor));
    Provider gson = provideGsonProvider = DoubleCheck.provider(ProvidersModule_ProvideGsonFactory.create());
    // Api depends on apiServiceProvider and the shared Gson, so both must already be assigned.
    // That is why it follows lines 360 and 362.
    Provider api = apiProvider = DoubleCheck.provider(Api_Factory.create((Provider) apiServiceProvider,
        gson));
    // EventsLogger takes the raw Api provider via the local "api", which is the same memoized
    // instance as apiProvider.
    eventsLoggerProvider = DoubleCheck.provider(EventsLogger_Factory.create((Provider) prefsCookieStoreProvider,
        provideAppEventsLoggerProvider, provideFirebaseAnalyticsProvider, provideAdjustLoggerProvider,
        (Provider) this.categoriesProvider, this.configProvider, api, (Provider) sessionManagerProvider));
    Provider prefs = prefsProvider = DoubleCheck.provider(Prefs_Factory.create((Provider) applicationProvider));
    // eventTrackerProvider is assigned inside this expression, before LifecycleTracker's factory
    // captures it. Later consumers read the field, so this line must come before them:
    // ImpressionsStorage, ScreenViewsTracker and all view models.
    lifecycleTrackerProvider = DoubleCheck.provider(LifecycleTracker_Factory.create((Provider) (this.eventTrackerProvider = DoubleCheck.provider(EventTracker_Factory.create((Provider) applicationProvider,
        (Provider) sessionManagerProvider, (Provider) deviceInfoPrefsProvider, eventsLoggerProvider,
        apiProvider, prefs))), (Provider) sessionManagerProvider));
    // Relies on eventTrackerProvider having been set at line 369. Moving this line above 369 would
    // hand the factory a null provider.
    impressionsStorageProvider = DoubleCheck.provider(ImpressionsStorage_Factory.create((Provider) applicationProvider,
        (Provider) apiServiceProvider, (Provider) this.eventTrackerProvider));
    provideAnalyticsManagerProvider = DoubleCheck.provider(EventsModule_ProvideAnalyticsManagerFactory.create(applicationProvider,
        (Provider) deviceInfoPrefsProvider));
    screenViewsTrackerProvider = DoubleCheck.provider(ScreenViewsTracker_Factory.create((Provider) this.eventTrackerProvider,
        (Provider) sessionManagerProvider));
    this.sessionViewsManagerProvider = DoubleCheck.provider(SessionViewsManager_Factory.create((Provider) sessionManagerProvider));
    this.apiCrmProvider = DoubleCheck.provider(ApiCrm_Factory.create((Provider) apiServiceProvider));
    jobsManagerProvider = DoubleCheck.provider(JobsManager_Factory.create((Provider) applicationProvider));
    this.regionsProvider = DoubleCheck.provider(RegionsProvider_Factory.create((Provider) applicationProvider));
    // GsonProvider wraps the single memoized Gson from line 362. Code that takes gsonProvider and
    // code that takes provideGsonProvider therefore end up using the same Gson instance.
    Provider gsonWrapper = gsonProvider = DoubleCheck.provider(GsonProvider_Factory.create(provideGsonProvider));
    premiumBadgesProvider = DoubleCheck.provider(PremiumBadgesProvider_Factory.create((Provider) applicationProvider,
        gsonWrapper));
    // This factory is unscoped, so every get() creates a new SponsoredAdsManager from the module
    // method. It is a separate binding from sponsoredAdsManagerProvider at line 428.
    provideSponsoredAdsManagerProvider = ProvidersModule_ProvideSponsoredAdsManagerFactory.create((Provider) applicationProvider,
        this.configProvider, gsonProvider);
    favoritesCacheProvider = DoubleCheck.provider(FavoritesCache_Factory.create((Provider) applicationProvider));
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferences_Factory.create((Provider) applicationProvider));
    Provider userPreferences = this.userPreferencesProvider = DoubleCheck.provider(UserPreferences_Factory.create((Provider) applicationProvider));
    // ProfileManager is memoized, so all view models below that take profileManagerProvider share
    // one profile state.
    profileManagerProvider = DoubleCheck.provider(ProfileManager_Factory.create((Provider) applicationProvider,
        this.appPreferencesProvider, gsonProvider, userPreferences));
    hintsPrefsProvider = DoubleCheck.provider(HintsPrefs_Factory.create((Provider) applicationProvider));
    // Builds, innermost first, a memoized HeaderInterceptor, then OkHttpClient, then Retrofit,
    // then JijiApi. All four are single instances, so every JijiApi consumer shares one HTTP
    // client and connection pool.
    this.provideJijiApiProvider = DoubleCheck.provider(ProvidersModule_ProvideJijiApiFactory.create(provideRetrofitProvider = DoubleCheck.provider(ProvidersModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider = DoubleCheck.provider(ProvidersModule_ProvideOkHttpClientFactory.create(headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptor_Factory.create(this.configProvider,
        (Provider) deviceInfoPrefsProvider, (Provider) prefsCookieStoreProvider,
        (Provider) urlPreprocessorProvider, timeProvider)))), provideGsonProvider))));
    // Not memoized. Each consumer of auctionPrefsProvider gets its own AuctionPrefs object; any
    // persisted state lives in the shared Application storage, not in the instance.
    auctionPrefsProvider = AuctionPrefs_Factory.create((Provider) applicationProvider, provideGsonProvider);
    // The auction socket client reuses the memoized headerInterceptorProvider from line 393. Its
    // requests therefore carry the same headers as the Retrofit calls.
    Provider auctionClient = auctionWebSocketClientProvider = DoubleCheck.provider(AuctionWebSocketClient_Factory.create(this.provideJijiApiProvider,
        gsonProvider, headerInterceptorProvider));
    // View model factories are never memoized here. Each get() yields a new view model, and its
    // lifetime is left to whoever requests it.
    auctionViewModelProvider = AuctionViewModel_Factory.create(this.provideJijiApiProvider,
        (Provider) this.eventTrackerProvider, auctionPrefsProvider, auctionClient);
    auctionConverterProvider = AuctionConverter_Factory.create(provideGsonProvider,
        SearchRequestConverter_Factory.create(), this.configProvider);
    // listingCTRTrackerProvider is unscoped, so each view model receives its own tracker. The
    // shared piece is the memoized ImpressionsStorage behind it. The cast only exposes the
    // concrete factory type required by AuctionsViewModel_Factory.
    ListingCTRTracker_Factory listingCTRTrackerFactory = (ListingCTRTracker_Factory) (this.listingCTRTrackerProvider = ListingCTRTracker_Factory.create((Provider) applicationProvider,
        (Provider) impressionsStorageProvider));
    // Needs auctionWebSocketClientProvider, auctionConverterProvider and listingCTRTrackerFactory,
    // which are assigned on the lines just above. Keep this line after them.
    auctionsViewModelProvider = AuctionsViewModel_Factory.create(auctionWebSocketClientProvider,
        auctionConverterProvider, this.provideJijiApiProvider, this.userPreferencesProvider, gsonProvider,
        (Provider) screenViewsTrackerProvider, listingCTRTrackerFactory, (Provider) this.regionsProvider,
        (Provider) this.eventTrackerProvider, this.configProvider, auctionPrefsProvider, timeProvider,
        hintsPrefsProvider);
    balanceViewModelProvider = BalanceViewModel_Factory.create(this.provideJijiApiProvider);
    fieldsManagerProvider = FieldsManager_Factory.create((Provider) this.regionsProvider, this.configProvider);
    // ContextUtilsProvider is unscoped. The cast result and the field are the same factory object,
    // passed under two static types.
    ContextUtilsProvider_Factory contextUtilsFactory = (ContextUtilsProvider_Factory) (contextUtilsProvider = ContextUtilsProvider_Factory.create((Provider) applicationProvider));
    rechargeBalanceViewModelProvider = RechargeBalanceViewModel_Factory.create(this.provideJijiApiProvider,
        fieldsManagerProvider, contextUtilsFactory, (Provider) this.eventTrackerProvider, auctionPrefsProvider);
    // The chat socket client is memoized, so ChatsViewModel and ChatViewModel share one
    // connection. It uses the same HeaderInterceptor as the auction client.
    Provider chatClient = chatWebSocketClientProvider = DoubleCheck.provider(ChatWebSocketClient_Factory.create(this.provideJijiApiProvider,
        gsonProvider, headerInterceptorProvider));
    chatsViewModelProvider = ChatsViewModel_Factory.create(this.provideJijiApiProvider, this.appPreferencesProvider,
        this.userPreferencesProvider, contextUtilsProvider, (Provider) this.eventTrackerProvider,
        profileManagerProvider, chatClient);
    audioWaveFormsClientProvider = AudioWaveFormsClient_Factory.create((Provider) applicationProvider);
    // RateAppManager is memoized and shared by the chat, post-ad and feedback view models, so they
    // all see one rate-prompt state.
    Provider rateAppManager = rateAppManagerProvider = DoubleCheck.provider(RateAppManager_Factory.create(this.appPreferencesProvider));
    chatViewModelProvider = ChatViewModel_Factory.create(this.configProvider, this.provideJijiApiProvider,
        (Provider) this.eventTrackerProvider, this.appPreferencesProvider, this.userPreferencesProvider,
        chatWebSocketClientProvider, contextUtilsProvider, audioWaveFormsClientProvider, rateAppManager);
    // advertsConverterProvider is assigned inside this call, before FiltersManager captures it. It
    // must stay before AdvertsViewModel (line 438) and HomeViewModel (line 508), which read the
    // field.
    this.filtersManagerProvider = FiltersManager_Factory.create(this.advertsConverterProvider = AdvertsConverter_Factory.create(premiumBadgesProvider,
        (Provider) this.regionsProvider, this.configProvider, gsonProvider,
        SearchRequestConverter_Factory.create()), apiProvider);
    // This binding is a separate, unscoped factory from provideSponsoredAdsManagerProvider at line
    // 385. Each get() builds a new SponsoredAdsManager from the class constructor.
    SponsoredAdsManager_Factory sponsoredAdsManagerFactory = (SponsoredAdsManager_Factory) (this.sponsoredAdsManagerProvider = SponsoredAdsManager_Factory.create((Provider) applicationProvider,
        this.configProvider, gsonProvider));
    // These locals only copy field references for the call below. They point to the same provider
    // objects, so reading them gives the same instances as reading the fields.
    Provider<ConfigProvider> configProvider = this.configProvider;
    Provider<JijiApi> provideJijiApiProvider = this.provideJijiApiProvider;
    Provider<ApiCrm> apiCrmProvider = this.apiCrmProvider;
    Provider<FiltersManager> filtersManagerProvider = this.filtersManagerProvider;
    Provider<EventTracker> eventTrackerProvider = this.eventTrackerProvider;
    Provider<SessionViewsManager> sessionViewsManagerProvider = this.sessionViewsManagerProvider;
    Provider<CategoriesProvider> categoriesProvider = this.categoriesProvider;
    Provider<RegionsProvider> regionsProvider = this.regionsProvider;
    // regionsProvider appears twice, once cast and once typed. Both are the same memoized
    // RegionsProvider, supplied for two separate constructor parameters.
    advertsViewModelProvider = AdvertsViewModel_Factory.create(configProvider, provideJijiApiProvider,
        apiCrmProvider, filtersManagerProvider, (Provider) eventTrackerProvider,
        (Provider) sessionViewsManagerProvider, (Provider) categoriesProvider, (Provider) regionsProvider,
        this.listingCTRTrackerProvider, sponsoredAdsManagerFactory, this.advertsConverterProvider, regionsProvider,
        this.appPreferencesProvider, this.userPreferencesProvider, profileManagerProvider, hintsPrefsProvider);
    filtersViewModelProvider = FiltersViewModel_Factory.create(this.provideJijiApiProvider,
        SearchRequestConverter_Factory.create(), this.configProvider, gsonProvider,
        (Provider) this.categoriesProvider, (Provider) this.regionsProvider);
    // The ProSales and inspection view models that take apiProvider share the single memoized Api
    // instance from line 363.
    inspectionChecklistViewModelProvider = InspectionChecklistViewModel_Factory.create(apiProvider);
    proSalesViewModelProvider = ProSalesViewModel_Factory.create(apiProvider);
    proSalesStepsViewModelProvider = ProSalesStepsViewModel_Factory.create(this.provideJijiApiProvider);
    proSalesGuidesViewModelProvider = ProSalesGuidesViewModel_Factory.create(apiProvider,
        this.provideJijiApiProvider, gsonProvider);
    proSalesTipsViewModelProvider = ProSalesTipsViewModel_Factory.create(gsonProvider);
    proSalesBidViewModelProvider = ProSalesBidViewModel_Factory.create(apiProvider);
    proSalesDailyBudgetViewModelProvider = ProSalesDailyBudgetViewModel_Factory.create(apiProvider);
    proSalesAdsViewModelProvider = ProSalesAdsViewModel_Factory.create(apiProvider);
    proSalesAdvertViewModelProvider = ProSalesAdvertViewModel_Factory.create(apiProvider);
    // KycService is unscoped. Each KycViewModel gets its own service built from the Application.
    KycService_Factory kycServiceFactory = (KycService_Factory) (kycServiceProvider = KycService_Factory.create((Provider) applicationProvider));
    kycViewModelProvider = KycViewModel_Factory.create(apiProvider, this.userPreferencesProvider,
        profileManagerProvider, kycServiceFactory, this.configProvider, contextUtilsProvider,
        (Provider) this.eventTrackerProvider);
    // AdvertFormRepository is unscoped, so each PostAdViewModel gets a fresh repository. Any state
    // it needs beyond one screen must go through the shared AppPreferences.
    AdvertFormRepository_Factory advertFormRepositoryFactory = (AdvertFormRepository_Factory) (advertFormRepositoryProvider = AdvertFormRepository_Factory.create(apiProvider,
        this.appPreferencesProvider, provideGsonProvider));
    postAdViewModelProvider = PostAdViewModel_Factory.create(fieldsManagerProvider, this.provideJijiApiProvider,
        profileManagerProvider, advertFormRepositoryFactory, (Provider) this.categoriesProvider,
        (Provider) this.eventTrackerProvider, contextUtilsProvider, this.userPreferencesProvider,
        (Provider) this.regionsProvider, this.configProvider, gsonProvider,
        (Provider) screenViewsTrackerProvider, rateAppManagerProvider);
    paymentViewModelProvider = PaymentViewModel_Factory.create((Provider) deviceInfoPrefsProvider,
        (Provider) prefsCookieStoreProvider, (Provider) this.eventTrackerProvider, this.provideJijiApiProvider,
        gsonProvider);
    selectDeliveryOptionsViewModelProvider = SelectDeliveryOptionsViewModel_Factory.create(apiProvider,
        gsonProvider);
    feedbackSettingsViewModelProvider = FeedbackSettingsViewModel_Factory.create(this.provideJijiApiProvider,
        profileManagerProvider);
    settingsViewModelProvider = SettingsViewModel_Factory.create(this.appPreferencesProvider,
        profileManagerProvider, this.provideJijiApiProvider, this.apiCrmProvider);
    aboutViewModelProvider = AboutViewModel_Factory.create(this.userPreferencesProvider, profileManagerProvider,
        this.configProvider, provideAnalyticsManagerProvider);
    checkConnectionViewModelProvider = CheckConnectionViewModel_Factory.create(this.provideJijiApiProvider,
        contextUtilsProvider);
    whatsAppSettingsViewModelProvider = WhatsAppSettingsViewModel_Factory.create(this.provideJijiApiProvider,
        profileManagerProvider);
    myAdsViewModelProvider = MyAdsViewModel_Factory.create(apiProvider, this.provideJijiApiProvider,
        profileManagerProvider, gsonProvider, (Provider) this.eventTrackerProvider,
        (Provider) screenViewsTrackerProvider, hintsPrefsProvider, this.configProvider,
        this.userPreferencesProvider);
    discountViewModelProvider = DiscountViewModel_Factory.create(this.provideJijiApiProvider, gsonProvider);
    discountAdsViewModelProvider = DiscountAdsViewModel_Factory.create(this.provideJijiApiProvider, gsonProvider);
    discountTipsViewModelProvider = DiscountTipsViewModel_Factory.create(this.provideJijiApiProvider);
    discountStepsViewModelProvider = DiscountStepsViewModel_Factory.create(profileManagerProvider,
        this.provideJijiApiProvider);
    rangeFilterViewModelProvider = RangeFilterViewModel_Factory.create(apiProvider);
    imagePreviewViewModelProvider = ImagePreviewViewModel_Factory.create((Provider) this.sessionViewsManagerProvider,
        (Provider) this.eventTrackerProvider, profileManagerProvider);
    // Takes apiServiceProvider directly as well as apiProvider. Both resolve to the same memoized
    // ApiService.
    leaveFeedbackViewModelProvider = LeaveFeedbackViewModel_Factory.create(apiProvider,
        (Provider) apiServiceProvider, rateAppManagerProvider);
    replyDialogViewModelProvider = ReplyDialogViewModel_Factory.create(apiProvider);
    // The Truecaller client is memoized. It is created only when HomeViewModel first asks for it,
    // not at this line.
    Provider truecallerClient = truecallerClientProvider = DoubleCheck.provider(TruecallerClient_Factory.create((Provider) applicationProvider));
    // Same pattern as line 430: the locals mirror fields so the long argument list below stays
    // typed. No new instances are created.
    Provider<ConfigProvider> homeConfigProvider = this.configProvider;
    Provider<JijiApi> homeJijiApiProvider = this.provideJijiApiProvider;
    Provider<ListingCTRTracker> listingCTRTrackerProvider = this.listingCTRTrackerProvider;
    Provider<AdvertsConverter> advertsConverterProvider = this.advertsConverterProvider;
    Provider<AppPreferences> appPreferencesProvider = this.appPreferencesProvider;
    Provider<UserPreferences> userPreferencesProvider = this.userPreferencesProvider;
    Provider<SessionViewsManager> homeSessionViewsManagerProvider = this.sessionViewsManagerProvider;
    Provider<EventTracker> homeEventTrackerProvider = this.eventTrackerProvider;
    Provider<SponsoredAdsManager> sponsoredAdsManagerProvider = this.sponsoredAdsManagerProvider;
    Provider<RegionsProvider> homeRegionsProvider = this.regionsProvider;
    // homeRegionsProvider is passed twice, for two parameters that take the same RegionsProvider
    // instance. Parameter order must match HomeViewModel_Factory.create exactly, because many
    // arguments share a type.
    homeViewModelProvider = HomeViewModel_Factory.create(homeConfigProvider, homeJijiApiProvider,
        listingCTRTrackerProvider, advertsConverterProvider, appPreferencesProvider, userPreferencesProvider,
        (Provider) homeSessionViewsManagerProvider, (Provider) homeEventTrackerProvider, sponsoredAdsManagerProvider,
        (Provider) homeRegionsProvider, homeRegionsProvider, profileManagerProvider, contextUtilsProvider,
        gsonProvider, truecallerClient, hintsPrefsProvider);
    subCategoriesViewModelProvider = SubCategoriesViewModel_Factory.create(profileManagerProvider,
        (Provider) this.categoriesProvider, hintsPrefsProvider);
    businessCompanyViewModelProvider = BusinessCompanyViewModel_Factory.create(apiProvider);
    storesViewModelProvider = StoresViewModel_Factory.create(apiProvider);
  }

	/**
	 * The raw Provider casts below pass providers whose declared type differs from what a
	 * factory's create method expects. The compiler cannot check those casts, so a mismatched type
	 * fails at run time rather than at build time.
	 */
	@SuppressWarnings("unchecked")
	private void initialize2(Application application) {
		// Plain factory providers like this one, with no DoubleCheck around them, create a new
		// ViewModel on every get call.
		this.storeViewModelProvider = StoreViewModel_Factory.create(apiProvider);
		this.deliveryOptionsViewModelProvider = DeliveryOptionsViewModel_Factory.create(apiProvider);
		this.deliveryOptionViewModelProvider = DeliveryOptionViewModel_Factory.create(apiProvider);
		// DoubleCheck turns the factory into a lazily created singleton for this component.
		// advertViewModelProvider then receives one shared instance, so this line must stay above
		// it.
		this.userContentManagerProvider = DoubleCheck.provider(UserContentManager_Factory.create(apiProvider, userPreferencesProvider, gsonProvider));
		// fileUtilsProvider must be assigned here, before advertViewModelProvider captures it on
		// the next line.
		this.fileUtilsProvider = FileUtils_Factory.create((Provider) applicationProvider);
		// The factory stores the provider references as they are at this moment. Every provider
		// passed here, including userContentManagerProvider and fileUtilsProvider from the two
		// lines above, must already be non-null. Reordering these assignments would hand the
		// factory a null.
		this.advertViewModelProvider = AdvertViewModel_Factory.create(apiProvider, provideJijiApiProvider, (Provider) sessionManagerProvider, categoriesProvider, (Provider) sessionViewsManagerProvider, profileManagerProvider, (Provider) eventTrackerProvider, gsonProvider, hintsPrefsProvider, configProvider, advertsConverterProvider, appPreferencesProvider, listingCTRTrackerProvider, sponsoredAdsManagerProvider, userContentManagerProvider, fileUtilsProvider);
		// fieldsManagerProvider is only read here, so it must be assigned in an earlier part of
		// the setup.
		this.groupFieldEditorViewModelProvider = GroupFieldEditorViewModel_Factory.create(fieldsManagerProvider);
		this.sellOnlineViewModelProvider = SellOnlineViewModel_Factory.create(profileManagerProvider, appPreferencesProvider);
		this.sellerViewModelProvider = SellerViewModel_Factory.create(provideJijiApiProvider, listingCTRTrackerProvider, advertsConverterProvider, sessionViewsManagerProvider, (Provider) eventTrackerProvider, appPreferencesProvider, profileManagerProvider, sponsoredAdsManagerProvider);
		this.faqViewModelProvider = FaqViewModel_Factory.create(apiProvider);
		this.searchViewModelProvider = SearchViewModel_Factory.create(provideJijiApiProvider, userPreferencesProvider, (Provider) eventTrackerProvider, profileManagerProvider);
		this.followersViewModelProvider = FollowersViewModel_Factory.create(provideJijiApiProvider);
		this.webViewModelProvider = WebViewModel_Factory.create((Provider) eventTrackerProvider);
		this.landingViewModelProvider = LandingViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, (Provider) sessionViewsManagerProvider);
		this.landingDiscountViewModelProvider = LandingDiscountViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, (Provider) sessionViewsManagerProvider, contextUtilsProvider);
		this.similarViewModelProvider = SimilarViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, advertsConverterProvider, (Provider) sessionViewsManagerProvider);
		// regionsProvider is also read by regionViewModelProvider further down, and neither line
		// assigns it.
		this.savedViewModelProvider = SavedViewModel_Factory.create(apiProvider, categoriesProvider, regionsProvider, profileManagerProvider);
		this.advertLoanViewModelProvider = AdvertLoanViewModel_Factory.create(fieldsManagerProvider, apiProvider, (Provider) eventTrackerProvider, profileManagerProvider);
		this.singleSelectViewModelProvider = SingleSelectViewModel_Factory.create(gsonProvider);
		this.phoneNumbersViewModelProvider = PhoneNumbersViewModel_Factory.create(provideJijiApiProvider);
		this.phoneChangeVariantsViewModelProvider = PhoneChangeVariantsViewModel_Factory.create(provideJijiApiProvider);
		this.phoneAddViewModelProvider = PhoneAddViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);
		this.phoneAddConfirmSmsViewModelProvider = PhoneAddConfirmSmsViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, userPreferencesProvider);
		this.phoneChangeConfirmCallViewModelProvider = PhoneChangeConfirmCallViewModel_Factory.create(provideJijiApiProvider, configProvider);
		this.phoneChangeViewModelProvider = PhoneChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);
		this.phoneConfirmViewModelProvider = PhoneConfirmViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, (Provider) eventTrackerProvider);
		this.adultConfirmationViewModelProvider = AdultConfirmationViewModel_Factory.create(profileManagerProvider, userPreferencesProvider, provideJijiApiProvider);
		this.galleryViewModelProvider = GalleryViewModel_Factory.create(gsonProvider);
		this.auctionGalleryViewModelProvider = AuctionGalleryViewModel_Factory.create(gsonProvider, (Provider) eventTrackerProvider);
		this.advertGalleryViewModelProvider = AdvertGalleryViewModel_Factory.create(gsonProvider, profileManagerProvider, (Provider) eventTrackerProvider, apiProvider);
		this.regionViewModelProvider = RegionViewModel_Factory.create(advertsConverterProvider, regionsProvider, provideJijiApiProvider, configProvider, gsonProvider);
		this.darkModeViewModelProvider = DarkModeViewModel_Factory.create(appPreferencesProvider);
		this.recentlyViewedViewModelProvider = RecentlyViewedViewModel_Factory.create(advertsConverterProvider, (Provider) sessionViewsManagerProvider, appPreferencesProvider, listingCTRTrackerProvider);
		this.signUpViewModelProvider = SignUpViewModel_Factory.create(appPreferencesProvider, profileManagerProvider, configProvider, (Provider) deviceInfoPrefsProvider, provideJijiApiProvider);
		this.freeEvaluationViewModelProvider = FreeEvaluationViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
		this.auctionInfoViewModelProvider = AuctionInfoViewModel_Factory.create(provideJijiApiProvider);
		this.emailViewModelProvider = EmailViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, (Provider) eventTrackerProvider);
		this.emailChangeViewModelProvider = EmailChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);
		this.userBlockedViewModelProvider = UserBlockedViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
		this.userDuplicateViewModelProvider = UserDuplicateViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
		this.bulkPricesViewModelProvider = BulkPricesViewModel_Factory.create(gsonProvider);
		this.auctionsNotifyViewModelProvider = AuctionsNotifyViewModel_Factory.create(provideJijiApiProvider);
		this.bizLoanViewModelProvider = BizLoanViewModel_Factory.create(provideJijiApiProvider);
		// rateAppManagerProvider must be set before this line. rateAppViewModelProvider must in
		// turn be set before the map is built just below.
		this.rateAppViewModelProvider = RateAppViewModel_Factory.create(provideJijiApiProvider, rateAppManagerProvider);
		// The map is built from the field values as they stand here. Any provider field still null
		// at this point goes into the map as null. The initial capacity is 82, which matches the
		// number of put calls. Adding or removing an entry should keep the count in step, though
		// the builder only uses it as a size hint. FbVideoViewModel gets a fresh factory inline
		// because it has no field of its own.
		this.mapOfClassOfAndProviderOfViewModelProvider = ((MapProviderFactory.Builder) MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(82))
				.put(AuctionViewModel.class, auctionViewModelProvider)
				.put(AuctionsViewModel.class, auctionsViewModelProvider)
				.put(BalanceViewModel.class, balanceViewModelProvider)
				.put(RechargeBalanceViewModel.class, rechargeBalanceViewModelProvider)
				.put(ChatsViewModel.class, chatsViewModelProvider)
				.put(ChatViewModel.class, chatViewModelProvider)
				.put(AdvertsViewModel.class, advertsViewModelProvider)
				.put(FiltersViewModel.class, filtersViewModelProvider)
				.put(InspectionChecklistViewModel.class, inspectionChecklistViewModelProvider)
				.put(ProSalesViewModel.class, proSalesViewModelProvider)
				.put(ProSalesStepsViewModel.class, proSalesStepsViewModelProvider)
				.put(ProSalesGuidesViewModel.class, proSalesGuidesViewModelProvider)
				.put(ProSalesTipsViewModel.class, proSalesTipsViewModelProvider)
				.put(ProSalesBidViewModel.class, proSalesBidViewModelProvider)
				.put(ProSalesDailyBudgetViewModel.class, proSalesDailyBudgetViewModelProvider)
				.put(ProSalesAdsViewModel.class, proSalesAdsViewModelProvider)
				.put(ProSalesAdvertViewModel.class, proSalesAdvertViewModelProvider)
				.put(KycViewModel.class, kycViewModelProvider)
				.put(PostAdViewModel.class, postAdViewModelProvider)
				.put(PaymentViewModel.class, paymentViewModelProvider)
				.put(SelectDeliveryOptionsViewModel.class, selectDeliveryOptionsViewModelProvider)
				.put(FeedbackSettingsViewModel.class, feedbackSettingsViewModelProvider)
				.put(SettingsViewModel.class, settingsViewModelProvider)
				.put(AboutViewModel.class, aboutViewModelProvider)
				.put(CheckConnectionViewModel.class, checkConnectionViewModelProvider)
				.put(WhatsAppSettingsViewModel.class, whatsAppSettingsViewModelProvider)
				.put(MyAdsViewModel.class, myAdsViewModelProvider)
				.put(DiscountViewModel.class, discountViewModelProvider)
				.put(DiscountAdsViewModel.class, discountAdsViewModelProvider)
				.put(DiscountTipsViewModel.class, discountTipsViewModelProvider)
				.put(DiscountStepsViewModel.class, discountStepsViewModelProvider)
				.put(RangeFilterViewModel.class, rangeFilterViewModelProvider)
				.put(ImagePreviewViewModel.class, imagePreviewViewModelProvider)
				.put(LeaveFeedbackViewModel.class, leaveFeedbackViewModelProvider)
				.put(ReplyDialogViewModel.class, replyDialogViewModelProvider)
				.put(HomeViewModel.class, homeViewModelProvider)
				.put(SubCategoriesViewModel.class, subCategoriesViewModelProvider)
				.put(BusinessCompanyViewModel.class, businessCompanyViewModelProvider)
				.put(StoresViewModel.class, storesViewModelProvider)
				.put(StoreViewModel.class, storeViewModelProvider)
				.put(DeliveryOptionsViewModel.class, deliveryOptionsViewModelProvider)
				.put(DeliveryOptionViewModel.class, deliveryOptionViewModelProvider)
				.put(AdvertViewModel.class, advertViewModelProvider)
				.put(GroupFieldEditorViewModel.class, groupFieldEditorViewModelProvider)
				.put(SellOnlineViewModel.class, sellOnlineViewModelProvider)
				.put(SellerViewModel.class, sellerViewModelProvider)
				.put(FaqViewModel.class, faqViewModelProvider)
				.put(SearchViewModel.class, searchViewModelProvider)
				.put(FollowersViewModel.class, followersViewModelProvider)
				.put(WebViewModel.class, webViewModelProvider)
				.put(LandingViewModel.class, landingViewModelProvider)
				.put(LandingDiscountViewModel.class, landingDiscountViewModelProvider)
				.put(SimilarViewModel.class, similarViewModelProvider)
				.put(SavedViewModel.class, savedViewModelProvider)
				.put(AdvertLoanViewModel.class, advertLoanViewModelProvider)
				.put(SingleSelectViewModel.class, singleSelectViewModelProvider)
				.put(PhoneNumbersViewModel.class, phoneNumbersViewModelProvider)
				.put(PhoneChangeVariantsViewModel.class, phoneChangeVariantsViewModelProvider)
				.put(PhoneAddViewModel.class, phoneAddViewModelProvider)
				.put(PhoneAddConfirmSmsViewModel.class, phoneAddConfirmSmsViewModelProvider)
				.put(PhoneChangeConfirmCallViewModel.class, phoneChangeConfirmCallViewModelProvider)
				.put(PhoneChangeViewModel.class, phoneChangeViewModelProvider)
				.put(PhoneConfirmViewModel.class, phoneConfirmViewModelProvider)
				.put(AdultConfirmationViewModel.class, adultConfirmationViewModelProvider)
				.put(GalleryViewModel.class, galleryViewModelProvider)
				.put(AuctionGalleryViewModel.class, auctionGalleryViewModelProvider)
				.put(AdvertGalleryViewModel.class, advertGalleryViewModelProvider)
				.put(RegionViewModel.class, regionViewModelProvider)
				.put(DarkModeViewModel.class, darkModeViewModelProvider)
				.put(RecentlyViewedViewModel.class, recentlyViewedViewModelProvider)
				.put(SignUpViewModel.class, signUpViewModelProvider)
				.put(FreeEvaluationViewModel.class, freeEvaluationViewModelProvider)
				.put(FbVideoViewModel.class, FbVideoViewModel_Factory.create())
				.put(AuctionInfoViewModel.class, auctionInfoViewModelProvider)
				.put(EmailViewModel.class, emailViewModelProvider)
				.put(EmailChangeViewModel.class, emailChangeViewModelProvider)
				.put(UserBlockedViewModel.class, userBlockedViewModelProvider)
				.put(UserDuplicateViewModel.class, userDuplicateViewModelProvider)
				.put(BulkPricesViewModel.class, bulkPricesViewModelProvider)
				.put(AuctionsNotifyViewModel.class, auctionsNotifyViewModelProvider)
				.put(BizLoanViewModel.class, bizLoanViewModelProvider)
				.put(RateAppViewModel.class, rateAppViewModelProvider)
				.build();
		// This must run after the map is built, since the factory captures
		// mapOfClassOfAndProviderOfViewModelProvider. DoubleCheck makes it one shared factory for
		// the whole component.
		this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
		// KeyboardHeightHelper is also scoped through DoubleCheck, so every consumer gets the same
		// instance. It has no dependencies, so its position is not tied to the lines above.
		this.keyboardHeightHelperProvider = DoubleCheck.provider(KeyboardHeightHelper_Factory.create());
	}

  /**
   * Builder is the only public entry point for making this component, since the constructor is
   * private.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

    /**
     * Maps each activity class to the provider of its subcomponent builder, with the builder cast
     * to the raw Provider type so it fits the AndroidInjector.Factory value type. An activity
     * class missing here has no injector factory, so injecting it through the dispatcher below
     * fails.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // The expected size of 6 matches the six entries put below; adding an activity means
        // adding an entry here.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6)
                .put(JijiActivity.class, (Provider) jijiActivitySubcomponentBuilderProvider)
                .put(ConfirmPhoneNumberActivity.class, (Provider) confirmPhoneNumberActivitySubcomponentBuilderProvider)
                .put(RangeFilterPickerActivity.class, (Provider) rangeFilterPickerActivitySubcomponentBuilderProvider)
                .put(RegionTreePickerActivity.class, (Provider) regionTreePickerActivitySubcomponentBuilderProvider)
                .put(ImagePreviewActivity.class, (Provider) imagePreviewActivitySubcomponentBuilderProvider)
                .put(FbVideoActivity.class, (Provider) fbVideoActivitySubcomponentBuilderProvider)
                .build();
    }

    /**
     * Builds a new dispatcher on every call, keyed by activity class, with an empty map for string
     * keys.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Returns a new FieldsManager on each call, built from the current regions and config
     * providers; no instance is shared between callers.
     */
    private FieldsManager getFieldsManager() {
        return new FieldsManager(regionsProvider.get(), configProvider.get());
    }

    private FileUtils getFileUtils() {
        return new FileUtils(application);
    }

    /**
     * Each call makes a new AuctionPrefs over the same application and the Gson instance from
     * provideGsonProvider.
     */
    private AuctionPrefs getAuctionPrefs() {
        return new AuctionPrefs(application, provideGsonProvider.get());
    }

  @Override
  public void inject(JijiApp app) {
    injectJijiApp(app);
  }

  /**
   * Performs member injection on JijiApp. Fields passed with get() are resolved right away, so
   * each of those providers and its dependencies is built during this call. Fields passed through
   * DoubleCheck.lazy are not built until the app first calls get() on the Lazy.
   */
  private JijiApp injectJijiApp(JijiApp instance) {
    // The activity injector is set first. Any provider built by a later get() call in this method
    // can then see it on the instance, if that provider reads it.
    JijiApp_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    // The lifecycle manager and tracker are resolved eagerly, so they hold real instances by the
    // time this method returns.
    JijiApp_MembersInjector.injectLifecycleManager(instance, provideLifecycleManagerProvider.get());
    JijiApp_MembersInjector.injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls the provider at most once and
    // returns the same object on every later get(). The first get() may happen on any thread, and
    // DoubleCheck synchronizes it. Moving a field from lazy to get() moves its creation cost into
    // this call.
    JijiApp_MembersInjector.injectImpressionsStorage(instance, DoubleCheck.lazy((Provider) impressionsStorageProvider));
    JijiApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    JijiApp_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    JijiApp_MembersInjector.injectEventsManager(instance, eventTrackerProvider.get());
    JijiApp_MembersInjector.injectScreenViewsTracker(instance, DoubleCheck.lazy((Provider) screenViewsTrackerProvider));
    JijiApp_MembersInjector.injectViewsTracker(instance, DoubleCheck.lazy((Provider) sessionViewsManagerProvider));
    JijiApp_MembersInjector.injectConfigProvider(instance, configProvider.get());
    JijiApp_MembersInjector.injectDeviceIDProvider(instance, deviceInfoPrefsProvider.get());
    JijiApp_MembersInjector.injectCookieStore(instance, prefsCookieStoreProvider.get());
    JijiApp_MembersInjector.injectTimeProvider(instance, timeProvider.get());
    JijiApp_MembersInjector.injectGson(instance, provideGsonProvider.get());
    JijiApp_MembersInjector.injectApi(instance, apiProvider.get());
    // ApiCrm is wrapped lazily while Api and ApiService just below are resolved eagerly. Code that
    // uses ApiCrm must go through the Lazy rather than expect an instance that already exists.
    JijiApp_MembersInjector.injectApiCrm(instance, DoubleCheck.lazy(apiCrmProvider));
    JijiApp_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    JijiApp_MembersInjector.injectScheduler(instance, jobsManagerProvider.get());
    // Regions, categories, premium badges and sponsored ads are all deferred in the same way.
    // Their providers run only when the app first asks for each of them.
    JijiApp_MembersInjector.injectRegionsProvider(instance, DoubleCheck.lazy((Provider) regionsProvider));
    JijiApp_MembersInjector.injectCategoriesProvider(instance, DoubleCheck.lazy((Provider) categoriesProvider));
    JijiApp_MembersInjector.injectPremiumBadgesManager(instance, DoubleCheck.lazy(premiumBadgesProvider));
    JijiApp_MembersInjector.injectSponsoredAdsManager(instance, DoubleCheck.lazy(provideSponsoredAdsManagerProvider));
    JijiApp_MembersInjector.injectFavoritesCache(instance, favoritesCacheProvider.get());
    JijiApp_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    JijiApp_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
    // HintsPrefs is lazy, while AppPreferences and UserPreferences below are fetched now. Only the
    // latter two are ready to use immediately after injection.
    JijiApp_MembersInjector.injectHintsPrefs(instance, DoubleCheck.lazy(hintsPrefsProvider));
    JijiApp_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    JijiApp_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    JijiApp_MembersInjector.injectAdjustEventsLogger(instance, provideAdjustLoggerProvider.get());
    JijiApp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    JijiApp_MembersInjector.injectChatWebsocketClient(instance, chatWebSocketClientProvider.get());
    JijiApp_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
    JijiApp_MembersInjector.injectUserContentManager(instance, userContentManagerProvider.get());
    // Returns the same instance it was given, so the caller can chain on it. inject() ignores the
    // return value.
    return instance;
  }

  /**
   * Collects the one required input, the Application, before the component can be created.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects null right away with a NullPointerException, so the null is reported at the point
      // where it was passed in rather than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails with an IllegalStateException if application(...) was never called. The component
      // can never be built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates a new DaggerAppComponent, so every call yields a separate graph with
      // its own providers.
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Subcomponent scoped to FbVideoActivity. It keeps one builder provider per fragment or page
   * type, and each builder creates that screen's own subcomponent when the screen is injected.
   */
  // FbVideoActivity subcomponent: holds providers for the subcomponent builders of the
  // fragments and pages it can host; its constructor sets it up through the outer class.
  /**
   * Subcomponent scoped to FbVideoActivity. It can inject the activities reachable from the root
   * component as well as every page and fragment listed in its own map.
   */
  /**
   * Subcomponent scoped to one FbVideoActivity instance. It owns one builder provider per page or
   * fragment type that can be injected while that activity hosts it. Those providers are set in
   * initialize, so no fragment can be injected through this subcomponent before initialize has
   * run.
   */
  /**
   * Per-activity injector for FbVideoActivity. It is an inner class, not a static one, so it and
   * every fragment injector nested in it can use the enclosing component's providers.
   */
    /**
     * This activity subcomponent owns one builder and one implementation per fragment type. Every
     * builder follows the same rule: seedInstance is called with a non-null fragment, and then
     * build is called.
     */
  /**
   * Groups one builder/implementation pair per fragment page; the fragment subcomponents are inner
   * classes so they reach gsonProvider directly instead of taking it through their constructors.
   */
  // Fragment subcomponents and their builders created within the FbVideoActivity subcomponent.
  // Page and fragment subcomponents are nested in the activity subcomponent.
  /**
   * Object graph scoped to one FbVideoActivity. It holds child graphs for the pages and fragments
   * shown inside that activity.
   */
  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
    /**
     * Each field below supplies a Builder for one screen's subcomponent. Getting the builder does
     * not yet create the screen's dependencies; only building and injecting with it does.
     */
    /**
     * Like the outer fields, these fragment-level providers must be non-null by the time
     * getMapOfClassOfAndProviderOfFactoryOf runs, or the map build fails.
     */
    /**
     * Each field below is null until initialize assigns it. Reading one earlier, for example while
     * building the class-keyed map, would put a null provider into the injector. The fields are
     * grouped alphabetically here, but that order does not matter; only the assignments in
     * initialize set what each one returns.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder> adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder> advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder> advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder> advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder> advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder> advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder> auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder> auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder> auctionInfoFragmentSubcomponentBuilderProvider;

    /**
     * The provider's module name and the subcomponent's name differ here
     * (ProvideAuctionAgreementPage vs AuctionSignAgreementPage). This pairing is the one that must
     * be kept.
     */
    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder> auctionsNotifyFragmentSubcomponentBuilderProvider;

    /**
     * ProvideSignOtpPage is paired with AuthOtpPageSubcomponent. The type names differ, so look
     * them up as written.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder> authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder> balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder> balanceHistoryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder> bizLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder> bulkPricesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder> businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder> chatDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder> chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder> chatsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder> checkConnectionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder> darkModeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder> deliveryOptionFragmentSubcomponentBuilderProvider;

    /**
     * ProvideDeliveryFragment maps to DeliveryOptionsFragmentSubcomponent, which is distinct from
     * the DeliveryOptionFragment binding just above.
     */
    private Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder> deliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder> discountAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder> discountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder> discountStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder> discountTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder> emailChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder> emailFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder> faqFragmentSubcomponentBuilderProvider;

    /**
     * The FbVideoFragment builder lives in this activity's subcomponent next to every other screen
     * builder. A fragment hosted by this activity can therefore be injected through it.
     */
    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder> fbVideoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder> feedbackAppealPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder> feedbackSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder> filtersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder> followersFragmentSubcomponentBuilderProvider;

    /**
     * ProvidePriceEvaluationFragment is paired with FreeEvaluationFragmentSubcomponent. The names
     * do not match, so keep them together when renaming.
     */
    private Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder> freeEvaluationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder> galleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder> inspectionBookingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder> inspectionBookingSummaryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder> inspectionChecklistFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder> inspectionsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder> kycCaptureIDPhotoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder> kycFormFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder> kycFormSubmitFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder> kycSelfieReviewFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder> landingDiscountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder> landingFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder> leadsHandlingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder> leadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder> leaveFeedbackFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder> myAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder> payCashPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder> paymentFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder> phoneAddConfirmSmsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder> phoneAddFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder> phoneChangeConfirmCallFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder> phoneChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder> phoneChangeVariantsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder> phoneConfirmFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder> phoneNumbersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder> postAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder> proSalesAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder> proSalesAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder> proSalesBidFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder> proSalesDailyBudgetFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder> proSalesFragmentSubcomponentBuilderProvider;

    /**
     * ProvideProSalesTipsPage maps to ProSalesGuidesFragmentSubcomponent, and
     * ProvideProSalesTipPage maps to ProSalesTipsFragmentSubcomponent. The singular and plural
     * names cross over, so do not swap them.
     */
    private Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder> proSalesGuidesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder> proSalesStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder> proSalesTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder> rateAppDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder> recentlyViewedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder> rechargeBalanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder> regionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder> savedFragmentSubcomponentBuilderProvider;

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

    /**
     * Assigns every fragment subcomponent builder provider for this activity. It must complete
     * before getDispatchingAndroidInjectorOfFragment is used. Assignment order within the method
     * does not matter, because no provider here reads another when it is created. Each provider
     * defers its work to get(), so this method only creates small anonymous objects and builds no
     * subcomponent. The activity parameter is not read by any of the statements shown.
     */
    private void initialize(final FbVideoActivity activity) {
      // Each get() returns a new builder, never a shared one. Two SellerFragment instances
      // therefore get separate subcomponents and separate scoped objects. The same holds for every
      // provider in this method.
      this.sellerFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder get() {
          // A fresh builder per call keeps state from one fragment's injection out of the next.
          // Caching one builder here would let a second fragment reuse the first one's seeded
          // instance.
          return new SellerFragmentSubcomponentBuilder();
        }
      };
      // Lead pages appear in three forms: leads, leads handling and per-advert leads (line 92).
      // Each is a separate class key, so each needs its own provider. One provider cannot serve a
      // subclass, because lookup matches the exact runtime class.
      this.leadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder get() {
          return new LeadsPageSubcomponentBuilder();
        }
      };
      this.leadsHandlingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder get() {
          return new LeadsHandlingPageSubcomponentBuilder();
        }
      };
      this.advertLeadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder get() {
          return new AdvertLeadsPageSubcomponentBuilder();
        }
      };
      this.advertsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder get() {
          return new AdvertsFragmentSubcomponentBuilder();
        }
      };
      this.filtersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder get() {
          return new FiltersFragmentSubcomponentBuilder();
        }
      };
      // The builder's type comes from the module type named in the declaration. Renaming a page
      // class without changing the module keeps this pairing only if both sides are updated
      // together.
      this.auctionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder get() {
          return new AuctionsFragmentSubcomponentBuilder();
        }
      };
      // A bottom dialog fragment is injected like a full page. The class-keyed lookup does not
      // depend on how the fragment is shown.
      this.chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder get() {
          return new ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder();
        }
      };
      this.inspectionBookingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder get() {
          return new InspectionBookingPageSubcomponentBuilder();
        }
      };
      this.inspectionBookingSummaryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder get() {
          return new InspectionBookingSummaryPageSubcomponentBuilder();
        }
      };
      this.inspectionChecklistFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder get() {
          return new InspectionChecklistFragmentSubcomponentBuilder();
        }
      };
      this.inspectionsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder get() {
          return new InspectionsPageSubcomponentBuilder();
        }
      };
      this.auctionVerifyDocsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder get() {
          return new AuctionVerifyDocsPageSubcomponentBuilder();
        }
      };
      this.auctionSignAgreementPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder get() {
          return new AuctionSignAgreementPageSubcomponentBuilder();
        }
      };
      this.auctionSubmitDocPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder get() {
          return new AuctionSubmitDocPageSubcomponentBuilder();
        }
      };
      this.rechargeBalanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder get() {
          return new RechargeBalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder get() {
          return new BalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceHistoryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder get() {
          return new BalanceHistoryPageSubcomponentBuilder();
        }
      };
      // The module is named ProvideSignOtpPage, but the builder it supplies is for
      // AuthOtpPageSubcomponent. The map key follows the subcomponent's fragment class, not the
      // module name.
      this.authOtpPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder get() {
          return new AuthOtpPageSubcomponentBuilder();
        }
      };
      this.feedbackAppealPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder get() {
          return new FeedbackAppealPageSubcomponentBuilder();
        }
      };
      this.webPaymentPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder get() {
          return new WebPaymentPageSubcomponentBuilder();
        }
      };
      this.paymentFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder get() {
          return new PaymentFragmentSubcomponentBuilder();
        }
      };
      this.payCashPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder get() {
          return new PayCashPageSubcomponentBuilder();
        }
      };
      this.chatFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder get() {
          return new ChatFragmentSubcomponentBuilder();
        }
      };
      this.chatDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder get() {
          return new ChatDialogFragmentSubcomponentBuilder();
        }
      };
      this.rateAppDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder get() {
          return new RateAppDialogFragmentSubcomponentBuilder();
        }
      };
      this.chatsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder get() {
          return new ChatsFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideUserSettingsListFragment supplies SettingsFragmentSubcomponent. Line 557
      // registers a separate UserSettingsPageV2 subcomponent, so the two settings pages are
      // distinct keys and both must stay registered.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder get() {
          return new ProSalesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesBidFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder get() {
          return new ProSalesBidFragmentSubcomponentBuilder();
        }
      };
      this.proSalesDailyBudgetFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder get() {
          return new ProSalesDailyBudgetFragmentSubcomponentBuilder();
        }
      };
      this.proSalesStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder get() {
          return new ProSalesStepsFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideProSalesTipsPage yields ProSalesGuidesFragmentSubcomponent. The next
      // provider pairs ProvideProSalesTipPage with ProSalesTipsFragmentSubcomponent. The two
      // near-identical module names map to different fragments, so edit them together with care.
      this.proSalesGuidesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder get() {
          return new ProSalesGuidesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder get() {
          return new ProSalesTipsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder get() {
          return new ProSalesAdsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder get() {
          return new ProSalesAdFragmentSubcomponentBuilder();
        }
      };
      this.postAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder get() {
          return new PostAdFragmentSubcomponentBuilder();
        }
      };
      this.selectDeliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder get() {
          return new SelectDeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.kycFormFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder get() {
          return new KycFormFragmentSubcomponentBuilder();
        }
      };
      this.kycFormSubmitFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder get() {
          return new KycFormSubmitFragmentSubcomponentBuilder();
        }
      };
      this.kycSelfieReviewFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder get() {
          return new KycSelfieReviewFragmentSubcomponentBuilder();
        }
      };
      this.kycCaptureIDPhotoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder get() {
          return new KycCaptureIDPhotoFragmentSubcomponentBuilder();
        }
      };
      this.feedbackSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder get() {
          return new FeedbackSettingsFragmentSubcomponentBuilder();
        }
      };
      this.whatsAppSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder get() {
          return new WhatsAppSettingsFragmentSubcomponentBuilder();
        }
      };
      this.leaveFeedbackFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder get() {
          return new LeaveFeedbackFragmentSubcomponentBuilder();
        }
      };
      this.advertLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder get() {
          return new AdvertLoanFragmentSubcomponentBuilder();
        }
      };
      this.myAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder get() {
          return new MyAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder get() {
          return new DiscountFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideDiscountMyAdsFragment supplies DiscountAdsFragmentSubcomponent. The field
      // name follows the subcomponent, not the module.
      this.discountAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder get() {
          return new DiscountAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder get() {
          return new DiscountTipsFragmentSubcomponentBuilder();
        }
      };
      this.discountStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder get() {
          return new DiscountStepsFragmentSubcomponentBuilder();
        }
      };
      this.homeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.subCategoriesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder get() {
          return new SubCategoriesFragmentSubcomponentBuilder();
        }
      };
      this.sellOnlineFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder get() {
          return new SellOnlineFragmentSubcomponentBuilder();
        }
      };
      this.businessCompanyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder get() {
          return new BusinessCompanyFragmentSubcomponentBuilder();
        }
      };
      // Stores and store (line 357) are separate fragment classes with separate keys. Removing
      // either would break injection only for that page.
      this.storesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder get() {
          return new StoresFragmentSubcomponentBuilder();
        }
      };
      this.storeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder get() {
          return new StoreFragmentSubcomponentBuilder();
        }
      };
      // DeliveryOptions (list) and DeliveryOption (single, line 367) are separate keys. They are
      // also separate from SelectDeliveryOptions at line 262.
      this.deliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder get() {
          return new DeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder get() {
          return new DeliveryOptionFragmentSubcomponentBuilder();
        }
      };
      this.advertFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder get() {
          return new AdvertFragmentSubcomponentBuilder();
        }
      };
      this.auctionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder get() {
          return new AuctionFragmentSubcomponentBuilder();
        }
      };
      this.singleSelectFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder get() {
          return new SingleSelectFragmentSubcomponentBuilder();
        }
      };
      this.faqFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder get() {
          return new FaqFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.webFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder get() {
          return new WebFragmentSubcomponentBuilder();
        }
      };
      this.landingFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder get() {
          return new LandingFragmentSubcomponentBuilder();
        }
      };
      this.landingDiscountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder get() {
          return new LandingDiscountFragmentSubcomponentBuilder();
        }
      };
      this.similarFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder get() {
          return new SimilarFragmentSubcomponentBuilder();
        }
      };
      this.savedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder get() {
          return new SavedFragmentSubcomponentBuilder();
        }
      };
      this.phoneNumbersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder get() {
          return new PhoneNumbersFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeVariantsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder get() {
          return new PhoneChangeVariantsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddConfirmSmsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder get() {
          return new PhoneAddConfirmSmsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder get() {
          return new PhoneAddFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeConfirmCallFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder get() {
          return new PhoneChangeConfirmCallFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder get() {
          return new PhoneChangeFragmentSubcomponentBuilder();
        }
      };
      this.phoneConfirmFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder get() {
          return new PhoneConfirmFragmentSubcomponentBuilder();
        }
      };
      this.adultConfirmationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder get() {
          return new AdultConfirmationFragmentSubcomponentBuilder();
        }
      };
      this.regionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder get() {
          return new RegionFragmentSubcomponentBuilder();
        }
      };
      this.followersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder get() {
          return new FollowersFragmentSubcomponentBuilder();
        }
      };
      // There are three gallery variants: generic, auction (line 477) and advert (line 482). Each
      // needs its own key because lookup uses the exact class.
      this.galleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder get() {
          return new GalleryFragmentSubcomponentBuilder();
        }
      };
      this.auctionGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder get() {
          return new AuctionGalleryFragmentSubcomponentBuilder();
        }
      };
      this.advertGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder get() {
          return new AdvertGalleryFragmentSubcomponentBuilder();
        }
      };
      this.darkModeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder get() {
          return new DarkModeFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      this.recentlyViewedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder get() {
          return new RecentlyViewedFragmentSubcomponentBuilder();
        }
      };
      this.checkConnectionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder get() {
          return new CheckConnectionFragmentSubcomponentBuilder();
        }
      };
      // Module ProvidePriceEvaluationFragment supplies FreeEvaluationFragmentSubcomponent. The
      // names differ, and the fragment class is the key.
      this.freeEvaluationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder get() {
          return new FreeEvaluationFragmentSubcomponentBuilder();
        }
      };
      // The video fragment is registered in this activity's own subcomponent. Without this entry
      // it could not be injected while hosted by FbVideoActivity.
      this.fbVideoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder get() {
          return new FbVideoFragmentSubcomponentBuilder();
        }
      };
      this.auctionInfoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder get() {
          return new AuctionInfoFragmentSubcomponentBuilder();
        }
      };
      this.emailFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder get() {
          return new EmailFragmentSubcomponentBuilder();
        }
      };
      this.emailChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder get() {
          return new EmailChangeFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideBlockedUserFragment supplies UserBlockedFragmentSubcomponent.
      this.userBlockedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder get() {
          return new UserBlockedFragmentSubcomponentBuilder();
        }
      };
      this.userDuplicateFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder get() {
          return new UserDuplicateFragmentSubcomponentBuilder();
        }
      };
      this.auctionsNotifyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder get() {
          return new AuctionsNotifyFragmentSubcomponentBuilder();
        }
      };
      // A sign-in dialog is injected through the same fragment map as the pages. It must be a
      // Fragment subtype to be found by this injector.
      this.signInDialogSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder get() {
          return new SignInDialogSubcomponentBuilder();
        }
      };
      this.userSettingsPageV2SubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder>() {
        @Override public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder get() {
          return new UserSettingsPageV2SubcomponentBuilder();
        }
      };
      this.bizLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder get() {
          return new BizLoanFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideBulkPriceFragment supplies BulkPricesFragmentSubcomponent, singular versus
      // plural. This is the last assignment. After it, every provider field used by the map is
      // set.
      this.bulkPricesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder get() {
          return new BulkPricesFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Builds the lookup table that maps a concrete Android class to the provider of its injector
     * factory. Keys are exact Class objects, so a subclass of a listed fragment is not matched and
     * needs its own entry. Each call builds a new map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
      // The expected size of 105 is only a capacity hint for the builder. A different entry count
      // still builds correctly and changes only the initial allocation. A class listed twice makes
      // build() throw IllegalArgumentException, so each class must appear once. Every value is
      // cast to a raw Provider, which the compiler does not check. A provider whose builder is not
      // the right factory type fails only when that class is injected, not here. The six activity
      // providers come from the enclosing component through DaggerAppComponent.this, so fragments
      // hosted here can still resolve activity injectors. The rest are this subcomponent's own
      // fields. Insertion order is kept for iteration but plays no part in lookup.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(105)
              .put(JijiActivity.class, ((Provider) DaggerAppComponent.this.jijiActivitySubcomponentBuilderProvider))
              .put(ConfirmPhoneNumberActivity.class, ((Provider) DaggerAppComponent.this.confirmPhoneNumberActivitySubcomponentBuilderProvider))
              .put(RangeFilterPickerActivity.class, ((Provider) DaggerAppComponent.this.rangeFilterPickerActivitySubcomponentBuilderProvider))
              .put(RegionTreePickerActivity.class, ((Provider) DaggerAppComponent.this.regionTreePickerActivitySubcomponentBuilderProvider))
              .put(ImagePreviewActivity.class, ((Provider) DaggerAppComponent.this.imagePreviewActivitySubcomponentBuilderProvider))
              .put(FbVideoActivity.class, ((Provider) DaggerAppComponent.this.fbVideoActivitySubcomponentBuilderProvider))
              .put(SellerFragment.class, ((Provider) sellerFragmentSubcomponentBuilderProvider))
              .put(LeadsPage.class, ((Provider) leadsPageSubcomponentBuilderProvider))
              .put(LeadsHandlingPage.class, ((Provider) leadsHandlingPageSubcomponentBuilderProvider))
              .put(AdvertLeadsPage.class, ((Provider) advertLeadsPageSubcomponentBuilderProvider))
              .put(AdvertsFragment.class, ((Provider) advertsFragmentSubcomponentBuilderProvider))
              .put(FiltersFragment.class, ((Provider) filtersFragmentSubcomponentBuilderProvider))
              .put(AuctionsFragment.class, ((Provider) auctionsFragmentSubcomponentBuilderProvider))
              .put(ChatSuggestFieldsBottomDialogFragment.class, ((Provider) chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider))
              .put(InspectionBookingPage.class, ((Provider) inspectionBookingPageSubcomponentBuilderProvider))
              .put(InspectionBookingSummaryPage.class, ((Provider) inspectionBookingSummaryPageSubcomponentBuilderProvider))
              .put(InspectionChecklistFragment.class, ((Provider) inspectionChecklistFragmentSubcomponentBuilderProvider))
              .put(InspectionsPage.class, ((Provider) inspectionsPageSubcomponentBuilderProvider))
              .put(AuctionVerifyDocsPage.class, ((Provider) auctionVerifyDocsPageSubcomponentBuilderProvider))
              .put(AuctionSignAgreementPage.class, ((Provider) auctionSignAgreementPageSubcomponentBuilderProvider))
              .put(AuctionSubmitDocPage.class, ((Provider) auctionSubmitDocPageSubcomponentBuilderProvider))
              .put(RechargeBalanceFragment.class, ((Provider) rechargeBalanceFragmentSubcomponentBuilderProvider))
              .put(BalanceFragment.class, ((Provider) balanceFragmentSubcomponentBuilderProvider))
              .put(BalanceHistoryPage.class, ((Provider) balanceHistoryPageSubcomponentBuilderProvider))
              .put(AuthOtpPage.class, ((Provider) authOtpPageSubcomponentBuilderProvider))
              .put(FeedbackAppealPage.class, ((Provider) feedbackAppealPageSubcomponentBuilderProvider))
              .put(WebPaymentPage.class, ((Provider) webPaymentPageSubcomponentBuilderProvider))
              .put(PaymentFragment.class, ((Provider) paymentFragmentSubcomponentBuilderProvider))
              .put(PayCashPage.class, ((Provider) payCashPageSubcomponentBuilderProvider))
              .put(ChatFragment.class, ((Provider) chatFragmentSubcomponentBuilderProvider))
              .put(ChatDialogFragment.class, ((Provider) chatDialogFragmentSubcomponentBuilderProvider))
              .put(RateAppDialogFragment.class, ((Provider) rateAppDialogFragmentSubcomponentBuilderProvider))
              .put(ChatsFragment.class, ((Provider) chatsFragmentSubcomponentBuilderProvider))
              .put(SettingsFragment.class, ((Provider) settingsFragmentSubcomponentBuilderProvider))
              .put(ProSalesFragment.class, ((Provider) proSalesFragmentSubcomponentBuilderProvider))
              .put(ProSalesBidFragment.class, ((Provider) proSalesBidFragmentSubcomponentBuilderProvider))
              .put(ProSalesDailyBudgetFragment.class, ((Provider) proSalesDailyBudgetFragmentSubcomponentBuilderProvider))
              .put(ProSalesStepsFragment.class, ((Provider) proSalesStepsFragmentSubcomponentBuilderProvider))
              .put(ProSalesGuidesFragment.class, ((Provider) proSalesGuidesFragmentSubcomponentBuilderProvider))
              .put(ProSalesTipsFragment.class, ((Provider) proSalesTipsFragmentSubcomponentBuilderProvider))
              .put(ProSalesAdsFragment.class, ((Provider) proSalesAdsFragmentSubcomponentBuilderProvider))
              .put(ProSalesAdFragment.class, ((Provider) proSalesAdFragmentSubcomponentBuilderProvider))
              .put(PostAdFragment.class, ((Provider) postAdFragmentSubcomponentBuilderProvider))
              .put(SelectDeliveryOptionsFragment.class, ((Provider) selectDeliveryOptionsFragmentSubcomponentBuilderProvider))
              .put(KycFormFragment.class, ((Provider) kycFormFragmentSubcomponentBuilderProvider))
              .put(KycFormSubmitFragment.class, ((Provider) kycFormSubmitFragmentSubcomponentBuilderProvider))
              .put(KycSelfieReviewFragment.class, ((Provider) kycSelfieReviewFragmentSubcomponentBuilderProvider))
              .put(KycCaptureIDPhotoFragment.class, ((Provider) kycCaptureIDPhotoFragmentSubcomponentBuilderProvider))
              .put(FeedbackSettingsFragment.class, ((Provider) feedbackSettingsFragmentSubcomponentBuilderProvider))
              .put(WhatsAppSettingsFragment.class, ((Provider) whatsAppSettingsFragmentSubcomponentBuilderProvider))
              .put(LeaveFeedbackFragment.class, ((Provider) leaveFeedbackFragmentSubcomponentBuilderProvider))
              .put(AdvertLoanFragment.class, ((Provider) advertLoanFragmentSubcomponentBuilderProvider))
              .put(MyAdsFragment.class, ((Provider) myAdsFragmentSubcomponentBuilderProvider))
              .put(DiscountFragment.class, ((Provider) discountFragmentSubcomponentBuilderProvider))
              .put(DiscountAdsFragment.class, ((Provider) discountAdsFragmentSubcomponentBuilderProvider))
              .put(DiscountTipsFragment.class, ((Provider) discountTipsFragmentSubcomponentBuilderProvider))
              .put(DiscountStepsFragment.class, ((Provider) discountStepsFragmentSubcomponentBuilderProvider))
              .put(HomeFragment.class, ((Provider) homeFragmentSubcomponentBuilderProvider))
              .put(SubCategoriesFragment.class, ((Provider) subCategoriesFragmentSubcomponentBuilderProvider))
              .put(SellOnlineFragment.class, ((Provider) sellOnlineFragmentSubcomponentBuilderProvider))
              .put(BusinessCompanyFragment.class, ((Provider) businessCompanyFragmentSubcomponentBuilderProvider))
              .put(StoresFragment.class, ((Provider) storesFragmentSubcomponentBuilderProvider))
              .put(StoreFragment.class, ((Provider) storeFragmentSubcomponentBuilderProvider))
              .put(DeliveryOptionsFragment.class, ((Provider) deliveryOptionsFragmentSubcomponentBuilderProvider))
              .put(DeliveryOptionFragment.class, ((Provider) deliveryOptionFragmentSubcomponentBuilderProvider))
              .put(AdvertFragment.class, ((Provider) advertFragmentSubcomponentBuilderProvider))
              .put(AuctionFragment.class, ((Provider) auctionFragmentSubcomponentBuilderProvider))
              .put(SingleSelectFragment.class, ((Provider) singleSelectFragmentSubcomponentBuilderProvider))
              .put(FaqFragment.class, ((Provider) faqFragmentSubcomponentBuilderProvider))
              .put(SearchFragment.class, ((Provider) searchFragmentSubcomponentBuilderProvider))
              .put(WebFragment.class, ((Provider) webFragmentSubcomponentBuilderProvider))
              .put(LandingFragment.class, ((Provider) landingFragmentSubcomponentBuilderProvider))
              .put(LandingDiscountFragment.class, ((Provider) landingDiscountFragmentSubcomponentBuilderProvider))
              .put(SimilarFragment.class, ((Provider) similarFragmentSubcomponentBuilderProvider))
              .put(SavedFragment.class, ((Provider) savedFragmentSubcomponentBuilderProvider))
              .put(PhoneNumbersFragment.class, ((Provider) phoneNumbersFragmentSubcomponentBuilderProvider))
              .put(PhoneChangeVariantsFragment.class, ((Provider) phoneChangeVariantsFragmentSubcomponentBuilderProvider))
              .put(PhoneAddConfirmSmsFragment.class, ((Provider) phoneAddConfirmSmsFragmentSubcomponentBuilderProvider))
              .put(PhoneAddFragment.class, ((Provider) phoneAddFragmentSubcomponentBuilderProvider))
              .put(PhoneChangeConfirmCallFragment.class, ((Provider) phoneChangeConfirmCallFragmentSubcomponentBuilderProvider))
              .put(PhoneChangeFragment.class, ((Provider) phoneChangeFragmentSubcomponentBuilderProvider))
              .put(PhoneConfirmFragment.class, ((Provider) phoneConfirmFragmentSubcomponentBuilderProvider))
              .put(AdultConfirmationFragment.class, ((Provider) adultConfirmationFragmentSubcomponentBuilderProvider))
              .put(RegionFragment.class, ((Provider) regionFragmentSubcomponentBuilderProvider))
              .put(FollowersFragment.class, ((Provider) followersFragmentSubcomponentBuilderProvider))
              .put(GalleryFragment.class, ((Provider) galleryFragmentSubcomponentBuilderProvider))
              .put(AuctionGalleryFragment.class, ((Provider) auctionGalleryFragmentSubcomponentBuilderProvider))
              .put(AdvertGalleryFragment.class, ((Provider) advertGalleryFragmentSubcomponentBuilderProvider))
              .put(DarkModeFragment.class, ((Provider) darkModeFragmentSubcomponentBuilderProvider))
              .put(AboutFragment.class, ((Provider) aboutFragmentSubcomponentBuilderProvider))
              .put(SignUpFragment.class, ((Provider) signUpFragmentSubcomponentBuilderProvider))
              .put(RecentlyViewedFragment.class, ((Provider) recentlyViewedFragmentSubcomponentBuilderProvider))
              .put(CheckConnectionFragment.class, ((Provider) checkConnectionFragmentSubcomponentBuilderProvider))
              .put(FreeEvaluationFragment.class, ((Provider) freeEvaluationFragmentSubcomponentBuilderProvider))
              .put(FbVideoFragment.class, ((Provider) fbVideoFragmentSubcomponentBuilderProvider))
              .put(AuctionInfoFragment.class, ((Provider) auctionInfoFragmentSubcomponentBuilderProvider))
              .put(EmailFragment.class, ((Provider) emailFragmentSubcomponentBuilderProvider))
              .put(EmailChangeFragment.class, ((Provider) emailChangeFragmentSubcomponentBuilderProvider))
              .put(UserBlockedFragment.class, ((Provider) userBlockedFragmentSubcomponentBuilderProvider))
              .put(UserDuplicateFragment.class, ((Provider) userDuplicateFragmentSubcomponentBuilderProvider))
              .put(AuctionsNotifyFragment.class, ((Provider) auctionsNotifyFragmentSubcomponentBuilderProvider))
              .put(SignInDialog.class, ((Provider) signInDialogSubcomponentBuilderProvider))
              .put(UserSettingsPageV2.class, ((Provider) userSettingsPageV2SubcomponentBuilderProvider))
              .put(BizLoanFragment.class, ((Provider) bizLoanFragmentSubcomponentBuilderProvider))
              .put(BulkPricesFragment.class, ((Provider) bulkPricesFragmentSubcomponentBuilderProvider))
              .build();
    }

    /**
     * Builds the injector that fragments attached to FbVideoActivity use to find their own
     * subcomponent. The fragment's runtime class is the lookup key. A fragment whose class has no
     * entry in the map cannot be injected here, so every provider assigned in initialize also
     * needs an entry in the class-keyed map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
         ) {
      // The first argument maps fragment classes to their factory providers. The second argument
      // is the string-keyed map, passed empty, so lookups go only by class. A new injector is
      // built on every call, but it reads the same provider fields, so each injector resolves to
      // the same builders.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          ImmutableMap.of());
    }

    /**
     * The activity must already exist. This only fills its fields and constructs nothing.
     */
    @Override
    public void inject(FbVideoActivity activity) {
      injectFbVideoActivity(activity);
    }

    /**
     * The fragment injector is fetched on every call, never cached, so each activity instance gets
     * its own dispatching injector.
     */
    private FbVideoActivity injectFbVideoActivity(FbVideoActivity instance) {
      FbVideoActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Each builder takes exactly one seed instance. build() refuses to run without it, so the
     * seedInstance-then-build order is required.
     */
    private final class AuctionInfoFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder {
      private AuctionInfoFragment seedInstance;

      @Override
      public void seedInstance(AuctionInfoFragment instance) {
        // A null fragment fails here with a NullPointerException, not later inside build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance was never called. This keeps a
        // half-configured builder from producing a subcomponent.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionInfoFragment.class);
        return new AuctionInfoFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionInfoFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {
      /**
       * The seed fragment is accepted but not stored. Nothing in this subcomponent depends on it.
       */
      private AuctionInfoFragmentSubcomponentImpl(AuctionInfoFragment fragment) {
      }

      /**
       * AuctionInfoFragment has no injected members, so this call is a no-op. Any injected field
       * added to the fragment needs a matching step here.
       */
      @Override
      public void inject(AuctionInfoFragment fragment) {
      }
    }

    private final class AuctionsNotifyFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder {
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

    /**
     * Same shape as the other seed-only subcomponents: it keeps no state and has an empty inject.
     */
    private final class AuctionsNotifyFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {
      private AuctionsNotifyFragmentSubcomponentImpl(AuctionsNotifyFragment fragment) {
      }

      /**
       * No members to inject, so calling this leaves the fragment unchanged.
       */
      @Override
      public void inject(AuctionsNotifyFragment fragment) {
      }
    }

    private final class UserSettingsPageV2SubcomponentBuilder
        extends PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder {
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

    /**
     * One of three injectors that hand out a TruecallerClient. The others are for SignUpFragment
     * and SignInDialog.
     */
    private final class UserSettingsPageV2SubcomponentImpl
        implements PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent {
      /**
       * The page passed at build time is ignored. inject() works on whatever instance it is given.
       */
      private UserSettingsPageV2SubcomponentImpl(UserSettingsPageV2 page) {
      }

      @Override
      public void inject(UserSettingsPageV2 page) {
        injectUserSettingsPageV2(page);
      }

      /**
       * get() is called on each injection, so the provider's own binding decides whether pages
       * share one client. Returns the same instance for chaining.
       */
      private UserSettingsPageV2 injectUserSettingsPageV2(UserSettingsPageV2 instance) {
        // Depends on the outer truecallerClientProvider being assigned. A null field here fails
        // the whole injection.
        UserSettingsPageV2_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
        return instance;
      }
    }

    private final class EmailFragmentSubcomponentBuilder
        extends PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent: nothing is stored, and injection does nothing.
     */
    private final class EmailFragmentSubcomponentImpl
        implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {
      private EmailFragmentSubcomponentImpl(EmailFragment fragment) {
      }

      @Override
      public void inject(EmailFragment fragment) {
      }
    }

    private final class AdvertGalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder {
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
     * Seed-only subcomponent with an empty inject.
     */
    private final class AdvertGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {
      private AdvertGalleryFragmentSubcomponentImpl(AdvertGalleryFragment fragment) {
      }

      @Override
      public void inject(AdvertGalleryFragment fragment) {
      }
    }

    /**
     * The constructor takes the fragment, and inject is empty. The gallery fragment receives no
     * dependencies from this injector.
     */
    private final class AuctionGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {
      private AuctionGalleryFragmentSubcomponentImpl(AuctionGalleryFragment fragment) {
      }

      @Override
      public void inject(AuctionGalleryFragment fragment) {
      }
    }

    private final class RecentlyViewedFragmentSubcomponentBuilder
        extends PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class RecentlyViewedFragmentSubcomponentImpl
        implements PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {
      private RecentlyViewedFragmentSubcomponentImpl(RecentlyViewedFragment fragment) {
      }

      @Override
      public void inject(RecentlyViewedFragment fragment) {
      }
    }

    private final class SignUpFragmentSubcomponentBuilder
        extends PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder {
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

    /**
     * Injects only the TruecallerClient. Other fields of SignUpFragment are left for the fragment
     * to set itself.
     */
    private final class SignUpFragmentSubcomponentImpl
        implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      /**
       * The client is fetched fresh on each call, so a fragment re-injected after recreation gets
       * whatever the provider returns then.
       */
      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
        return instance;
      }
    }

    private final class DarkModeFragmentSubcomponentBuilder
        extends PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class DarkModeFragmentSubcomponentImpl
        implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {
      private DarkModeFragmentSubcomponentImpl(DarkModeFragment fragment) {
      }

      @Override
      public void inject(DarkModeFragment fragment) {
      }
    }

    private final class CheckConnectionFragmentSubcomponentBuilder
        extends PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class CheckConnectionFragmentSubcomponentImpl
        implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {
      private CheckConnectionFragmentSubcomponentImpl(CheckConnectionFragment fragment) {
      }

      @Override
      public void inject(CheckConnectionFragment fragment) {
      }
    }

    private final class BulkPricesFragmentSubcomponentBuilder
        extends PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder {
      private BulkPricesFragment seedInstance;

      @Override
      public void seedInstance(BulkPricesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BulkPricesFragment.class);
        return new BulkPricesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Injects only the GsonProvider, which comes from the outer gsonProvider field.
     */
    private final class BulkPricesFragmentSubcomponentImpl
        implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {
      private BulkPricesFragmentSubcomponentImpl(BulkPricesFragment fragment) {
      }

      @Override
      public void inject(BulkPricesFragment fragment) {
        injectBulkPricesFragment(fragment);
      }

      /**
       * Depends on gsonProvider being assigned before the fragment is injected. Returns the same
       * instance.
       */
      private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
        BulkPricesFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class UserBlockedFragmentSubcomponentBuilder
        extends PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class UserBlockedFragmentSubcomponentImpl
        implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {
      private UserBlockedFragmentSubcomponentImpl(UserBlockedFragment fragment) {
      }

      @Override
      public void inject(UserBlockedFragment fragment) {
      }
    }

    private final class UserDuplicateFragmentSubcomponentBuilder
        extends PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder {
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
     * Seed-only subcomponent with an empty inject.
     */
    private final class UserDuplicateFragmentSubcomponentImpl
        implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {
      private UserDuplicateFragmentSubcomponentImpl(UserDuplicateFragment fragment) {
      }

      @Override
      public void inject(UserDuplicateFragment fragment) {
      }
    }

    private final class FbVideoFragmentSubcomponentBuilder
        extends PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder {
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
     * This fragment's injector adds nothing. The enclosing activity's injector is what supplies
     * its dispatching injector.
     */
    private final class FbVideoFragmentSubcomponentImpl
        implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {
      private FbVideoFragmentSubcomponentImpl(FbVideoFragment fragment) {
      }

      @Override
      public void inject(FbVideoFragment fragment) {
      }
    }

    private final class AboutFragmentSubcomponentBuilder
        extends PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class AboutFragmentSubcomponentImpl
        implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {
      }

      @Override
      public void inject(AboutFragment fragment) {
      }
    }

    private final class EmailChangeFragmentSubcomponentBuilder
        extends PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class EmailChangeFragmentSubcomponentImpl
        implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {
      private EmailChangeFragmentSubcomponentImpl(EmailChangeFragment fragment) {
      }

      @Override
      public void inject(EmailChangeFragment fragment) {
      }
    }

    private final class BizLoanFragmentSubcomponentBuilder
        extends PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder {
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

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class BizLoanFragmentSubcomponentImpl
        implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {
      private BizLoanFragmentSubcomponentImpl(BizLoanFragment fragment) {
      }

      @Override
      public void inject(BizLoanFragment fragment) {
      }
    }

    /**
     * Built through PagesModule_ProvidePriceEvaluationFragment even though the target is
     * FreeEvaluationFragment. Search by the module name when tracing this binding.
     */
    private final class FreeEvaluationFragmentSubcomponentBuilder
        extends PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder {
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

    private final class FreeEvaluationFragmentSubcomponentImpl
        implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {
      private FreeEvaluationFragmentSubcomponentImpl(FreeEvaluationFragment fragment) {
      }

      @Override
      public void inject(FreeEvaluationFragment fragment) {
        injectFreeEvaluationFragment(fragment);
      }

      /**
       * Same rule as the BulkPricesFragment injection: gsonProvider must be set first.
       */
      private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
        FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class SignInDialogSubcomponentBuilder
        extends PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder {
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

    /**
     * Dialog counterpart of SignUpFragment. It receives the same TruecallerClient binding.
     */
    private final class SignInDialogSubcomponentImpl
        implements PagesModule_ProvideSignInDialog.SignInDialogSubcomponent {
      private SignInDialogSubcomponentImpl(SignInDialog dialog) {
      }

      @Override
      public void inject(SignInDialog dialog) {
        injectSignInDialog(dialog);
      }

      /**
       * Only the TruecallerClient is set. It is fetched from the outer provider on every
       * injection.
       */
      private SignInDialog injectSignInDialog(SignInDialog instance) {
        SignInDialog_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
        return instance;
      }
    }

      /**
       * This builder holds one auction fragment until build is called. Each build returns a new
       * subcomponent, so reusing a builder shares the seed but not the subcomponent.
       */
      private final class AuctionFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder {
        private AuctionFragment seedInstance;

        @Override
        public void seedInstance(AuctionFragment instance) {
          // A null fragment is rejected here with a NullPointerException, so build never sees a
          // null seed through this path. Seeding twice keeps only the last instance.
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent build() {
          // The build step fails with an IllegalStateException naming AuctionFragment if
          // seedInstance was never called. Callers must seed first and build after that.
          Preconditions.checkBuilderRequirement(seedInstance, AuctionFragment.class);
          return new AuctionFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SingleSelectFragmentSubcomponentBuilder extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
        private SingleSelectFragment seedInstance;

        @Override
        public void seedInstance(SingleSelectFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SingleSelectFragment.class);
          return new SingleSelectFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class FaqFragmentSubcomponentBuilder extends PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder {
        private FaqFragment seedInstance;

        @Override
        public void seedInstance(FaqFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, FaqFragment.class);
          return new FaqFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SearchFragmentSubcomponentBuilder extends PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder {
        private SearchFragment seedInstance;

        @Override
        public void seedInstance(SearchFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
          return new SearchFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class WebFragmentSubcomponentBuilder extends PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder {
        private WebFragment seedInstance;

        @Override
        public void seedInstance(WebFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideWebFragment.WebFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, WebFragment.class);
          return new WebFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class LandingFragmentSubcomponentBuilder extends PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder {
        private LandingFragment seedInstance;

        @Override
        public void seedInstance(LandingFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, LandingFragment.class);
          return new LandingFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class LandingDiscountFragmentSubcomponentBuilder extends PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder {
        private LandingDiscountFragment seedInstance;

        @Override
        public void seedInstance(LandingDiscountFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, LandingDiscountFragment.class);
          return new LandingDiscountFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SimilarFragmentSubcomponentBuilder extends PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder {
        private SimilarFragment seedInstance;

        @Override
        public void seedInstance(SimilarFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SimilarFragment.class);
          return new SimilarFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SavedFragmentSubcomponentBuilder extends PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder {
        private SavedFragment seedInstance;

        @Override
        public void seedInstance(SavedFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SavedFragment.class);
          return new SavedFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneNumbersFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder {
        private PhoneNumbersFragment seedInstance;

        @Override
        public void seedInstance(PhoneNumbersFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneNumbersFragment.class);
          return new PhoneNumbersFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneChangeVariantsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder {
        private PhoneChangeVariantsFragment seedInstance;

        @Override
        public void seedInstance(PhoneChangeVariantsFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeVariantsFragment.class);
          return new PhoneChangeVariantsFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneAddConfirmSmsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder {
        private PhoneAddConfirmSmsFragment seedInstance;

        @Override
        public void seedInstance(PhoneAddConfirmSmsFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneAddConfirmSmsFragment.class);
          return new PhoneAddConfirmSmsFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneAddFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder {
        private PhoneAddFragment seedInstance;

        @Override
        public void seedInstance(PhoneAddFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneAddFragment.class);
          return new PhoneAddFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneChangeConfirmCallFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder {
        private PhoneChangeConfirmCallFragment seedInstance;

        @Override
        public void seedInstance(PhoneChangeConfirmCallFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeConfirmCallFragment.class);
          return new PhoneChangeConfirmCallFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneChangeFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder {
        private PhoneChangeFragment seedInstance;

        @Override
        public void seedInstance(PhoneChangeFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeFragment.class);
          return new PhoneChangeFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneConfirmFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder {
        private PhoneConfirmFragment seedInstance;

        @Override
        public void seedInstance(PhoneConfirmFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneConfirmFragment.class);
          return new PhoneConfirmFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class AdultConfirmationFragmentSubcomponentBuilder extends PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder {
        private AdultConfirmationFragment seedInstance;

        @Override
        public void seedInstance(AdultConfirmationFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, AdultConfirmationFragment.class);
          return new AdultConfirmationFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class RegionFragmentSubcomponentBuilder extends PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder {
        private RegionFragment seedInstance;

        @Override
        public void seedInstance(RegionFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, RegionFragment.class);
          return new RegionFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class FollowersFragmentSubcomponentBuilder extends PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder {
        private FollowersFragment seedInstance;

        @Override
        public void seedInstance(FollowersFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, FollowersFragment.class);
          return new FollowersFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class GalleryFragmentSubcomponentBuilder extends PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder {
        private GalleryFragment seedInstance;

        @Override
        public void seedInstance(GalleryFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, GalleryFragment.class);
          return new GalleryFragmentSubcomponentImpl(seedInstance);
        }
      }

      // Builds the auction gallery subcomponent declared on the outer component
      private final class AuctionGalleryFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder {
        private AuctionGalleryFragment seedInstance;

        @Override
        public void seedInstance(AuctionGalleryFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, AuctionGalleryFragment.class);
          // The same seed-then-build rule applies here. A missing seed fails with an
          // IllegalStateException naming AuctionGalleryFragment.
          return new AuctionGalleryFragmentSubcomponentImpl(seedInstance);
        }
      }

      /**
       * Only this implementation injects a member. All the other fragment implementations below
       * have empty inject bodies.
       */
      private final class AuctionFragmentSubcomponentImpl implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
        /**
         * The fragment argument is not stored. Injection acts on whatever fragment is later passed
         * to inject, which need not be the seed used to build this subcomponent.
         */
        private AuctionFragmentSubcomponentImpl(AuctionFragment fragment) {


        }

        @Override
        public void inject(AuctionFragment fragment) {
          // The return value of the helper is dropped because inject works on the passed fragment
          // in place.
          injectAuctionFragment(fragment);
        }

        /**
         * This sets the auction fragment's single injected member and returns the same instance it
         * was given. It is the only inject path in this subcomponent that touches outer state.
         */
        private AuctionFragment injectAuctionFragment(AuctionFragment instance) {
          // The provider is read from the outer component on every injection, so the outer
          // gsonProvider field must already hold a provider before any auction fragment is
          // injected. If it is still null, this line throws a NullPointerException. Each injection
          // calls get() again, so whether two fragments share one GsonProvider depends on how that
          // provider is bound.
          AuctionFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
          return instance;
        }
      }

      /**
       * The constructor ignores its fragment, and nothing is kept per instance.
       */
      private final class SingleSelectFragmentSubcomponentImpl implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
        private SingleSelectFragmentSubcomponentImpl(SingleSelectFragment fragment) {


        }

        /**
         * This inject body is empty, so a SingleSelectFragment gets no fields from this component.
         * A new injected member would need code here, or it stays null.
         */
        @Override
        public void inject(SingleSelectFragment fragment) {
        }
      }

      /**
       * This implementation has no dependencies, so injecting a FaqFragment does nothing.
       */
      private final class FaqFragmentSubcomponentImpl implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
        private FaqFragmentSubcomponentImpl(FaqFragment fragment) {


        }

        @Override
        public void inject(FaqFragment fragment) {
        }
      }

      /**
       * Injection is empty for SearchFragment, and the seed fragment is discarded.
       */
      private final class SearchFragmentSubcomponentImpl implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
        private SearchFragmentSubcomponentImpl(SearchFragment fragment) {


        }

        @Override
        public void inject(SearchFragment fragment) {
        }
      }

      /**
       * Injection is empty for WebFragment, and the seed fragment is discarded.
       */
      private final class WebFragmentSubcomponentImpl implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
        private WebFragmentSubcomponentImpl(WebFragment fragment) {


        }

        @Override
        public void inject(WebFragment fragment) {
        }
      }

      /**
       * Injection is empty for LandingFragment.
       */
      private final class LandingFragmentSubcomponentImpl implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
        private LandingFragmentSubcomponentImpl(LandingFragment fragment) {


        }

        @Override
        public void inject(LandingFragment fragment) {
        }
      }

      /**
       * Injection is empty for LandingDiscountFragment.
       */
      private final class LandingDiscountFragmentSubcomponentImpl implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
        private LandingDiscountFragmentSubcomponentImpl(LandingDiscountFragment fragment) {


        }

        @Override
        public void inject(LandingDiscountFragment fragment) {
        }
      }

      /**
       * Injection is empty for SimilarFragment.
       */
      private final class SimilarFragmentSubcomponentImpl implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
        private SimilarFragmentSubcomponentImpl(SimilarFragment fragment) {


        }

        @Override
        public void inject(SimilarFragment fragment) {
        }
      }

      /**
       * Injection is empty for SavedFragment.
       */
      private final class SavedFragmentSubcomponentImpl implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
        private SavedFragmentSubcomponentImpl(SavedFragment fragment) {


        }

        @Override
        public void inject(SavedFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneNumbersFragment.
       */
      private final class PhoneNumbersFragmentSubcomponentImpl implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
        private PhoneNumbersFragmentSubcomponentImpl(PhoneNumbersFragment fragment) {


        }

        @Override
        public void inject(PhoneNumbersFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneChangeVariantsFragment.
       */
      private final class PhoneChangeVariantsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
        private PhoneChangeVariantsFragmentSubcomponentImpl(PhoneChangeVariantsFragment fragment) {


        }

        @Override
        public void inject(PhoneChangeVariantsFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneAddConfirmSmsFragment.
       */
      private final class PhoneAddConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
        private PhoneAddConfirmSmsFragmentSubcomponentImpl(PhoneAddConfirmSmsFragment fragment) {


        }

        @Override
        public void inject(PhoneAddConfirmSmsFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneAddFragment.
       */
      private final class PhoneAddFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
        private PhoneAddFragmentSubcomponentImpl(PhoneAddFragment fragment) {


        }

        @Override
        public void inject(PhoneAddFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneChangeConfirmCallFragment.
       */
      private final class PhoneChangeConfirmCallFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
        private PhoneChangeConfirmCallFragmentSubcomponentImpl(PhoneChangeConfirmCallFragment fragment) {


        }

        @Override
        public void inject(PhoneChangeConfirmCallFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneChangeFragment.
       */
      private final class PhoneChangeFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
        private PhoneChangeFragmentSubcomponentImpl(PhoneChangeFragment fragment) {


        }

        @Override
        public void inject(PhoneChangeFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneConfirmFragment.
       */
      private final class PhoneConfirmFragmentSubcomponentImpl implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
        private PhoneConfirmFragmentSubcomponentImpl(PhoneConfirmFragment fragment) {


        }

        @Override
        public void inject(PhoneConfirmFragment fragment) {
        }
      }

      /**
       * Injection is empty for AdultConfirmationFragment.
       */
      private final class AdultConfirmationFragmentSubcomponentImpl implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
        private AdultConfirmationFragmentSubcomponentImpl(AdultConfirmationFragment fragment) {


        }

        @Override
        public void inject(AdultConfirmationFragment fragment) {
        }
      }

      /**
       * Injection is empty for RegionFragment.
       */
      private final class RegionFragmentSubcomponentImpl implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
        private RegionFragmentSubcomponentImpl(RegionFragment fragment) {


        }

        @Override
        public void inject(RegionFragment fragment) {
        }
      }

      /**
       * Injection is empty for FollowersFragment.
       */
      private final class FollowersFragmentSubcomponentImpl implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
        private FollowersFragmentSubcomponentImpl(FollowersFragment fragment) {


        }

        @Override
        public void inject(FollowersFragment fragment) {
        }
      }

      /**
       * Injection is empty for GalleryFragment.
       */
      private final class GalleryFragmentSubcomponentImpl implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
        private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {


        }

        @Override
        public void inject(GalleryFragment fragment) {
        }
      }

    /**
     * One-shot builder: seedInstance must be called with a non-null fragment before build,
     * otherwise build fails. Every builder below follows the same rule.
     */
    private final class AdvertFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder {
      private AdvertFragment seedInstance;

      @Override
      public void seedInstance(AdvertFragment fragment) {
        // Rejects null immediately, so a missing fragment fails at the seeding call rather than
        // later during injection.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent build() {
        // Guards against build() being called without seedInstance; the seed field starts null, so
        // skipping the seed call throws IllegalStateException here instead of producing a
        // subcomponent with no fragment.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertFragment.class);
        return new AdvertFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The constructor takes the seeded fragment but stores nothing, so the fragment handed to
     * inject does not have to be the seeded one; inject always writes into the fragment passed to
     * it.
     */
    private final class AdvertFragmentSubcomponentImpl implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
      private AdvertFragmentSubcomponentImpl(AdvertFragment fragment) {
      }

      @Override
      public void inject(AdvertFragment fragment) {
        // Field injection happens here rather than in the constructor, so a fragment is populated
        // only when inject is called.
        injectAdvertFragment(fragment);
      }

      /**
       * Returns the same fragment it was given, after setting its GsonProvider member.
       */
      private AdvertFragment injectAdvertFragment(AdvertFragment fragment) {
        // Calls gsonProvider.get() once per injection; injecting the same fragment twice calls
        // get() twice and overwrites the earlier value.
        AdvertFragment_MembersInjector.injectGsonProvider(fragment, gsonProvider.get());
        return fragment;
      }
    }

    private final class DeliveryOptionFragmentSubcomponentBuilder extends PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder {
      private DeliveryOptionFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionFragment.class);
        return new DeliveryOptionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Nothing is injected into this fragment; inject is a no-op. If the fragment later gains
     * injected members, this body must set them or they stay unset.
     */
    private final class DeliveryOptionFragmentSubcomponentImpl implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
      private DeliveryOptionFragmentSubcomponentImpl(DeliveryOptionFragment fragment) {
      }

      /**
       * Intentionally empty: this fragment declares no members for this component to fill.
       */
      @Override
      public void inject(DeliveryOptionFragment fragment) {
      }
    }

    private final class DeliveryOptionsFragmentSubcomponentBuilder extends PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder {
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

    /**
     * Like the other empty subcomponents, this exists only so the fragment can be resolved through
     * its builder; inject changes nothing.
     */
    private final class DeliveryOptionsFragmentSubcomponentImpl implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
      private DeliveryOptionsFragmentSubcomponentImpl(DeliveryOptionsFragment fragment) {
      }

      @Override
      public void inject(DeliveryOptionsFragment fragment) {
      }
    }

    private final class StoreFragmentSubcomponentBuilder extends PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: building it still requires a seeded fragment, but inject leaves the
     * fragment untouched.
     */
    private final class StoreFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
      private StoreFragmentSubcomponentImpl(StoreFragment fragment) {
      }

      @Override
      public void inject(StoreFragment fragment) {
      }
    }

    private final class StoresFragmentSubcomponentBuilder extends PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: only the seed check in the builder has any effect.
     */
    private final class StoresFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent {
      private StoresFragmentSubcomponentImpl(StoresFragment fragment) {
      }

      @Override
      public void inject(StoresFragment fragment) {
      }
    }

    private final class BusinessCompanyFragmentSubcomponentBuilder extends PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder {
      private BusinessCompanyFragment seedInstance;

      @Override
      public void seedInstance(BusinessCompanyFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, BusinessCompanyFragment.class);
        return new BusinessCompanyFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class BusinessCompanyFragmentSubcomponentImpl implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent {
      private BusinessCompanyFragmentSubcomponentImpl(BusinessCompanyFragment fragment) {
      }

      @Override
      public void inject(BusinessCompanyFragment fragment) {
      }
    }

    private final class SellOnlineFragmentSubcomponentBuilder extends PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class SellOnlineFragmentSubcomponentImpl implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent {
      private SellOnlineFragmentSubcomponentImpl(SellOnlineFragment fragment) {
      }

      @Override
      public void inject(SellOnlineFragment fragment) {
      }
    }

    private final class SubCategoriesFragmentSubcomponentBuilder extends PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class SubCategoriesFragmentSubcomponentImpl implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent {
      private SubCategoriesFragmentSubcomponentImpl(SubCategoriesFragment fragment) {
      }

      @Override
      public void inject(SubCategoriesFragment fragment) {
      }
    }

    private final class HomeFragmentSubcomponentBuilder extends PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class HomeFragmentSubcomponentImpl implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragment fragment) {
      }

      @Override
      public void inject(HomeFragment fragment) {
      }
    }

    private final class DiscountStepsFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountStepsFragmentSubcomponentImpl implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent {
      private DiscountStepsFragmentSubcomponentImpl(DiscountStepsFragment fragment) {
      }

      @Override
      public void inject(DiscountStepsFragment fragment) {
      }
    }

    private final class DiscountTipsFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountTipsFragmentSubcomponentImpl implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent {
      private DiscountTipsFragmentSubcomponentImpl(DiscountTipsFragment fragment) {
      }

      @Override
      public void inject(DiscountTipsFragment fragment) {
      }
    }

    private final class DiscountAdsFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountAdsFragmentSubcomponentImpl implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent {
      private DiscountAdsFragmentSubcomponentImpl(DiscountAdsFragment fragment) {
      }

      @Override
      public void inject(DiscountAdsFragment fragment) {
      }
    }

    private final class DiscountFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountFragmentSubcomponentImpl implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent {
      private DiscountFragmentSubcomponentImpl(DiscountFragment fragment) {
      }

      @Override
      public void inject(DiscountFragment fragment) {
      }
    }

    private final class MyAdsFragmentSubcomponentBuilder extends PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder {
      private MyAdsFragment seedInstance;

      @Override
      public void seedInstance(MyAdsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, MyAdsFragment.class);
        return new MyAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * One of three fragments here that receive a GsonProvider; it uses the same outer provider as
     * AdvertFragment and AdvertLoanFragment.
     */
    private final class MyAdsFragmentSubcomponentImpl implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
      private MyAdsFragmentSubcomponentImpl(MyAdsFragment fragment) {
      }

      @Override
      public void inject(MyAdsFragment fragment) {
        injectMyAdsFragment(fragment);
      }

      /**
       * Returns its argument after setting the GsonProvider member, mirroring
       * injectAdvertFragment.
       */
      private MyAdsFragment injectMyAdsFragment(MyAdsFragment fragment) {
        // Called at injection time, so gsonProvider must already be assigned when this fragment is
        // attached.
        MyAdsFragment_MembersInjector.injectGsonProvider(fragment, gsonProvider.get());
        return fragment;
      }
    }

    private final class AdvertLoanFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder {
      private AdvertLoanFragment seedInstance;

      @Override
      public void seedInstance(AdvertLoanFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLoanFragment.class);
        return new AdvertLoanFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Same shape as the advert subcomponent: the seeded fragment is ignored and injection sets
     * only the GsonProvider member.
     */
    private final class AdvertLoanFragmentSubcomponentImpl implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
      private AdvertLoanFragmentSubcomponentImpl(AdvertLoanFragment fragment) {
      }

      @Override
      public void inject(AdvertLoanFragment fragment) {
        injectAdvertLoanFragment(fragment);
      }

      /**
       * Returns the same fragment after setting its one injected member.
       */
      private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment fragment) {
        // A fresh get() per call; reinjecting replaces the previously set value.
        AdvertLoanFragment_MembersInjector.injectGsonProvider(fragment, gsonProvider.get());
        return fragment;
      }
    }

    private final class LeaveFeedbackFragmentSubcomponentBuilder extends PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder {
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

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class LeaveFeedbackFragmentSubcomponentImpl implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
      private LeaveFeedbackFragmentSubcomponentImpl(LeaveFeedbackFragment fragment) {
      }

      @Override
      public void inject(LeaveFeedbackFragment fragment) {
      }
    }

    private final class WhatsAppSettingsFragmentSubcomponentBuilder extends PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder {
      private WhatsAppSettingsFragment seedInstance;

      @Override
      public void seedInstance(WhatsAppSettingsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, WhatsAppSettingsFragment.class);
        return new WhatsAppSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class WhatsAppSettingsFragmentSubcomponentImpl implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent {
      private WhatsAppSettingsFragmentSubcomponentImpl(WhatsAppSettingsFragment fragment) {
      }

      @Override
      public void inject(WhatsAppSettingsFragment fragment) {
      }
    }

    private final class FeedbackSettingsFragmentSubcomponentBuilder extends PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder {
      private FeedbackSettingsFragment seedInstance;

      @Override
      public void seedInstance(FeedbackSettingsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackSettingsFragment.class);
        return new FeedbackSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class FeedbackSettingsFragmentSubcomponentImpl implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent {
      private FeedbackSettingsFragmentSubcomponentImpl(FeedbackSettingsFragment fragment) {
      }

      @Override
      public void inject(FeedbackSettingsFragment fragment) {
      }
    }

    /**
     * Its module method name says Page rather than Fragment, but it follows the same
     * seed-then-build rule as the other builders.
     */
    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public void seedInstance(KycCaptureIDPhotoFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycCaptureIDPhotoFragment.class);
        return new KycCaptureIDPhotoFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class KycCaptureIDPhotoFragmentSubcomponentImpl implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
      private KycCaptureIDPhotoFragmentSubcomponentImpl(KycCaptureIDPhotoFragment fragment) {
      }

      @Override
      public void inject(KycCaptureIDPhotoFragment fragment) {
      }
    }

    /**
     * The fragment passed to the constructor is not kept, and inject sets no members, so building
     * this subcomponent has no effect on the fragment.
     */
    private final class KycSelfieReviewFragmentSubcomponentImpl implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
      private KycSelfieReviewFragmentSubcomponentImpl(KycSelfieReviewFragment fragment) {

      }

      @Override
      public void inject(KycSelfieReviewFragment fragment) {
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentBuilder extends PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder {
      private KycSelfieReviewFragment seedInstance;

      @Override
      public void seedInstance(KycSelfieReviewFragment instance) {
        // Passing null fails here with a NullPointerException, not later in build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent build() {
        // Calling build() before seedInstance throws an IllegalStateException naming
        // KycSelfieReviewFragment. A builder can therefore never produce a subcomponent without
        // its fragment.
        Preconditions.checkBuilderRequirement(seedInstance, KycSelfieReviewFragment.class);
        return new KycSelfieReviewFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like the selfie review subcomponent, this keeps no state and injects nothing into
     * KycFormSubmitFragment.
     */
    private final class KycFormSubmitFragmentSubcomponentImpl implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
      private KycFormSubmitFragmentSubcomponentImpl(KycFormSubmitFragment fragment) {

      }

      @Override
      public void inject(KycFormSubmitFragment fragment) {
      }
    }

    private final class KycFormSubmitFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder {
      private KycFormSubmitFragment seedInstance;

      @Override
      public void seedInstance(KycFormSubmitFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent build() {
        // build() throws if seedInstance was never called. Each builder below follows the same
        // seed-then-build rule.
        Preconditions.checkBuilderRequirement(seedInstance, KycFormSubmitFragment.class);
        return new KycFormSubmitFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into KycFormFragment.
     */
    private final class KycFormFragmentSubcomponentImpl implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
      private KycFormFragmentSubcomponentImpl(KycFormFragment fragment) {

      }

      @Override
      public void inject(KycFormFragment fragment) {
      }
    }

    private final class KycFormFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder {
      private KycFormFragment seedInstance;

      @Override
      public void seedInstance(KycFormFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycFormFragment.class);
        return new KycFormFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into SelectDeliveryOptionsFragment.
     */
    private final class SelectDeliveryOptionsFragmentSubcomponentImpl implements PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
      private SelectDeliveryOptionsFragmentSubcomponentImpl(
          SelectDeliveryOptionsFragment fragment) {

      }

      @Override
      public void inject(SelectDeliveryOptionsFragment fragment) {
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentBuilder extends PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder {
      private SelectDeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(SelectDeliveryOptionsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SelectDeliveryOptionsFragment.class);
        return new SelectDeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PostAdFragmentSubcomponentImpl implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
      private PostAdFragmentSubcomponentImpl(PostAdFragment fragment) {

      }

      /**
       * Only the Gson member is filled. No other members of PostAdFragment are touched here.
       */
      @Override
      public void inject(PostAdFragment fragment) {
        injectPostAdFragment(fragment);
      }

      /**
       * Returns the same instance it was given, so calls can be chained. Every injection asks the
       * provider again rather than caching the value in this subcomponent.
       */
      private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
        PostAdFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class PostAdFragmentSubcomponentBuilder extends PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder {
      private PostAdFragment seedInstance;

      @Override
      public void seedInstance(PostAdFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PostAdFragment.class);
        return new PostAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The ProSales subcomponents that follow keep no state and inject nothing into their
     * fragments. Only the seed requirement in each builder is enforced.
     */
    private final class ProSalesAdFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
      private ProSalesAdFragmentSubcomponentImpl(ProSalesAdFragment fragment) {

      }

      @Override
      public void inject(ProSalesAdFragment fragment) {
      }
    }

    private final class ProSalesAdFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder {
      private ProSalesAdFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdFragment.class);
        return new ProSalesAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
      private ProSalesAdsFragmentSubcomponentImpl(ProSalesAdsFragment fragment) {

      }

      @Override
      public void inject(ProSalesAdsFragment fragment) {
      }
    }

    private final class ProSalesAdsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder {
      private ProSalesAdsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdsFragment.class);
        return new ProSalesAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesTipsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
      private ProSalesTipsFragmentSubcomponentImpl(ProSalesTipsFragment fragment) {

      }

      @Override
      public void inject(ProSalesTipsFragment fragment) {
      }
    }

    private final class ProSalesTipsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder {
      private ProSalesTipsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesTipsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesTipsFragment.class);
        return new ProSalesTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
      private ProSalesGuidesFragmentSubcomponentImpl(ProSalesGuidesFragment fragment) {

      }

      @Override
      public void inject(ProSalesGuidesFragment fragment) {
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder {
      private ProSalesGuidesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesGuidesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesGuidesFragment.class);
        return new ProSalesGuidesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesStepsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
      private ProSalesStepsFragmentSubcomponentImpl(ProSalesStepsFragment fragment) {

      }

      @Override
      public void inject(ProSalesStepsFragment fragment) {
      }
    }

    private final class ProSalesStepsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder {
      private ProSalesStepsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesStepsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesStepsFragment.class);
        return new ProSalesStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentImpl implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
      private ProSalesDailyBudgetFragmentSubcomponentImpl(ProSalesDailyBudgetFragment fragment) {

      }

      @Override
      public void inject(ProSalesDailyBudgetFragment fragment) {
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder {
      private ProSalesDailyBudgetFragment seedInstance;

      @Override
      public void seedInstance(ProSalesDailyBudgetFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesDailyBudgetFragment.class);
        return new ProSalesDailyBudgetFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesBidFragmentSubcomponentImpl implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
      private ProSalesBidFragmentSubcomponentImpl(ProSalesBidFragment fragment) {

      }

      @Override
      public void inject(ProSalesBidFragment fragment) {
      }
    }

    private final class ProSalesBidFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder {
      private ProSalesBidFragment seedInstance;

      @Override
      public void seedInstance(ProSalesBidFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesBidFragment.class);
        return new ProSalesBidFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
      private ProSalesFragmentSubcomponentImpl(ProSalesFragment fragment) {

      }

      @Override
      public void inject(ProSalesFragment fragment) {
      }
    }

    private final class ProSalesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder {
      private ProSalesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesFragment.class);
        return new ProSalesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into SettingsFragment.
     */
    private final class SettingsFragmentSubcomponentImpl implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {

      }

      @Override
      public void inject(SettingsFragment fragment) {
      }
    }

    private final class SettingsFragmentSubcomponentBuilder extends PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into ChatsFragment.
     */
    private final class ChatsFragmentSubcomponentImpl implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
      private ChatsFragmentSubcomponentImpl(ChatsFragment fragment) {

      }

      @Override
      public void inject(ChatsFragment fragment) {
      }
    }

    private final class ChatsFragmentSubcomponentBuilder extends PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder {
      private ChatsFragment seedInstance;

      @Override
      public void seedInstance(ChatsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatsFragment.class);
        return new ChatsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RateAppDialogFragmentSubcomponentImpl implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
      private RateAppDialogFragmentSubcomponentImpl(RateAppDialogFragment fragment) {

      }

      /**
       * The parameter is named dialog, but it is the same RateAppDialogFragment seeded through the
       * builder.
       */
      @Override
      public void inject(RateAppDialogFragment dialog) {
        injectRateAppDialogFragment(dialog);
      }

      /**
       * Sets only the view model factory, fetched from the component-wide provider on each
       * injection.
       */
      private RateAppDialogFragment injectRateAppDialogFragment(RateAppDialogFragment instance) {
        RateAppDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RateAppDialogFragmentSubcomponentBuilder extends PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder {
      private RateAppDialogFragment seedInstance;

      @Override
      public void seedInstance(RateAppDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RateAppDialogFragment.class);
        return new RateAppDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatDialogFragmentSubcomponentImpl implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
      private ChatDialogFragmentSubcomponentImpl(ChatDialogFragment fragment) {

      }

      /**
       * Each call builds a new StickerLoader from the application, so no two fragments share one
       * loader. This uses the application rather than the fragment, which keeps the loader from
       * holding on to a fragment or activity.
       */
      private StickerLoader getStickerLoader() {
        return new StickerLoader(DaggerAppComponent.this.application);
      }

      @Override
      public void inject(ChatDialogFragment fragment) {
        injectChatDialogFragment(fragment);
      }

      /**
       * Fills four members in order: factory, recorder, sticker loader, keyboard helper. Only the
       * factory and the keyboard helper come from shared providers.
       */
      private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
        ChatDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // A new AudioRecorder is created on every injection, so each dialog owns its own recorder
        // and never shares recording state with another chat screen.
        ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatDialogFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        // The keyboard helper comes from the component-wide provider, unlike the recorder and
        // sticker loader, which are built per injection.
        ChatDialogFragment_MembersInjector.injectKeyboardService(instance, keyboardHeightHelperProvider.get());
        return instance;
      }
    }

    private final class ChatDialogFragmentSubcomponentBuilder extends PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder {
      private ChatDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatDialogFragment instance) {
        // Null is rejected immediately, so build() only has to check that the seed was set at all.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatDialogFragment.class);
        return new ChatDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {

      }

      /**
       * Same as the dialog's loader: a fresh instance per injection, built from the application.
       */
      private StickerLoader getStickerLoader() {
        return new StickerLoader(DaggerAppComponent.this.application);
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * This chat screen receives only a recorder and a sticker loader. It gets no view model
       * factory or keyboard helper, unlike ChatDialogFragment, so those members stay unset here.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        return instance;
      }
    }

    private final class ChatFragmentSubcomponentBuilder extends PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public void seedInstance(ChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent build() {
        // build() throws if no ChatFragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, ChatFragment.class);
        return new ChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PayCashPageSubcomponentBuilder
        extends PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder {
      /**
       * Stays null until seedInstance is called. build() refuses to proceed without it.
       */
      private PayCashPage seedInstance;

      @Override
      public void seedInstance(PayCashPage instance) {
        // A null page is rejected at once with Dagger's Preconditions, rather than failing later
        // inside the presenter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent build() {
        // Throws if seedInstance was never called, so a subcomponent never exists without its
        // page.
        Preconditions.checkBuilderRequirement(seedInstance, PayCashPage.class);
        return new PayCashPageSubcomponentImpl(seedInstance);
      }
    }

    private final class PayCashPageSubcomponentImpl
        implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
      /**
       * The page is both the injection target's seed and the view handed to the presenter.
       */
      private final PayCashPage seedInstance;

      private PayCashPageSubcomponentImpl(PayCashPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private PayCashModel getPayCashModel() {
        // A new model is made on every call, fetching the Api from its provider each time. No
        // caching happens at this level.
        return new PayCashModel(apiProvider.get());
      }

      private PayCashPresenter getPayCashPresenter() {
        // The seed page, not the instance passed to inject, becomes the presenter's view. Callers
        // are expected to inject the same page they seeded.
        return new PayCashPresenter(seedInstance, getPayCashModel());
      }

      @Override
      public void inject(PayCashPage payCashPage) {
        injectPayCashPage(payCashPage);
      }

      /**
       * Returns the same instance it was given after setting its presenter.
       */
      private PayCashPage injectPayCashPage(PayCashPage instance) {
        PayCashPage_MembersInjector.injectPresenter(instance, getPayCashPresenter());
        return instance;
      }
    }

    private final class WebPaymentPageSubcomponentBuilder
        extends PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder {
      private WebPaymentPage seedInstance;

      @Override
      public void seedInstance(WebPaymentPage instance) {
        // Null pages are rejected here, before build() is reached.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent build() {
        // build() fails unless a page was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, WebPaymentPage.class);
        return new WebPaymentPageSubcomponentImpl(seedInstance);
      }
    }

    private final class WebPaymentPageSubcomponentImpl
        implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
      private final WebPaymentPage seedInstance;

      private WebPaymentPageSubcomponentImpl(WebPaymentPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private WebPaymentModel getWebPaymentModel() {
        // The model takes three dependencies. The Api and the EventTracker come from outer
        // providers, freshly fetched on each call.
        return new WebPaymentModel(apiProvider.get(), eventTrackerProvider.get(), getAuctionPrefs());
      }

      private WebPaymentPresenter getWebPaymentPresenter() {
        // Each call builds a new model and presenter, so repeated injection replaces the presenter
        // with a new object graph.
        return new WebPaymentPresenter(seedInstance, getWebPaymentModel());
      }

      @Override
      public void inject(WebPaymentPage webPaymentPage) {
        injectWebPaymentPage(webPaymentPage);
      }

      private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
        WebPaymentPage_MembersInjector.injectPresenter(instance, getWebPaymentPresenter());
        return instance;
      }
    }

    private final class PaymentFragmentSubcomponentBuilder
        extends PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder {
      private PaymentFragment seedInstance;

      @Override
      public void seedInstance(PaymentFragment instance) {
        // The fragment is null-checked even though the subcomponent built from it ignores it.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent build() {
        // A seed is still required here, although the resulting subcomponent never uses it.
        Preconditions.checkBuilderRequirement(seedInstance, PaymentFragment.class);
        return new PaymentFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PaymentFragmentSubcomponentImpl
        implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
      /**
       * The seed instance is accepted and dropped. This subcomponent holds no state and has
       * nothing to build.
       */
      private PaymentFragmentSubcomponentImpl(PaymentFragment seedInstance) {
      }

      /**
       * Injection is a no-op, so the fragment receives no fields from this subcomponent.
       */
      @Override
      public void inject(PaymentFragment paymentFragment) {
      }
    }

    private final class FeedbackAppealPageSubcomponentBuilder
        extends PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder {
      private FeedbackAppealPage seedInstance;

      @Override
      public void seedInstance(FeedbackAppealPage instance) {
        // A null page fails here rather than in the presenter constructor.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackAppealPage.class);
        return new FeedbackAppealPageSubcomponentImpl(seedInstance);
      }
    }

    private final class FeedbackAppealPageSubcomponentImpl
        implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
      private final FeedbackAppealPage seedInstance;

      private FeedbackAppealPageSubcomponentImpl(FeedbackAppealPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private FeedbackAppealApiModel getFeedbackAppealApiModel() {
        // The api model shares the outer ApiService and Gson, fetched from their providers on each
        // call.
        return new FeedbackAppealApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private FeedbackAppealModel getFeedbackAppealModel() {
        // Wraps a freshly built api model, so two models built here do not share an api model.
        return new FeedbackAppealModel(getFeedbackAppealApiModel());
      }

      private FeedbackAppealPresenter getFeedbackAppealPresenter() {
        // The seeded page acts as the presenter's view.
        return new FeedbackAppealPresenter(seedInstance, getFeedbackAppealModel());
      }

      @Override
      public void inject(FeedbackAppealPage feedbackAppealPage) {
        injectFeedbackAppealPage(feedbackAppealPage);
      }

      /**
       * The presenter is set first, then the model. Each comes from its own fresh chain of
       * getters.
       */
      private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage instance) {
        FeedbackAppealPage_MembersInjector.injectPresenter(instance, getFeedbackAppealPresenter());
        // The model passed here is a second instance, built by a fresh call to the getter. It is
        // not the model the presenter received on the line above, so any state the page sets on
        // its model is not seen by the presenter.
        FeedbackAppealPage_MembersInjector.injectModel(instance, getFeedbackAppealModel());
        return instance;
      }
    }

    private final class AuthOtpPageSubcomponentBuilder
        extends PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder {
      private AuthOtpPage seedInstance;

      @Override
      public void seedInstance(AuthOtpPage instance) {
        // Null is rejected with Dagger's Preconditions before the builder stores it.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent build() {
        // build() requires a seeded page.
        Preconditions.checkBuilderRequirement(seedInstance, AuthOtpPage.class);
        return new AuthOtpPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuthOtpPageSubcomponentImpl
        implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
      private final AuthOtpPage seedInstance;

      private AuthOtpPageSubcomponentImpl(AuthOtpPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private AuthOtpModel getAuthOtpModel() {
        // The model gets the outer ApiService and Gson directly, without an intermediate api
        // model.
        return new AuthOtpModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuthOtpPresenter getAuthOtpPresenter() {
        // A new model is built per presenter.
        return new AuthOtpPresenter(seedInstance, getAuthOtpModel());
      }

      @Override
      public void inject(AuthOtpPage authOtpPage) {
        injectAuthOtpPage(authOtpPage);
      }

      private AuthOtpPage injectAuthOtpPage(AuthOtpPage instance) {
        AuthOtpPage_MembersInjector.injectPresenter(instance, getAuthOtpPresenter());
        return instance;
      }
    }

    private final class BalanceHistoryPageSubcomponentBuilder
        extends PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder {
      private BalanceHistoryPage seedInstance;

      @Override
      public void seedInstance(BalanceHistoryPage instance) {
        // A null page is refused here.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent build() {
        // A page must be seeded before the subcomponent can be built.
        Preconditions.checkBuilderRequirement(seedInstance, BalanceHistoryPage.class);
        return new BalanceHistoryPageSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceHistoryPageSubcomponentImpl
        implements PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent {
      private final BalanceHistoryPage seedInstance;

      private BalanceHistoryPageSubcomponentImpl(BalanceHistoryPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private BalanceHistoryRepository getBalanceHistoryRepository() {
        // The repository is rebuilt on each call from the shared ApiService and Gson.
        return new BalanceHistoryRepository(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private BalanceHistoryPresenter getBalanceHistoryPresenter() {
        // The presenter receives the seeded page, a file-utility object and a fresh repository, in
        // that order.
        return new BalanceHistoryPresenter(seedInstance, getFileUtils(), getBalanceHistoryRepository());
      }

      @Override
      public void inject(BalanceHistoryPage balanceHistoryPage) {
        injectBalanceHistoryPage(balanceHistoryPage);
      }

      private BalanceHistoryPage injectBalanceHistoryPage(BalanceHistoryPage instance) {
        BalanceHistoryPage_MembersInjector.injectPresenter(instance, getBalanceHistoryPresenter());
        return instance;
      }
    }

    private final class BalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder {
      private BalanceFragment seedInstance;

      @Override
      public void seedInstance(BalanceFragment instance) {
        // The fragment must be non-null even though it is later discarded.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent build() {
        // build() still insists on a seed.
        Preconditions.checkBuilderRequirement(seedInstance, BalanceFragment.class);
        return new BalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
      /**
       * The seed instance is discarded, and the subcomponent keeps no reference to the fragment.
       */
      private BalanceFragmentSubcomponentImpl(BalanceFragment seedInstance) {
      }

      /**
       * Nothing is injected into the fragment, so calling this has no effect.
       */
      @Override
      public void inject(BalanceFragment balanceFragment) {
      }
    }

    private final class RechargeBalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder {
      private RechargeBalanceFragment seedInstance;

      @Override
      public void seedInstance(RechargeBalanceFragment instance) {
        // Null fragments are rejected at once.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent build() {
        // build() fails without a seeded fragment.
        Preconditions.checkBuilderRequirement(seedInstance, RechargeBalanceFragment.class);
        return new RechargeBalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RechargeBalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
      /**
       * The fragment itself is not kept. Injection below uses only the outer gsonProvider.
       */
      private RechargeBalanceFragmentSubcomponentImpl(RechargeBalanceFragment seedInstance) {
      }

      @Override
      public void inject(RechargeBalanceFragment rechargeBalanceFragment) {
        injectRechargeBalanceFragment(rechargeBalanceFragment);
      }

      private RechargeBalanceFragment injectRechargeBalanceFragment(RechargeBalanceFragment instance) {
        // This injects the value from gsonProvider, typed GsonProvider, not the Gson that
        // provideGsonProvider yields to the other pages. Switching the provider changes the
        // injected type.
        RechargeBalanceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class AuctionSubmitDocPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder {
      private AuctionSubmitDocPage seedInstance;

      @Override
      public void seedInstance(AuctionSubmitDocPage instance) {
        // A null page is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent build() {
        // The subcomponent cannot be built until a page is seeded.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSubmitDocPage.class);
        return new AuctionSubmitDocPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSubmitDocPageSubcomponentImpl
        implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
      private final AuctionSubmitDocPage seedInstance;

      private AuctionSubmitDocPageSubcomponentImpl(AuctionSubmitDocPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        // The same construction is repeated in each auction subcomponent, so each page gets its
        // own api model. They share only the outer ApiService and Gson.
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        // The prefs wrap a converter of their own.
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // The converter is built twice for one model: once inside the prefs and once passed
        // directly. The two are separate objects that share only the Gson instance from
        // provideGsonProvider.
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSubmitDocPresenter getAuctionSubmitDocPresenter() {
        // The presenter receives the seeded page and a newly assembled model.
        return new AuctionSubmitDocPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSubmitDocPage auctionSubmitDocPage) {
        injectAuctionSubmitDocPage(auctionSubmitDocPage);
      }

      private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage instance) {
        // Only the presenter is injected. The page reaches the model through it.
        AuctionSubmitDocPage_MembersInjector.injectPresenter(instance, getAuctionSubmitDocPresenter());
        return instance;
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentImpl
        implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
      /**
       * The seeded page is kept for the presenter this subcomponent builds.
       */
      private final AuctionVerifyDocsPage seedInstance;

      private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        // A new api model is built per call from the outer ApiService and Gson.
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // As in the submit-doc page, the prefs and the model each hold their own converter
        // instance. Only the Gson from provideGsonProvider is common to both.
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionVerifyDocsPresenter getAuctionVerifyDocsPresenter() {
        // A fresh model chain is built for each presenter.
        return new AuctionVerifyDocsPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionVerifyDocsPage auctionVerifyDocsPage) {
        injectAuctionVerifyDocsPage(auctionVerifyDocsPage);
      }

      private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage instance) {
        // getAuctionVerifyDocsPresenter is resolved on the enclosing subcomponent, so it is not
        // tied to this page instance.
        AuctionVerifyDocsPage_MembersInjector.injectPresenter(instance, getAuctionVerifyDocsPresenter());
        return instance;
      }
    }

    private final class AuctionSignAgreementPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder {
      private AuctionSignAgreementPage seedInstance;

      @Override
      public void seedInstance(AuctionSignAgreementPage instance) {
        // A null page is rejected here.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent build() {
        // A page must be seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSignAgreementPage.class);
        return new AuctionSignAgreementPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSignAgreementPageSubcomponentImpl
        implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
      private final AuctionSignAgreementPage seedInstance;

      private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // Here too the prefs and the model each get a distinct converter. Replacing one getter
        // call with a shared local would change that.
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSignAgreementPresenter getAuctionSignAgreementPresenter() {
        return new AuctionSignAgreementPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSignAgreementPage auctionSignAgreementPage) {
        injectAuctionSignAgreementPage(auctionSignAgreementPage);
      }

      private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage instance) {
        // The presenter is the only field set on the page.
        AuctionSignAgreementPage_MembersInjector.injectPresenter(instance, getAuctionSignAgreementPresenter());
        return instance;
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentBuilder extends PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder {
      private AuctionVerifyDocsPage seedInstance;

      @Override
      public void seedInstance(AuctionVerifyDocsPage instance) {
        // checkNotNull fails fast when a null page is passed, so a missing page is caught when
        // seeding rather than later in build.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent build() {
        // build throws if seedInstance was never called. Every Builder in this file therefore
        // requires exactly one seedInstance call before build.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionVerifyDocsPage.class);
        return new AuctionVerifyDocsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionsPageSubcomponentImpl implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
      private final InspectionsPage page;

      /**
       * The page is stored so that the presenter built below receives the very instance being
       * injected. The presenter holds a reference back to its page, so the presenter should not be
       * kept longer than the page.
       */
      private InspectionsPageSubcomponentImpl(InspectionsPage page) {
        this.page = page;
      }

      /**
       * This method is not cached. Each call makes a new converter, so one inject call builds
       * several separate converters: one for the gateway, one for the model and one for the
       * presenter. Code that expects those holders to share converter state would see different
       * objects.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        // The gateway gets its own converter plus the shared Gson from provideGsonProvider.
        // Changing how Gson is provided changes both the converter and the gateway.
        return new InspectionBookingGateway(apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        // Prefs are built on the Application rather than on the page, so they do not hold a
        // reference to the page's lifecycle.
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        // getFileUtils is resolved on the enclosing subcomponent, not in this class. The argument
        // order must match the model constructor exactly; the converter here is yet another new
        // instance.
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionsPresenter getInspectionsPresenter() {
        // The model and the converter are built anew on each call. Calling inject twice on the
        // same page creates a second, independent presenter graph and overwrites the first one.
        return new InspectionsPresenter(page, getInspectionBookingModel(), getInspectionBookingConverter());
      }

      @Override
      public void inject(InspectionsPage page) {
        injectInspectionsPage(page);
      }

      private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
        InspectionsPage_MembersInjector.injectPresenter(instance, getInspectionsPresenter());
        return instance;
      }
    }

    private final class InspectionsPageSubcomponentBuilder extends PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder {
      private InspectionsPage seedInstance;

      @Override
      public void seedInstance(InspectionsPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionsPage.class);
        return new InspectionsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionChecklistFragmentSubcomponentImpl implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
      private InspectionChecklistFragmentSubcomponentImpl(InspectionChecklistFragment seedInstance) {
      }

      /**
       * Empty on purpose: this fragment gets no injected members. The subcomponent exists only so
       * the binding can still be resolved.
       */
      @Override
      public void inject(InspectionChecklistFragment inspectionChecklistFragment) {
      }
    }

    private final class InspectionChecklistFragmentSubcomponentBuilder extends PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder {
      private InspectionChecklistFragment seedInstance;

      @Override
      public void seedInstance(InspectionChecklistFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionChecklistFragment.class);
        return new InspectionChecklistFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionBookingSummaryPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
      private final InspectionBookingSummaryPage page;

      private InspectionBookingSummaryPageSubcomponentImpl(InspectionBookingSummaryPage page) {
        this.page = page;
      }

      /**
       * This wiring is repeated from InspectionsPageSubcomponentImpl. A change to the constructor
       * of the converter, gateway, prefs or model has to be made in all three inspection
       * subcomponents.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway(apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingSummaryPresenter getInspectionBookingSummaryPresenter() {
        // The summary presenter takes the converter before the model, which is the reverse of
        // InspectionsPresenter. Keep each argument order matched to its own constructor.
        return new InspectionBookingSummaryPresenter(page, getInspectionBookingConverter(), getInspectionBookingModel());
      }

      @Override
      public void inject(InspectionBookingSummaryPage page) {
        injectInspectionBookingSummaryPage(page);
      }

      private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(InspectionBookingSummaryPage instance) {
        InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, getInspectionBookingSummaryPresenter());
        return instance;
      }
    }

    private final class InspectionBookingSummaryPageSubcomponentBuilder extends PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder {
      private InspectionBookingSummaryPage seedInstance;

      @Override
      public void seedInstance(InspectionBookingSummaryPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingSummaryPage.class);
        return new InspectionBookingSummaryPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionBookingPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
      private final InspectionBookingPage page;

      private InspectionBookingPageSubcomponentImpl(InspectionBookingPage page) {
        this.page = page;
      }

      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway(apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingPresenter getInspectionBookingPresenter() {
        // The booking presenter also gets the ProfileManager directly, in addition to the one
        // already passed into the model. Both come from the same profileManagerProvider.
        return new InspectionBookingPresenter(page, getInspectionBookingModel(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      @Override
      public void inject(InspectionBookingPage page) {
        injectInspectionBookingPage(page);
      }

      private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
        InspectionBookingPage_MembersInjector.injectPresenter(instance, getInspectionBookingPresenter());
        return instance;
      }
    }

    private final class InspectionBookingPageSubcomponentBuilder extends PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder {
      private InspectionBookingPage seedInstance;

      @Override
      public void seedInstance(InspectionBookingPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingPage.class);
        return new InspectionBookingPageSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
      private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(ChatSuggestFieldsBottomDialogFragment seedInstance) {
      }

      @Override
      public void inject(ChatSuggestFieldsBottomDialogFragment chatSuggestFieldsBottomDialogFragment) {
        injectChatSuggestFieldsBottomDialogFragment(chatSuggestFieldsBottomDialogFragment);
      }

      private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(ChatSuggestFieldsBottomDialogFragment instance) {
        // getFieldsManager is resolved on the enclosing subcomponent.
        ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, getFieldsManager());
        return instance;
      }
    }

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder extends PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder {
      private ChatSuggestFieldsBottomDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatSuggestFieldsBottomDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatSuggestFieldsBottomDialogFragment.class);
        return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionsFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
      private AuctionsFragmentSubcomponentImpl(AuctionsFragment seedInstance) {
      }

      /**
       * No members are injected, the same as the checklist fragment.
       */
      @Override
      public void inject(AuctionsFragment auctionsFragment) {
      }
    }

    private final class AuctionsFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder {
      private AuctionsFragment seedInstance;

      @Override
      public void seedInstance(AuctionsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionsFragment.class);
        return new AuctionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FiltersFragmentSubcomponentImpl implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
      private FiltersFragmentSubcomponentImpl(FiltersFragment seedInstance) {
      }

      @Override
      public void inject(FiltersFragment filtersFragment) {
      }
    }

    private final class FiltersFragmentSubcomponentBuilder extends PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder {
      private FiltersFragment seedInstance;

      @Override
      public void seedInstance(FiltersFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FiltersFragment.class);
        return new FiltersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertsFragmentSubcomponentImpl implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
      private AdvertsFragmentSubcomponentImpl(AdvertsFragment seedInstance) {
      }

      @Override
      public void inject(AdvertsFragment advertsFragment) {
        injectAdvertsFragment(advertsFragment);
      }

      private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
        // This injects the GsonProvider wrapper from gsonProvider, not the Gson instance from
        // provideGsonProvider that the inspection classes receive.
        AdvertsFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class AdvertsFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder {
      private AdvertsFragment seedInstance;

      @Override
      public void seedInstance(AdvertsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertsFragment.class);
        return new AdvertsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertLeadsPageSubcomponentImpl implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
      private final AdvertLeadsPage page;

      private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage page) {
        this.page = page;
      }

      /**
       * Each call makes a new gateway around the shared ApiService. It is not cached.
       */
      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        // LeadsCache is built on the Application context and is recreated on each call. Any state
        // it shares with other instances must live behind the Application, not in this object.
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        // The gateway and cache passed here are fresh instances, separate from any that other
        // leads pages use.
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private AdvertLeadsPresenter getAdvertLeadsPresenter() {
        // The same leads graph is duplicated in LeadsHandlingPageSubcomponentImpl, so constructor
        // changes must be made in both places.
        return new AdvertLeadsPresenter(page, getLeadsModel());
      }

      @Override
      public void inject(AdvertLeadsPage page) {
        injectAdvertLeadsPage(page);
      }

      private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage instance) {
        AdvertLeadsPage_MembersInjector.injectPresenter(instance, getAdvertLeadsPresenter());
        return instance;
      }
    }

    private final class AdvertLeadsPageSubcomponentBuilder extends PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder {
      private AdvertLeadsPage seedInstance;

      @Override
      public void seedInstance(AdvertLeadsPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLeadsPage.class);
        return new AdvertLeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class LeadsHandlingPageSubcomponentImpl implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
      private final LeadsHandlingPage page;

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage page) {
        this.page = page;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsHandlingPresenter getLeadsHandlingPresenter() {
        // The presenter holds a reference to this page. Each inject call builds a new model,
        // gateway and cache.
        return new LeadsHandlingPresenter(page, getLeadsModel());
      }

      @Override
      public void inject(LeadsHandlingPage page) {
        injectLeadsHandlingPage(page);
      }

      private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage instance) {
        LeadsHandlingPage_MembersInjector.injectPresenter(instance, getLeadsHandlingPresenter());
        return instance;
      }
    }

    private final class LeadsHandlingPageSubcomponentBuilder extends PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder {
      private LeadsHandlingPage seedInstance;

      @Override
      public void seedInstance(LeadsHandlingPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsHandlingPage.class);
        return new LeadsHandlingPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Child graph for a single LeadsPage. Each instance is bound to the page it was built for.
     */
    private final class LeadsPageSubcomponentImpl implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      /**
       * The page is stored for use by the graph built from it. This subcomponent defines only the
       * gateway and cache helpers, the same ones as the other leads subcomponents.
       */
      private final LeadsPage page;

      /**
       * The page passed to the builder. It is never null, because the builder's seedInstance
       * rejects null and build refuses to run without it.
       */
      private final LeadsPage seedInstance;

      private LeadsPageSubcomponentImpl(LeadsPage page) {
        this.page = page;
        this.seedInstance = page;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      /**
       * Builds a new LeadsModel on every call, so no two presenters share one. Only the gateway
       * and cache returned by the outer component's methods can be shared.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(
            getLeadsGateway(), getLeadsCache());
      }

      /**
       * The presenter gets seedInstance as its view, not the page given to inject. If those two
       * differ, the presenter talks to the seeded page.
       */
      private LeadsPresenter getLeadsPresenter() {
        return new LeadsPresenter(seedInstance, getLeadsModel());
      }

      /**
       * Entry point used by the framework after the page exists. The return value of
       * injectLeadsPage is ignored here.
       */
      @Override
      public void inject(LeadsPage leadsPage) {
        injectLeadsPage(leadsPage);
      }

      /**
       * Returns the same instance it received, so the call can be chained.
       */
      private LeadsPage injectLeadsPage(LeadsPage instance) {
        // Each injection builds a fresh presenter and model. Injecting the same page twice
        // replaces the first presenter with a second, unrelated one.
        LeadsPage_MembersInjector.injectPresenter(instance, getLeadsPresenter());
        return instance;
      }
    }

    /**
     * Collects the page before building its graph. seedInstance must be called before build.
     */
    private final class LeadsPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder {
      private LeadsPage seedInstance;

      @Override
      public void seedInstance(LeadsPage instance) {
        // Fails at once on a null page, so a missing page is reported here and not later inside
        // the presenter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent build() {
        // Throws if seedInstance was never called. Calling build twice on one builder yields two
        // separate graphs that share the same page.
        Preconditions.checkBuilderRequirement(seedInstance, LeadsPage.class);
        return new LeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class SellerFragmentSubcomponentImpl
        implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
      /**
       * The fragment argument is not stored. This graph keeps no reference to the fragment.
       */
      private SellerFragmentSubcomponentImpl(SellerFragment fragment) {}

      /**
       * Sets no members. A SellerFragment injected through this graph is left exactly as it was,
       * so its fields must not depend on this call.
       */
      @Override
      public void inject(SellerFragment sellerFragment) {}
    }

    private final class SellerFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder {
      private SellerFragment seedInstance;

      @Override
      public void seedInstance(SellerFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellerFragment.class);
        return new SellerFragmentSubcomponentImpl(seedInstance);
      }
    }
  }

  /**
   * Collects the FbVideoActivity before its graph is created. The same order rules apply: seed
   * first, then build.
   */
  private final class FbVideoActivitySubcomponentBuilder
      extends ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder {
    private FbVideoActivity seedInstance;

    @Override
    public void seedInstance(FbVideoActivity instance) {
      // Null is rejected here, so build can only fail for a seed that was never set.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent build() {
      // Throws if seedInstance was not called before build.
      Preconditions.checkBuilderRequirement(seedInstance, FbVideoActivity.class);
      return new FbVideoActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Graph for ImagePreviewActivity. It holds no state and injects nothing.
   */
  private final class ImagePreviewActivitySubcomponentImpl
      implements ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent {
    /**
     * The activity argument is not kept.
     */
    private ImagePreviewActivitySubcomponentImpl(ImagePreviewActivity activity) {}

    /**
     * Leaves the activity untouched. Any member injection this activity needs does not happen
     * here.
     */
    @Override
    public void inject(ImagePreviewActivity imagePreviewActivity) {}
  }

  private final class ImagePreviewActivitySubcomponentBuilder
      extends ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance is called. build checks it.
     */
    private ImagePreviewActivity seedInstance;

    @Override
    public void seedInstance(ImagePreviewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent build() {
      // Rejects a build without a seeded activity.
      Preconditions.checkBuilderRequirement(seedInstance, ImagePreviewActivity.class);
      return new ImagePreviewActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Graph for RegionTreePickerActivity. It exposes one builder provider for each page and fragment
   * type that can be shown inside it.
   */
  /**
   * Subcomponent for one RegionTreePickerActivity. Its own map combines the six activity builders
   * from the enclosing component with the fragment builders declared here, so fragments hosted by
   * this activity resolve through this instance.
   */
  /**
   * Subcomponent created for one RegionTreePickerActivity. It holds one Provider per fragment or
   * dialog subcomponent builder, so any of those screens hosted by this activity can be injected
   * from here. Adding a new screen takes three things: a field, its assignment in initialize, and
   * its entry in the map read by getDispatchingAndroidInjectorOfFragment. Leaving out any one of
   * them makes injection of that screen fail at runtime instead of at build time.
   */
    /**
     * Subcomponent for the region picker activity. The fragment subcomponents below are nested
     * inside it, so their lifetime is bounded by this activity's subcomponent.
     */
  /**
   * The fragment builders and implementations are inner, non-static classes, so they can reach
   * DaggerAppComponent.this, the enclosing AppComponent that holds the shared providers.
   */
  /**
   * Holds one subcomponent and one builder per screen; each builder takes a single fragment,
   * checks it, and produces a subcomponent that fills that fragment's members from the outer
   * component's providers.
   */
  /**
   * Holds the per-screen subcomponents. Each screen has a Builder that captures the screen
   * instance and an Impl that wires that screen's members.
   */
  /**
   * Groups the per-screen graphs. Each inner class reaches the outer component's providers and
   * application directly rather than taking them as arguments.
   */
  private final class RegionTreePickerActivitySubcomponentImpl
      implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {
    /**
     * The fields below are not final because initialize assigns them after the constructor has
     * started. Until that happens they are null.
     */
    /**
     * Fragment builder providers are fields of this subcomponent rather than of the root. A
     * fragment subcomponent built from them is a child of this activity's subcomponent and can
     * reach bindings scoped to it.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>
        aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>
        advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>
        fbVideoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>
        signInDialogSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneConfirmFragment
        .PhoneConfirmFragmentSubcomponent
        .Builder>
        phoneConfirmFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeVariantsFragment
        .PhoneChangeVariantsFragmentSubcomponent
        .Builder>
        phoneChangeVariantsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeFragment
        .PhoneChangeFragmentSubcomponent
        .Builder>
        phoneChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment
        .PhoneChangeConfirmCallFragmentSubcomponent
        .Builder>
        phoneChangeConfirmCallFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddFragment
        .PhoneAddFragmentSubcomponent
        .Builder>
        phoneAddFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment
        .PhoneAddConfirmSmsFragmentSubcomponent
        .Builder>
        phoneAddConfirmSmsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeaveFeedbackFragment
        .LeaveFeedbackFragmentSubcomponent
        .Builder>
        leaveFeedbackFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFeedbackSettingsFragment
        .FeedbackSettingsFragmentSubcomponent
        .Builder>
        feedbackSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>
        faqFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDarkModeFragment
        .DarkModeFragmentSubcomponent
        .Builder>
        darkModeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipsPage
        .ProSalesGuidesFragmentSubcomponent
        .Builder>
        proSalesGuidesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipPage
        .ProSalesTipsFragmentSubcomponent
        .Builder>
        proSalesTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesStepsPage
        .ProSalesStepsFragmentSubcomponent
        .Builder>
        proSalesStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesDailyBudgetPage
        .ProSalesDailyBudgetFragmentSubcomponent
        .Builder>
        proSalesDailyBudgetFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesBidPage
        .ProSalesBidFragmentSubcomponent
        .Builder>
        proSalesBidFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdsPage
        .ProSalesAdsFragmentSubcomponent
        .Builder>
        proSalesAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdPage
        .ProSalesAdFragmentSubcomponent
        .Builder>
        proSalesAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>
        proSalesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment
        .AdultConfirmationFragmentSubcomponent
        .Builder>
        adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserDuplicateFragment
        .UserDuplicateFragmentSubcomponent
        .Builder>
        userDuplicateFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>
        chatsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>
        chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSuggestFormDialogFragment
        .ChatSuggestFieldsBottomDialogFragmentSubcomponent
        .Builder>
        chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatDialogFragment
        .ChatDialogFragmentSubcomponent
        .Builder>
        chatDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>
        galleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>
        similarFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>
        advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>
        followersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment
        .AdvertGalleryFragmentSubcomponent
        .Builder>
        advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRateAppDialogFragment
        .RateAppDialogFragmentSubcomponent
        .Builder>
        rateAppDialogFragmentSubcomponentBuilderProvider;

    /**
     * Each field is filled once in initialize and only read afterwards. Until initialize has run,
     * every one of these fields is null.
     */
    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>
        advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment
        .AdvertLoanFragmentSubcomponent
        .Builder>
        advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage
        .BalanceHistoryPageSubcomponent
        .Builder>
        balanceHistoryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>
        balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRechargeBalancePage
        .RechargeBalanceFragmentSubcomponent
        .Builder>
        rechargeBalanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>
        payCashPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>
        webPaymentPageSubcomponentBuilderProvider;

    /**
     * LeadsPage can also be built under FbVideoActivity. The graph a page gets depends on which
     * activity graph supplies its builder.
     */
    private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>
        leadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>
        leadsHandlingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>
        feedbackAppealPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>
        emailFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailChangeFragment
        .EmailChangeFragmentSubcomponent
        .Builder>
        emailChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage
        .AuctionVerifyDocsPageSubcomponent
        .Builder>
        auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage
        .AuctionSubmitDocPageSubcomponent
        .Builder>
        auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment
        .AuctionsNotifyFragmentSubcomponent
        .Builder>
        auctionsNotifyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionAgreementPage
        .AuctionSignAgreementPageSubcomponent
        .Builder>
        auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>
        auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>
        auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment
        .AuctionInfoFragmentSubcomponent
        .Builder>
        auctionInfoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionGallery
        .AuctionGalleryFragmentSubcomponent
        .Builder>
        auctionGalleryFragmentSubcomponentBuilderProvider;

    /**
     * The field and builder follow the subcomponent's name, AuthOtpPageSubcomponent, while the
     * module class is ProvideSignOtpPage. Search by the subcomponent name when tracing this
     * binding.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>
        authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneNumbersFragment
        .PhoneNumbersFragmentSubcomponent
        .Builder>
        phoneNumbersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWhatsAppSettingsFragment
        .WhatsAppSettingsFragmentSubcomponent
        .Builder>
        whatsAppSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoreFragment
        .StoreFragmentSubcomponent
        .Builder>
        storeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoresFragment
        .StoresFragmentSubcomponent
        .Builder>
        storesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage
        .KycCaptureIDPhotoFragmentSubcomponent
        .Builder>
        kycCaptureIDPhotoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>
        kycFormFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormSubmitPage
        .KycFormSubmitFragmentSubcomponent
        .Builder>
        kycFormSubmitFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycSelfieReviewPage
        .KycSelfieReviewFragmentSubcomponent
        .Builder>
        kycSelfieReviewFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>
        webFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingDiscountFragment
        .LandingDiscountFragmentSubcomponent
        .Builder>
        landingDiscountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>
        landingFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>
        searchFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>
        filtersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryFragment
        .DeliveryOptionsFragmentSubcomponent
        .Builder>
        deliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSelectDeliveryFragment
        .SelectDeliveryOptionsFragmentSubcomponent
        .Builder>
        selectDeliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryOptionFragment
        .DeliveryOptionFragmentSubcomponent
        .Builder>
        deliveryOptionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePriceEvaluationFragment
        .FreeEvaluationFragmentSubcomponent
        .Builder>
        freeEvaluationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>
        paymentFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountTipsFragment
        .DiscountTipsFragmentSubcomponent
        .Builder>
        discountTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountStepsFragment
        .DiscountStepsFragmentSubcomponent
        .Builder>
        discountStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountMyAdsFragment
        .DiscountAdsFragmentSubcomponent
        .Builder>
        discountAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>
        discountFragmentSubcomponentBuilderProvider;

    /**
     * This is the last field declared in this block. It matches the last assignment in initialize,
     * so the two lists stay easy to compare when entries are added.
     */
    private Provider<PagesModule_ProvideBulkPriceFragment
        .BulkPricesFragmentSubcomponent
        .Builder>
        bulkPricesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>
        inspectionsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingPage
        .InspectionBookingPageSubcomponent
        .Builder>
        inspectionBookingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingSummaryPage
        .InspectionBookingSummaryPageSubcomponent
        .Builder>
        inspectionBookingSummaryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionChecklistPage
        .InspectionChecklistFragmentSubcomponent
        .Builder>
        inspectionChecklistFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment
        .BusinessCompanyFragmentSubcomponent
        .Builder>
        businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>
        bizLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideCheckConnectionFragment
        .CheckConnectionFragmentSubcomponent
        .Builder>
        checkConnectionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSingleSelectFragment
        .SingleSelectFragmentSubcomponent
        .Builder>
        singleSelectFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>
        regionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBlockedUserFragment
        .UserBlockedFragmentSubcomponent
        .Builder>
        userBlockedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsListFragment
        .SettingsFragmentSubcomponent
        .Builder>
        settingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsPageV2
        .UserSettingsPageV2Subcomponent
        .Builder>
        userSettingsPageV2SubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>
        signUpFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>
        savedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRecentlyViewedFragment
        .RecentlyViewedFragmentSubcomponent
        .Builder>
        recentlyViewedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSubCategoriesFragment
        .SubCategoriesFragmentSubcomponent
        .Builder>
        subCategoriesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>
        myAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellOnlineFragment
        .SellOnlineFragmentSubcomponent
        .Builder>
        sellOnlineFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>
        postAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>
        homeFragmentSubcomponentBuilderProvider;

    /**
     * The SellerFragment graph injects nothing, so a fragment built through this provider gets no
     * members set.
     */
    private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>
        sellerFragmentSubcomponentBuilderProvider;

    /**
     * The activity is handed to initialize, which sets up the builder providers above.
     */
    private RegionTreePickerActivitySubcomponentImpl(RegionTreePickerActivity instance) {
      // Must run before any provider field is read. Reading a field earlier returns null.
      initialize(instance);
    }

    /**
     * Must run before any fragment of this activity is injected. The map above dereferences these
     * providers, so calling it early would store nulls and fail when a fragment asks for
     * injection. The activity parameter is not read anywhere in this body. Each assignment wraps a
     * builder in an anonymous Provider instead of creating the builder here. That keeps startup of
     * this subcomponent to a fixed number of small allocations, however many screens are
     * registered.
     */
    private void initialize(RegionTreePickerActivity activity) {
      // Every call to get returns a new builder, never a shared one. Two fragments of the same
      // type shown at the same time, for example after a back-stack restore, therefore get
      // separate subcomponents and separate unscoped objects. Returning a cached builder instead
      // would let the second fragment reuse the first one's seeded instance.
      this.sellerFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder get() {
          // The builder is created only when a SellerFragment is actually injected. A screen that
          // is never opened costs nothing beyond this anonymous provider.
          return new SellerFragmentSubcomponentBuilder();
        }
      };
      this.leadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder get() {
          return new LeadsPageSubcomponentBuilder();
        }
      };
      this.leadsHandlingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder get() {
          return new LeadsHandlingPageSubcomponentBuilder();
        }
      };
      // The order of assignments does not matter for correctness: no provider here reads another
      // field when it is created. The order is kept parallel to the field declarations so that
      // gaps are easy to spot.
      this.advertLeadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder get() {
          return new AdvertLeadsPageSubcomponentBuilder();
        }
      };
      // Same pattern as above: a new AdvertsFragment builder is made on each injection, with no
      // state carried over from an earlier instance.
      this.advertsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder get() {
          return new AdvertsFragmentSubcomponentBuilder();
        }
      };
      this.filtersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder get() {
          return new FiltersFragmentSubcomponentBuilder();
        }
      };
      this.auctionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder get() {
          return new AuctionsFragmentSubcomponentBuilder();
        }
      };
      // The module type is ProvideSuggestFormDialogFragment, but the builder produced is for
      // ChatSuggestFieldsBottomDialogFragment. The map key has to be the fragment class that is
      // actually instantiated, not a name derived from the module.
      this.chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder get() {
          return new ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder();
        }
      };
      this.inspectionBookingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder get() {
          return new InspectionBookingPageSubcomponentBuilder();
        }
      };
      this.inspectionBookingSummaryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder get() {
          return new InspectionBookingSummaryPageSubcomponentBuilder();
        }
      };
      this.inspectionChecklistFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder get() {
          return new InspectionChecklistFragmentSubcomponentBuilder();
        }
      };
      this.inspectionsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder get() {
          return new InspectionsPageSubcomponentBuilder();
        }
      };
      this.auctionVerifyDocsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder get() {
          return new AuctionVerifyDocsPageSubcomponentBuilder();
        }
      };
      this.auctionSignAgreementPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder get() {
          return new AuctionSignAgreementPageSubcomponentBuilder();
        }
      };
      this.auctionSubmitDocPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder get() {
          return new AuctionSubmitDocPageSubcomponentBuilder();
        }
      };
      // The page name in the module is RechargeBalancePage, while the subcomponent is
      // RechargeBalanceFragmentSubcomponent. Keep the field named after the subcomponent so that
      // it matches the map entry.
      this.rechargeBalanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder get() {
          return new RechargeBalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder get() {
          return new BalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceHistoryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder get() {
          return new BalanceHistoryPageSubcomponentBuilder();
        }
      };
      // This is the OTP screen binding. A fresh builder per call means a retried OTP screen does
      // not reuse the previous attempt's injected objects.
      this.authOtpPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder get() {
          return new AuthOtpPageSubcomponentBuilder();
        }
      };
      this.feedbackAppealPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder get() {
          return new FeedbackAppealPageSubcomponentBuilder();
        }
      };
      this.webPaymentPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder get() {
          return new WebPaymentPageSubcomponentBuilder();
        }
      };
      this.paymentFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder get() {
          return new PaymentFragmentSubcomponentBuilder();
        }
      };
      this.payCashPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder get() {
          return new PayCashPageSubcomponentBuilder();
        }
      };
      // The chat screen and the chat dialog below are separate bindings with separate builders.
      // Injecting one never creates the other's subcomponent.
      this.chatFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder get() {
          return new ChatFragmentSubcomponentBuilder();
        }
      };
      this.chatDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder get() {
          return new ChatDialogFragmentSubcomponentBuilder();
        }
      };
      // A dialog fragment goes through the same fragment dispatcher as a full-screen fragment, so
      // it needs an entry here just like a page does.
      this.rateAppDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder get() {
          return new RateAppDialogFragmentSubcomponentBuilder();
        }
      };
      this.chatsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder get() {
          return new ChatsFragmentSubcomponentBuilder();
        }
      };
      // ProvideUserSettingsListFragment yields SettingsFragmentSubcomponent. This is a different
      // binding from UserSettingsPageV2 further down, and both can coexist in the map because
      // their fragment classes differ.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder get() {
          return new ProSalesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesBidFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder get() {
          return new ProSalesBidFragmentSubcomponentBuilder();
        }
      };
      this.proSalesDailyBudgetFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder get() {
          return new ProSalesDailyBudgetFragmentSubcomponentBuilder();
        }
      };
      this.proSalesStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder get() {
          return new ProSalesStepsFragmentSubcomponentBuilder();
        }
      };
      // ProvideProSalesTipsPage produces the ProSalesGuidesFragment builder, and the next entry,
      // ProvideProSalesTipPage, produces ProSalesTipsFragment. Pair each module with its builder
      // by the type written here, not by the similar names.
      this.proSalesGuidesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder get() {
          return new ProSalesGuidesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder get() {
          return new ProSalesTipsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder get() {
          return new ProSalesAdsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder get() {
          return new ProSalesAdFragmentSubcomponentBuilder();
        }
      };
      this.postAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder get() {
          return new PostAdFragmentSubcomponentBuilder();
        }
      };
      this.selectDeliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder get() {
          return new SelectDeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.kycFormFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder get() {
          return new KycFormFragmentSubcomponentBuilder();
        }
      };
      this.kycFormSubmitFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder get() {
          return new KycFormSubmitFragmentSubcomponentBuilder();
        }
      };
      this.kycSelfieReviewFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder get() {
          return new KycSelfieReviewFragmentSubcomponentBuilder();
        }
      };
      this.kycCaptureIDPhotoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder get() {
          return new KycCaptureIDPhotoFragmentSubcomponentBuilder();
        }
      };
      this.feedbackSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder get() {
          return new FeedbackSettingsFragmentSubcomponentBuilder();
        }
      };
      this.whatsAppSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder get() {
          return new WhatsAppSettingsFragmentSubcomponentBuilder();
        }
      };
      this.leaveFeedbackFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder get() {
          return new LeaveFeedbackFragmentSubcomponentBuilder();
        }
      };
      // The field is declared above, and this assignment fills it. Declaration and assignment must
      // name the same Builder type, or the map entry will not compile.
      this.advertLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder get() {
          return new AdvertLoanFragmentSubcomponentBuilder();
        }
      };
      this.myAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder get() {
          return new MyAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder get() {
          return new DiscountFragmentSubcomponentBuilder();
        }
      };
      // ProvideDiscountMyAdsFragment is paired with DiscountAdsFragmentSubcomponent. The map key
      // follows the fragment class bound by that subcomponent.
      this.discountAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder get() {
          return new DiscountAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder get() {
          return new DiscountTipsFragmentSubcomponentBuilder();
        }
      };
      this.discountStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder get() {
          return new DiscountStepsFragmentSubcomponentBuilder();
        }
      };
      this.homeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.subCategoriesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder get() {
          return new SubCategoriesFragmentSubcomponentBuilder();
        }
      };
      this.sellOnlineFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder get() {
          return new SellOnlineFragmentSubcomponentBuilder();
        }
      };
      this.businessCompanyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder get() {
          return new BusinessCompanyFragmentSubcomponentBuilder();
        }
      };
      // The settings store list and the single store screen below are distinct keys. Swapping
      // their builders would compile only if the types matched, which they do not, so a mix-up
      // shows up as a type error.
      this.storesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder get() {
          return new StoresFragmentSubcomponentBuilder();
        }
      };
      this.storeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder get() {
          return new StoreFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder get() {
          return new DeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder get() {
          return new DeliveryOptionFragmentSubcomponentBuilder();
        }
      };
      // AdvertFragment and AuctionFragment each get their own builder. Nothing is shared between a
      // listing screen and an auction screen opened from the same activity.
      this.advertFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder get() {
          return new AdvertFragmentSubcomponentBuilder();
        }
      };
      this.auctionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder get() {
          return new AuctionFragmentSubcomponentBuilder();
        }
      };
      this.singleSelectFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder get() {
          return new SingleSelectFragmentSubcomponentBuilder();
        }
      };
      this.faqFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder get() {
          return new FaqFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.webFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder get() {
          return new WebFragmentSubcomponentBuilder();
        }
      };
      this.landingFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder get() {
          return new LandingFragmentSubcomponentBuilder();
        }
      };
      this.landingDiscountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder get() {
          return new LandingDiscountFragmentSubcomponentBuilder();
        }
      };
      this.similarFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder get() {
          return new SimilarFragmentSubcomponentBuilder();
        }
      };
      this.savedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder get() {
          return new SavedFragmentSubcomponentBuilder();
        }
      };
      this.phoneNumbersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder get() {
          return new PhoneNumbersFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeVariantsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder get() {
          return new PhoneChangeVariantsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddConfirmSmsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder get() {
          return new PhoneAddConfirmSmsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder get() {
          return new PhoneAddFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeConfirmCallFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder get() {
          return new PhoneChangeConfirmCallFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder get() {
          return new PhoneChangeFragmentSubcomponentBuilder();
        }
      };
      this.phoneConfirmFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder get() {
          return new PhoneConfirmFragmentSubcomponentBuilder();
        }
      };
      this.adultConfirmationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder get() {
          return new AdultConfirmationFragmentSubcomponentBuilder();
        }
      };
      this.regionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder get() {
          return new RegionFragmentSubcomponentBuilder();
        }
      };
      this.followersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder get() {
          return new FollowersFragmentSubcomponentBuilder();
        }
      };
      // There are three gallery bindings: the generic gallery, the auction gallery and the advert
      // gallery. Each fragment class needs its own entry, because the dispatcher matches the exact
      // class and does not fall back to a parent type.
      this.galleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder get() {
          return new GalleryFragmentSubcomponentBuilder();
        }
      };
      this.auctionGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder get() {
          return new AuctionGalleryFragmentSubcomponentBuilder();
        }
      };
      this.advertGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder get() {
          return new AdvertGalleryFragmentSubcomponentBuilder();
        }
      };
      this.darkModeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder get() {
          return new DarkModeFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      this.recentlyViewedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder get() {
          return new RecentlyViewedFragmentSubcomponentBuilder();
        }
      };
      this.checkConnectionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder get() {
          return new CheckConnectionFragmentSubcomponentBuilder();
        }
      };
      // ProvidePriceEvaluationFragment yields FreeEvaluationFragmentSubcomponent.
      this.freeEvaluationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder get() {
          return new FreeEvaluationFragmentSubcomponentBuilder();
        }
      };
      this.fbVideoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder get() {
          return new FbVideoFragmentSubcomponentBuilder();
        }
      };
      this.auctionInfoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder get() {
          return new AuctionInfoFragmentSubcomponentBuilder();
        }
      };
      this.emailFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder get() {
          return new EmailFragmentSubcomponentBuilder();
        }
      };
      this.emailChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder get() {
          return new EmailChangeFragmentSubcomponentBuilder();
        }
      };
      // ProvideBlockedUserFragment yields UserBlockedFragmentSubcomponent.
      this.userBlockedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder get() {
          return new UserBlockedFragmentSubcomponentBuilder();
        }
      };
      this.userDuplicateFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder get() {
          return new UserDuplicateFragmentSubcomponentBuilder();
        }
      };
      this.auctionsNotifyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder get() {
          return new AuctionsNotifyFragmentSubcomponentBuilder();
        }
      };
      // The sign-in dialog is injected through the same fragment dispatcher. If it is shown before
      // the activity has run initialize, its lookup will find no usable provider.
      this.signInDialogSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder get() {
          return new SignInDialogSubcomponentBuilder();
        }
      };
      // The V2 settings page is a separate class from the settings list above, so both entries are
      // needed while both screens can appear.
      this.userSettingsPageV2SubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder get() {
          return new UserSettingsPageV2SubcomponentBuilder();
        }
      };
      this.bizLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder get() {
          return new BizLoanFragmentSubcomponentBuilder();
        }
      };
      // This is the last provider set in initialize. The method returns only after every field
      // declared above has been assigned, so any fragment injection after this point finds a
      // non-null provider for each registered screen.
      this.bulkPricesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder get() {
          return new BulkPricesFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Builds the lookup table that dispatching Android injection uses. It maps an exact runtime
     * class to the provider of its injector factory. Lookup is by the concrete class, so a
     * subclass of a listed fragment or activity finds no entry unless it is listed itself. A type
     * that is absent cannot be injected through this table.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The six activity providers are read through DaggerAppComponent.this because they belong to
      // the root component. The fragment providers are this subcomponent's own fields. Each
      // provider is cast to raw Provider because a Provider of a specific Builder type is not a
      // Provider<AndroidInjector.Factory<?>> under Java's invariant generics. The value types
      // still line up only because every Builder here stands in as such a factory. The cast turns
      // off compile-time checking, so pairing a key with the wrong builder shows up only when that
      // entry is used. The 105 passed to builderWithExpectedSize only sizes the builder in
      // advance; putting in more or fewer entries still works. ImmutableMap's build() throws
      // IllegalArgumentException if the same class is put twice, so a repeated key fails the
      // moment this map is built. The map is built again on every call, so each call returns a new
      // immutable map rather than a cached one. Order of the put calls affects only iteration
      // order, not lookup.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(105).put(JijiActivity.class, ((Provider) DaggerAppComponent.this.jijiActivitySubcomponentBuilderProvider)).put(ConfirmPhoneNumberActivity.class, ((Provider) DaggerAppComponent.this.confirmPhoneNumberActivitySubcomponentBuilderProvider)).put(RangeFilterPickerActivity.class, ((Provider) DaggerAppComponent.this.rangeFilterPickerActivitySubcomponentBuilderProvider)).put(RegionTreePickerActivity.class, ((Provider) DaggerAppComponent.this.regionTreePickerActivitySubcomponentBuilderProvider)).put(ImagePreviewActivity.class, ((Provider) DaggerAppComponent.this.imagePreviewActivitySubcomponentBuilderProvider)).put(FbVideoActivity.class, ((Provider) DaggerAppComponent.this.fbVideoActivitySubcomponentBuilderProvider)).put(SellerFragment.class, ((Provider) sellerFragmentSubcomponentBuilderProvider)).put(LeadsPage.class, ((Provider) leadsPageSubcomponentBuilderProvider)).put(LeadsHandlingPage.class, ((Provider) leadsHandlingPageSubcomponentBuilderProvider)).put(AdvertLeadsPage.class, ((Provider) advertLeadsPageSubcomponentBuilderProvider)).put(AdvertsFragment.class, ((Provider) advertsFragmentSubcomponentBuilderProvider)).put(FiltersFragment.class, ((Provider) filtersFragmentSubcomponentBuilderProvider)).put(AuctionsFragment.class, ((Provider) auctionsFragmentSubcomponentBuilderProvider)).put(ChatSuggestFieldsBottomDialogFragment.class, ((Provider) chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider)).put(InspectionBookingPage.class, ((Provider) inspectionBookingPageSubcomponentBuilderProvider)).put(InspectionBookingSummaryPage.class, ((Provider) inspectionBookingSummaryPageSubcomponentBuilderProvider)).put(InspectionChecklistFragment.class, ((Provider) inspectionChecklistFragmentSubcomponentBuilderProvider)).put(InspectionsPage.class, ((Provider) inspectionsPageSubcomponentBuilderProvider)).put(AuctionVerifyDocsPage.class, ((Provider) auctionVerifyDocsPageSubcomponentBuilderProvider)).put(AuctionSignAgreementPage.class, ((Provider) auctionSignAgreementPageSubcomponentBuilderProvider)).put(AuctionSubmitDocPage.class, ((Provider) auctionSubmitDocPageSubcomponentBuilderProvider)).put(RechargeBalanceFragment.class, ((Provider) rechargeBalanceFragmentSubcomponentBuilderProvider)).put(BalanceFragment.class, ((Provider) balanceFragmentSubcomponentBuilderProvider)).put(BalanceHistoryPage.class, ((Provider) balanceHistoryPageSubcomponentBuilderProvider)).put(AuthOtpPage.class, ((Provider) authOtpPageSubcomponentBuilderProvider)).put(FeedbackAppealPage.class, ((Provider) feedbackAppealPageSubcomponentBuilderProvider)).put(WebPaymentPage.class, ((Provider) webPaymentPageSubcomponentBuilderProvider)).put(PaymentFragment.class, ((Provider) paymentFragmentSubcomponentBuilderProvider)).put(PayCashPage.class, ((Provider) payCashPageSubcomponentBuilderProvider)).put(ChatFragment.class, ((Provider) chatFragmentSubcomponentBuilderProvider)).put(ChatDialogFragment.class, ((Provider) chatDialogFragmentSubcomponentBuilderProvider)).put(RateAppDialogFragment.class, ((Provider) rateAppDialogFragmentSubcomponentBuilderProvider)).put(ChatsFragment.class, ((Provider) chatsFragmentSubcomponentBuilderProvider)).put(SettingsFragment.class, ((Provider) settingsFragmentSubcomponentBuilderProvider)).put(ProSalesFragment.class, ((Provider) proSalesFragmentSubcomponentBuilderProvider)).put(ProSalesBidFragment.class, ((Provider) proSalesBidFragmentSubcomponentBuilderProvider)).put(ProSalesDailyBudgetFragment.class, ((Provider) proSalesDailyBudgetFragmentSubcomponentBuilderProvider)).put(ProSalesStepsFragment.class, ((Provider) proSalesStepsFragmentSubcomponentBuilderProvider)).put(ProSalesGuidesFragment.class, ((Provider) proSalesGuidesFragmentSubcomponentBuilderProvider)).put(ProSalesTipsFragment.class, ((Provider) proSalesTipsFragmentSubcomponentBuilderProvider)).put(ProSalesAdsFragment.class, ((Provider) proSalesAdsFragmentSubcomponentBuilderProvider)).put(ProSalesAdFragment.class, ((Provider) proSalesAdFragmentSubcomponentBuilderProvider)).put(PostAdFragment.class, ((Provider) postAdFragmentSubcomponentBuilderProvider)).put(SelectDeliveryOptionsFragment.class, ((Provider) selectDeliveryOptionsFragmentSubcomponentBuilderProvider)).put(KycFormFragment.class, ((Provider) kycFormFragmentSubcomponentBuilderProvider)).put(KycFormSubmitFragment.class, ((Provider) kycFormSubmitFragmentSubcomponentBuilderProvider)).put(KycSelfieReviewFragment.class, ((Provider) kycSelfieReviewFragmentSubcomponentBuilderProvider)).put(KycCaptureIDPhotoFragment.class, ((Provider) kycCaptureIDPhotoFragmentSubcomponentBuilderProvider)).put(FeedbackSettingsFragment.class, ((Provider) feedbackSettingsFragmentSubcomponentBuilderProvider)).put(WhatsAppSettingsFragment.class, ((Provider) whatsAppSettingsFragmentSubcomponentBuilderProvider)).put(LeaveFeedbackFragment.class, ((Provider) leaveFeedbackFragmentSubcomponentBuilderProvider)).put(AdvertLoanFragment.class, ((Provider) advertLoanFragmentSubcomponentBuilderProvider)).put(MyAdsFragment.class, ((Provider) myAdsFragmentSubcomponentBuilderProvider)).put(DiscountFragment.class, ((Provider) discountFragmentSubcomponentBuilderProvider)).put(DiscountAdsFragment.class, ((Provider) discountAdsFragmentSubcomponentBuilderProvider)).put(DiscountTipsFragment.class, ((Provider) discountTipsFragmentSubcomponentBuilderProvider)).put(DiscountStepsFragment.class, ((Provider) discountStepsFragmentSubcomponentBuilderProvider)).put(HomeFragment.class, ((Provider) homeFragmentSubcomponentBuilderProvider)).put(SubCategoriesFragment.class, ((Provider) subCategoriesFragmentSubcomponentBuilderProvider)).put(SellOnlineFragment.class, ((Provider) sellOnlineFragmentSubcomponentBuilderProvider)).put(BusinessCompanyFragment.class, ((Provider) businessCompanyFragmentSubcomponentBuilderProvider)).put(StoresFragment.class, ((Provider) storesFragmentSubcomponentBuilderProvider)).put(StoreFragment.class, ((Provider) storeFragmentSubcomponentBuilderProvider)).put(DeliveryOptionsFragment.class, ((Provider) deliveryOptionsFragmentSubcomponentBuilderProvider)).put(DeliveryOptionFragment.class, ((Provider) deliveryOptionFragmentSubcomponentBuilderProvider)).put(AdvertFragment.class, ((Provider) advertFragmentSubcomponentBuilderProvider)).put(AuctionFragment.class, ((Provider) auctionFragmentSubcomponentBuilderProvider)).put(SingleSelectFragment.class, ((Provider) singleSelectFragmentSubcomponentBuilderProvider)).put(FaqFragment.class, ((Provider) faqFragmentSubcomponentBuilderProvider)).put(SearchFragment.class, ((Provider) searchFragmentSubcomponentBuilderProvider)).put(WebFragment.class, ((Provider) webFragmentSubcomponentBuilderProvider)).put(LandingFragment.class, ((Provider) landingFragmentSubcomponentBuilderProvider)).put(LandingDiscountFragment.class, ((Provider) landingDiscountFragmentSubcomponentBuilderProvider)).put(SimilarFragment.class, ((Provider) similarFragmentSubcomponentBuilderProvider)).put(SavedFragment.class, ((Provider) savedFragmentSubcomponentBuilderProvider)).put(PhoneNumbersFragment.class, ((Provider) phoneNumbersFragmentSubcomponentBuilderProvider)).put(PhoneChangeVariantsFragment.class, ((Provider) phoneChangeVariantsFragmentSubcomponentBuilderProvider)).put(PhoneAddConfirmSmsFragment.class, ((Provider) phoneAddConfirmSmsFragmentSubcomponentBuilderProvider)).put(PhoneAddFragment.class, ((Provider) phoneAddFragmentSubcomponentBuilderProvider)).put(PhoneChangeConfirmCallFragment.class, ((Provider) phoneChangeConfirmCallFragmentSubcomponentBuilderProvider)).put(PhoneChangeFragment.class, ((Provider) phoneChangeFragmentSubcomponentBuilderProvider)).put(PhoneConfirmFragment.class, ((Provider) phoneConfirmFragmentSubcomponentBuilderProvider)).put(AdultConfirmationFragment.class, ((Provider) adultConfirmationFragmentSubcomponentBuilderProvider)).put(RegionFragment.class, ((Provider) regionFragmentSubcomponentBuilderProvider)).put(FollowersFragment.class, ((Provider) followersFragmentSubcomponentBuilderProvider)).put(GalleryFragment.class, ((Provider) galleryFragmentSubcomponentBuilderProvider)).put(AuctionGalleryFragment.class, ((Provider) auctionGalleryFragmentSubcomponentBuilderProvider)).put(AdvertGalleryFragment.class, ((Provider) advertGalleryFragmentSubcomponentBuilderProvider)).put(DarkModeFragment.class, ((Provider) darkModeFragmentSubcomponentBuilderProvider)).put(AboutFragment.class, ((Provider) aboutFragmentSubcomponentBuilderProvider)).put(SignUpFragment.class, ((Provider) signUpFragmentSubcomponentBuilderProvider)).put(RecentlyViewedFragment.class, ((Provider) recentlyViewedFragmentSubcomponentBuilderProvider)).put(CheckConnectionFragment.class, ((Provider) checkConnectionFragmentSubcomponentBuilderProvider)).put(FreeEvaluationFragment.class, ((Provider) freeEvaluationFragmentSubcomponentBuilderProvider)).put(FbVideoFragment.class, ((Provider) fbVideoFragmentSubcomponentBuilderProvider)).put(AuctionInfoFragment.class, ((Provider) auctionInfoFragmentSubcomponentBuilderProvider)).put(EmailFragment.class, ((Provider) emailFragmentSubcomponentBuilderProvider)).put(EmailChangeFragment.class, ((Provider) emailChangeFragmentSubcomponentBuilderProvider)).put(UserBlockedFragment.class, ((Provider) userBlockedFragmentSubcomponentBuilderProvider)).put(UserDuplicateFragment.class, ((Provider) userDuplicateFragmentSubcomponentBuilderProvider)).put(AuctionsNotifyFragment.class, ((Provider) auctionsNotifyFragmentSubcomponentBuilderProvider)).put(SignInDialog.class, ((Provider) signInDialogSubcomponentBuilderProvider)).put(UserSettingsPageV2.class, ((Provider) userSettingsPageV2SubcomponentBuilderProvider)).put(BizLoanFragment.class, ((Provider) bizLoanFragmentSubcomponentBuilderProvider)).put(BulkPricesFragment.class, ((Provider) bulkPricesFragmentSubcomponentBuilderProvider)).build();
    }

    /**
     * Builds a new dispatcher every time it is called; the result is not cached in a field.
     * Callers that want a single dispatcher for the activity's lifetime must keep the returned
     * value themselves.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The first argument maps each fragment class to the provider of its subcomponent factory,
      // and this map is read from the fields assigned in initialize. The second argument, the
      // string-keyed map, is always empty here, so only class keys can match. A fragment whose
      // exact class has no key is not injected by this dispatcher;
      // DispatchingAndroidInjector.inject throws IllegalArgumentException for it. A subclass of a
      // registered fragment also counts as missing, because the lookup uses the exact runtime
      // class.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
    }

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

    private final class PhoneNumbersFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder {
      private PhoneNumbersFragment seedInstance;

      @Override
      public void seedInstance(PhoneNumbersFragment fragment) {
        // checkNotNull throws on a null fragment, so the builder never holds a null seed once this
        // call returns.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent build() {
        // Fails with an IllegalStateException naming PhoneNumbersFragment if build runs before
        // seedInstance; every builder below follows the same rule of seeding first, then building.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneNumbersFragment.class);
        // Each build call creates a new subcomponent, so building twice from one builder yields
        // two separate instances sharing the same fragment.
        return new PhoneNumbersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class GalleryFragmentSubcomponentBuilder extends PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder {
      private GalleryFragment seedInstance;

      @Override
      public void seedInstance(GalleryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, GalleryFragment.class);
        return new GalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionGalleryFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder {
      private AuctionGalleryFragment seedInstance;

      @Override
      public void seedInstance(AuctionGalleryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionGalleryFragment.class);
        return new AuctionGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FollowersFragmentSubcomponentBuilder extends PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder {
      private FollowersFragment seedInstance;

      @Override
      public void seedInstance(FollowersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FollowersFragment.class);
        return new FollowersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RegionFragmentSubcomponentBuilder extends PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder {
      private RegionFragment seedInstance;

      @Override
      public void seedInstance(RegionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RegionFragment.class);
        return new RegionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdultConfirmationFragmentSubcomponentBuilder extends PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder {
      private AdultConfirmationFragment seedInstance;

      @Override
      public void seedInstance(AdultConfirmationFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdultConfirmationFragment.class);
        return new AdultConfirmationFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneConfirmFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder {
      private PhoneConfirmFragment seedInstance;

      @Override
      public void seedInstance(PhoneConfirmFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneConfirmFragment.class);
        return new PhoneConfirmFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder {
      private PhoneChangeFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeFragment.class);
        return new PhoneChangeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder {
      private PhoneChangeConfirmCallFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeConfirmCallFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeConfirmCallFragment.class);
        return new PhoneChangeConfirmCallFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder {
      private PhoneAddFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddFragment.class);
        return new PhoneAddFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder {
      private PhoneAddConfirmSmsFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddConfirmSmsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddConfirmSmsFragment.class);
        return new PhoneAddConfirmSmsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder {
      private PhoneChangeVariantsFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeVariantsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeVariantsFragment.class);
        return new PhoneChangeVariantsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Both the constructor and inject are empty, so injecting a PhoneNumbersFragment sets no
     * fields; adding an injected member to that fragment requires a matching call here.
     */
    private final class PhoneNumbersFragmentSubcomponentImpl implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
      private PhoneNumbersFragmentSubcomponentImpl(PhoneNumbersFragment fragment) {

      }

      @Override
      public void inject(PhoneNumbersFragment fragment) {

      }
    }

    private final class SavedFragmentSubcomponentBuilder extends PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder {
      private SavedFragment seedInstance;

      @Override
      public void seedInstance(SavedFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SavedFragment.class);
        return new SavedFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SimilarFragmentSubcomponentBuilder extends PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder {
      private SimilarFragment seedInstance;

      @Override
      public void seedInstance(SimilarFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SimilarFragment.class);
        return new SimilarFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingDiscountFragmentSubcomponentBuilder extends PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder {
      private LandingDiscountFragment seedInstance;

      @Override
      public void seedInstance(LandingDiscountFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LandingDiscountFragment.class);
        return new LandingDiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingFragmentSubcomponentBuilder extends PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder {
      private LandingFragment seedInstance;

      @Override
      public void seedInstance(LandingFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LandingFragment.class);
        return new LandingFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class WebFragmentSubcomponentBuilder extends PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder {
      private WebFragment seedInstance;

      @Override
      public void seedInstance(WebFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideWebFragment.WebFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WebFragment.class);
        return new WebFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SearchFragmentSubcomponentBuilder extends PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder {
      private SearchFragment seedInstance;

      @Override
      public void seedInstance(SearchFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
        return new SearchFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FaqFragmentSubcomponentBuilder extends PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder {
      private FaqFragment seedInstance;

      @Override
      public void seedInstance(FaqFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FaqFragment.class);
        return new FaqFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SingleSelectFragmentSubcomponentBuilder extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
      private SingleSelectFragment seedInstance;

      @Override
      public void seedInstance(SingleSelectFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SingleSelectFragment.class);
        return new SingleSelectFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder {
      private AuctionFragment seedInstance;

      /**
       * Rejects a null fragment immediately, so a null seed fails here rather than later when the
       * fragment is used.
       */
      @Override
      public void seedInstance(AuctionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent build() {
        // This throws IllegalStateException naming AuctionFragment while seedInstance is still
        // null.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionFragment.class);
        return new AuctionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Injects nothing into GalleryFragment; the seeded fragment passed to the constructor is
     * discarded.
     */
    private final class GalleryFragmentSubcomponentImpl implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
      private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {

      }

      @Override
      public void inject(GalleryFragment fragment) {

      }
    }

    private final class FollowersFragmentSubcomponentImpl implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
      private FollowersFragmentSubcomponentImpl(FollowersFragment fragment) {

      }

      @Override
      public void inject(FollowersFragment fragment) {

      }
    }

    private final class RegionFragmentSubcomponentImpl implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
      private RegionFragmentSubcomponentImpl(RegionFragment fragment) {

      }

      @Override
      public void inject(RegionFragment fragment) {

      }
    }

    private final class AdultConfirmationFragmentSubcomponentImpl implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
      private AdultConfirmationFragmentSubcomponentImpl(AdultConfirmationFragment fragment) {

      }

      @Override
      public void inject(AdultConfirmationFragment fragment) {

      }
    }

    private final class PhoneConfirmFragmentSubcomponentImpl implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
      private PhoneConfirmFragmentSubcomponentImpl(PhoneConfirmFragment fragment) {

      }

      @Override
      public void inject(PhoneConfirmFragment fragment) {

      }
    }

    private final class PhoneChangeFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
      private PhoneChangeFragmentSubcomponentImpl(PhoneChangeFragment fragment) {

      }

      @Override
      public void inject(PhoneChangeFragment fragment) {

      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
      private PhoneChangeConfirmCallFragmentSubcomponentImpl(PhoneChangeConfirmCallFragment fragment) {

      }

      @Override
      public void inject(PhoneChangeConfirmCallFragment fragment) {

      }
    }

    private final class PhoneAddFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
      private PhoneAddFragmentSubcomponentImpl(PhoneAddFragment fragment) {

      }

      @Override
      public void inject(PhoneAddFragment fragment) {

      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
      private PhoneAddConfirmSmsFragmentSubcomponentImpl(PhoneAddConfirmSmsFragment fragment) {

      }

      @Override
      public void inject(PhoneAddConfirmSmsFragment fragment) {

      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
      private PhoneChangeVariantsFragmentSubcomponentImpl(PhoneChangeVariantsFragment fragment) {

      }

      @Override
      public void inject(PhoneChangeVariantsFragment fragment) {

      }
    }

    private final class SavedFragmentSubcomponentImpl implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
      private SavedFragmentSubcomponentImpl(SavedFragment fragment) {

      }

      @Override
      public void inject(SavedFragment fragment) {

      }
    }

    private final class SimilarFragmentSubcomponentImpl implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
      private SimilarFragmentSubcomponentImpl(SimilarFragment fragment) {

      }

      @Override
      public void inject(SimilarFragment fragment) {

      }
    }

    private final class LandingDiscountFragmentSubcomponentImpl implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
      private LandingDiscountFragmentSubcomponentImpl(LandingDiscountFragment fragment) {

      }

      @Override
      public void inject(LandingDiscountFragment fragment) {

      }
    }

    private final class LandingFragmentSubcomponentImpl implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
      private LandingFragmentSubcomponentImpl(LandingFragment fragment) {

      }

      @Override
      public void inject(LandingFragment fragment) {

      }
    }

    private final class WebFragmentSubcomponentImpl implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
      private WebFragmentSubcomponentImpl(WebFragment fragment) {

      }

      @Override
      public void inject(WebFragment fragment) {

      }
    }

    private final class SearchFragmentSubcomponentImpl implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
      private SearchFragmentSubcomponentImpl(SearchFragment fragment) {

      }

      @Override
      public void inject(SearchFragment fragment) {

      }
    }

    private final class FaqFragmentSubcomponentImpl implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
      private FaqFragmentSubcomponentImpl(FaqFragment fragment) {

      }

      @Override
      public void inject(FaqFragment fragment) {

      }
    }

    private final class SingleSelectFragmentSubcomponentImpl implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
      private SingleSelectFragmentSubcomponentImpl(SingleSelectFragment fragment) {

      }

      @Override
      public void inject(SingleSelectFragment fragment) {

      }
    }

    /**
     * The fragment passed to the constructor is not kept; inject acts only on the fragment passed
     * to it.
     */
    private final class AuctionFragmentSubcomponentImpl implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
      private AuctionFragmentSubcomponentImpl(AuctionFragment fragment) {

      }

      /**
       * Unlike every other fragment subcomponent in this class, this one performs real injection,
       * so it relies on the outer gsonProvider field being set.
       */
      @Override
      public void inject(AuctionFragment fragment) {
        injectAuctionFragment(fragment);
      }

      /**
       * Returns the same instance it was given, so the call can be chained; inject ignores the
       * return value.
       */
      private AuctionFragment injectAuctionFragment(AuctionFragment instance) {
        // Calls gsonProvider.get() once per injection, so every inject call fetches a value
        // afresh; whether that value is shared or new each time depends on how the provider is
        // bound.
        AuctionFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
        return instance;
      }
    }

    /**
     * The fragment handed to the constructor is not stored. Injection works only on the instance
     * later passed to inject, which need not be the seeded one.
     */
    private final class AdvertFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
      /**
       * The argument is discarded. Its purpose is to make build() fail on a missing seed before an
       * instance exists.
       */
      private AdvertFragmentSubcomponentImpl(AdvertFragment fragment) {
      }

      @Override
      public void inject(AdvertFragment fragment) {
        injectAdvertFragment(fragment);
      }

      /**
       * This returns the same instance it received, so calls can be chained. inject ignores the
       * return value.
       */
      private AdvertFragment injectAdvertFragment(AdvertFragment instance) {
        // get() is called once per inject call, so a fragment injected twice receives whatever the
        // provider hands out at that moment.
        AdvertFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    /**
     * The builder holds the one fragment it will build for. The seed must be set before build(),
     * or build() fails.
     */
    private final class AdvertFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder {
      private AdvertFragment seedInstance;

      @Override
      public void seedInstance(AdvertFragment instance) {
        // This rejects null at once with a NullPointerException, so a null fragment never reaches
        // build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent build() {
        // If seedInstance was never called, this throws IllegalStateException naming
        // AdvertFragment instead of building a subcomponent with no seed.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertFragment.class);
        return new AdvertFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DeliveryOptionFragmentSubcomponentImpl
        implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
      /**
       * The fragment is not kept. Its only role is to satisfy the builder contract.
       */
      private DeliveryOptionFragmentSubcomponentImpl(DeliveryOptionFragment fragment) {
      }

      /**
       * No members are injected. Calling this is harmless and leaves every field of the fragment
       * as it was.
       */
      @Override
      public void inject(DeliveryOptionFragment fragment) {
      }
    }

    private final class DeliveryOptionFragmentSubcomponentBuilder
        extends PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder {
      private DeliveryOptionFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionFragment instance) {
        // A null argument throws here, so the field can be null only when seedInstance was never
        // called.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent build() {
        // A missing seed fails here with IllegalStateException, before any subcomponent exists.
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionFragment.class);
        return new DeliveryOptionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DeliveryOptionsFragmentSubcomponentImpl
        implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
      private DeliveryOptionsFragmentSubcomponentImpl(DeliveryOptionsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DeliveryOptionsFragment fragment) {
      }
    }

    private final class DeliveryOptionsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder {
      private DeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent build() {
        // This throws IllegalStateException if seedInstance was skipped.
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionsFragment.class);
        return new DeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class StoreFragmentSubcomponentImpl
        implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
      private StoreFragmentSubcomponentImpl(StoreFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(StoreFragment fragment) {
      }
    }

    private final class StoreFragmentSubcomponentBuilder
        extends PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder {
      private StoreFragment seedInstance;

      @Override
      public void seedInstance(StoreFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(StoresFragment fragment) {
      }
    }

    private final class StoresFragmentSubcomponentBuilder
        extends PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder {
      private StoresFragment seedInstance;

      @Override
      public void seedInstance(StoresFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(BusinessCompanyFragment fragment) {
      }
    }

    private final class BusinessCompanyFragmentSubcomponentBuilder
        extends PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder {
      private BusinessCompanyFragment seedInstance;

      @Override
      public void seedInstance(BusinessCompanyFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(SellOnlineFragment fragment) {
      }
    }

    private final class SellOnlineFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder {
      private SellOnlineFragment seedInstance;

      @Override
      public void seedInstance(SellOnlineFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(SubCategoriesFragment fragment) {
      }
    }

    private final class SubCategoriesFragmentSubcomponentBuilder
        extends PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder {
      private SubCategoriesFragment seedInstance;

      @Override
      public void seedInstance(SubCategoriesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(HomeFragment fragment) {
      }
    }

    private final class HomeFragmentSubcomponentBuilder
        extends PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public void seedInstance(HomeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountStepsFragment fragment) {
      }
    }

    private final class DiscountStepsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder {
      private DiscountStepsFragment seedInstance;

      @Override
      public void seedInstance(DiscountStepsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountTipsFragment fragment) {
      }
    }

    private final class DiscountTipsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder {
      private DiscountTipsFragment seedInstance;

      @Override
      public void seedInstance(DiscountTipsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountAdsFragment fragment) {
      }
    }

    private final class DiscountAdsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder {
      private DiscountAdsFragment seedInstance;

      @Override
      public void seedInstance(DiscountAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountFragment fragment) {
      }
    }

    private final class DiscountFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder {
      private DiscountFragment seedInstance;

      @Override
      public void seedInstance(DiscountFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountFragment.class);
        return new DiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like the advert subcomponent, this injects only the GsonProvider. The fragment passed to the
     * constructor is dropped.
     */
    private final class MyAdsFragmentSubcomponentImpl
        implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
      private MyAdsFragmentSubcomponentImpl(MyAdsFragment fragment) {
      }

      @Override
      public void inject(MyAdsFragment fragment) {
        // Members are set on the fragment passed here, not on the one the builder was seeded with.
        injectMyAdsFragment(fragment);
      }

      private MyAdsFragment injectMyAdsFragment(MyAdsFragment instance) {
        // This is the same per-call get() as in the other injectors. The three fragments that take
        // a GsonProvider each fetch it independently.
        MyAdsFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    /**
     * The seed is required. build() throws IllegalStateException naming MyAdsFragment when it is
     * absent.
     */
    private final class MyAdsFragmentSubcomponentBuilder
        extends PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder {
      private MyAdsFragment seedInstance;

      @Override
      public void seedInstance(MyAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, MyAdsFragment.class);
        return new MyAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * This injects only the GsonProvider into the loan fragment.
     */
    private final class AdvertLoanFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
      private AdvertLoanFragmentSubcomponentImpl(AdvertLoanFragment fragment) {
      }

      @Override
      public void inject(AdvertLoanFragment fragment) {
        // This works on the argument, and the returned reference is not used.
        injectAdvertLoanFragment(fragment);
      }

      private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment instance) {
        // This uses the per-call get() too, so the loan fragment holds no reference shared with
        // this subcomponent beyond what the provider returns.
        AdvertLoanFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class AdvertLoanFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder {
      private AdvertLoanFragment seedInstance;

      @Override
      public void seedInstance(AdvertLoanFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent build() {
        // A missing seed throws IllegalStateException here, so the impl is never built without
        // one.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLoanFragment.class);
        return new AdvertLoanFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LeaveFeedbackFragmentSubcomponentImpl
        implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
      private LeaveFeedbackFragmentSubcomponentImpl(LeaveFeedbackFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(LeaveFeedbackFragment fragment) {
      }
    }

    private final class LeaveFeedbackFragmentSubcomponentBuilder
        extends PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder {
      private LeaveFeedbackFragment seedInstance;

      @Override
      public void seedInstance(LeaveFeedbackFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(WhatsAppSettingsFragment fragment) {
      }
    }

    private final class WhatsAppSettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder {
      private WhatsAppSettingsFragment seedInstance;

      @Override
      public void seedInstance(WhatsAppSettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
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

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(FeedbackSettingsFragment fragment) {
      }
    }

    private final class FeedbackSettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder {
      private FeedbackSettingsFragment seedInstance;

      @Override
      public void seedInstance(FeedbackSettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackSettingsFragment.class);
        return new FeedbackSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycCaptureIDPhotoFragmentSubcomponentImpl
        implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
      private KycCaptureIDPhotoFragmentSubcomponentImpl(KycCaptureIDPhotoFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(KycCaptureIDPhotoFragment fragment) {
      }
    }

    /**
     * ##########
     * # BLOCKED
     * ##########
     */
    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public void seedInstance(KycCaptureIDPhotoFragment instance) {
        // Null is refused here just as in the other builders.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent build(
          ) {
        // build() fails with an exception when no fragment was seeded, so a subcomponent never
        // exists without its instance.
        Preconditions.checkBuilderRequirement(seedInstance, KycCaptureIDPhotoFragment.class);
        return new KycCaptureIDPhotoFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentImpl implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
      /**
       * The seeded fragment is accepted but not stored, and inject below sets no members, so
       * injecting this screen does nothing.
       */
      private KycSelfieReviewFragmentSubcomponentImpl(KycSelfieReviewFragment instance) {
      }

      @Override
      public void inject(KycSelfieReviewFragment fragment) {
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentBuilder extends PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder {
      private KycSelfieReviewFragment seedInstance;

      @Override
      public void seedInstance(
          KycSelfieReviewFragment instance) {
        // A null fragment is rejected here, so a later build() call never sees a null seed passed
        // in through this setter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent build(
          ) {
        // Throws if seedInstance was never called; the seeded fragment is the only required input
        // of this builder.
        Preconditions.checkBuilderRequirement(seedInstance, KycSelfieReviewFragment.class);
        return new KycSelfieReviewFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormSubmitFragmentSubcomponentImpl implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
      /**
       * The instance is not kept; this screen has no injectable members here.
       */
      private KycFormSubmitFragmentSubcomponentImpl(KycFormSubmitFragment instance) {
      }

      @Override
      public void inject(KycFormSubmitFragment fragment) {
      }
    }

    private final class KycFormSubmitFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder {
      private KycFormSubmitFragment seedInstance;

      @Override
      public void seedInstance(KycFormSubmitFragment instance) {
        // A null fragment is rejected at seeding time, before build() runs.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent build() {
        // build() throws unless a fragment was seeded first, so seedInstance must always be called
        // before build.
        Preconditions.checkBuilderRequirement(seedInstance, KycFormSubmitFragment.class);
        return new KycFormSubmitFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormFragmentSubcomponentImpl implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
      /**
       * The instance is not kept; inject sets no members on this screen.
       */
      private KycFormFragmentSubcomponentImpl(KycFormFragment instance) {
      }

      @Override
      public void inject(KycFormFragment fragment) {
      }
    }

    private final class KycFormFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder {
      private KycFormFragment seedInstance;

      @Override
      public void seedInstance(KycFormFragment instance) {
        // Rejects null so that the requirement check in build() only has to catch a missing call.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent build() {
        // Throws if no fragment was seeded; calling build() twice returns two separate
        // subcomponents for the same fragment.
        Preconditions.checkBuilderRequirement(seedInstance, KycFormFragment.class);
        return new KycFormFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentImpl implements PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
      /**
       * The instance is not kept; inject sets no members on this screen.
       */
      private SelectDeliveryOptionsFragmentSubcomponentImpl(SelectDeliveryOptionsFragment instance) {
      }

      @Override
      public void inject(SelectDeliveryOptionsFragment fragment) {
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentBuilder extends PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder {
      private SelectDeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(
          SelectDeliveryOptionsFragment instance) {
        // Null is rejected immediately rather than surfacing later inside build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent build(
          ) {
        // The seed must be present; otherwise building fails with an exception naming the fragment
        // class.
        Preconditions.checkBuilderRequirement(seedInstance, SelectDeliveryOptionsFragment.class);
        return new SelectDeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PostAdFragmentSubcomponentImpl implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
      private PostAdFragmentSubcomponentImpl(PostAdFragment instance) {
      }

      @Override
      public void inject(PostAdFragment fragment) {
        injectPostAdFragment(fragment);
      }

      /**
       * Fills the post-ad fragment's injectable members and returns the same instance it was
       * given.
       */
      private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
        // The Gson helper is read from the provider on every injection rather than cached here, so
        // the outer component's provider decides whether post-ad screens share one instance.
        PostAdFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class PostAdFragmentSubcomponentBuilder extends PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder {
      private PostAdFragment seedInstance;

      @Override
      public void seedInstance(PostAdFragment instance) {
        // Null is rejected so that injection never runs against a missing fragment.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent build() {
        // Building without a seeded fragment throws; the seed is the only state this builder
        // keeps.
        Preconditions.checkBuilderRequirement(seedInstance, PostAdFragment.class);
        return new PostAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
      private ProSalesAdFragmentSubcomponentImpl(ProSalesAdFragment instance) {
      }

      @Override
      public void inject(ProSalesAdFragment fragment) {
      }
    }

    private final class ProSalesAdFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder {
      private ProSalesAdFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdFragment instance) {
        // A later call replaces the earlier seed; only the last non-null fragment is used by
        // build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent build() {
        // Throws if seedInstance was never called.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdFragment.class);
        return new ProSalesAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
      private ProSalesAdsFragmentSubcomponentImpl(ProSalesAdsFragment instance) {
      }

      @Override
      public void inject(ProSalesAdsFragment fragment) {
      }
    }

    private final class ProSalesAdsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder {
      private ProSalesAdsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdsFragment.class);
        return new ProSalesAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesTipsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
      private ProSalesTipsFragmentSubcomponentImpl(ProSalesTipsFragment instance) {
      }

      @Override
      public void inject(ProSalesTipsFragment fragment) {
      }
    }

    private final class ProSalesTipsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder {
      private ProSalesTipsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesTipsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesTipsFragment.class);
        return new ProSalesTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
      private ProSalesGuidesFragmentSubcomponentImpl(ProSalesGuidesFragment instance) {
      }

      @Override
      public void inject(ProSalesGuidesFragment fragment) {
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder {
      private ProSalesGuidesFragment seedInstance;

      @Override
      public void seedInstance(
          ProSalesGuidesFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesGuidesFragment.class);
        return new ProSalesGuidesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesStepsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
      private ProSalesStepsFragmentSubcomponentImpl(ProSalesStepsFragment instance) {
      }

      @Override
      public void inject(ProSalesStepsFragment fragment) {
      }
    }

    private final class ProSalesStepsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder {
      private ProSalesStepsFragment seedInstance;

      @Override
      public void seedInstance(
          ProSalesStepsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesStepsFragment.class);
        return new ProSalesStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentImpl implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
      private ProSalesDailyBudgetFragmentSubcomponentImpl(ProSalesDailyBudgetFragment instance) {
      }

      @Override
      public void inject(ProSalesDailyBudgetFragment fragment) {
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder {
      private ProSalesDailyBudgetFragment seedInstance;

      @Override
      public void seedInstance(
          ProSalesDailyBudgetFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent build(
          ) {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesDailyBudgetFragment.class);
        return new ProSalesDailyBudgetFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesBidFragmentSubcomponentImpl implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
      private ProSalesBidFragmentSubcomponentImpl(ProSalesBidFragment instance) {
      }

      @Override
      public void inject(ProSalesBidFragment fragment) {
      }
    }

    private final class ProSalesBidFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder {
      private ProSalesBidFragment seedInstance;

      @Override
      public void seedInstance(ProSalesBidFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesBidFragment.class);
        return new ProSalesBidFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
      private ProSalesFragmentSubcomponentImpl(ProSalesFragment instance) {
      }

      @Override
      public void inject(ProSalesFragment fragment) {
      }
    }

    private final class ProSalesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder {
      private ProSalesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesFragment.class);
        return new ProSalesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SettingsFragmentSubcomponentImpl implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment instance) {
      }

      @Override
      public void inject(SettingsFragment fragment) {
      }
    }

    private final class SettingsFragmentSubcomponentBuilder extends PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatsFragmentSubcomponentImpl implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
      private ChatsFragmentSubcomponentImpl(ChatsFragment instance) {
      }

      @Override
      public void inject(ChatsFragment fragment) {
      }
    }

    private final class ChatsFragmentSubcomponentBuilder extends PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder {
      private ChatsFragment seedInstance;

      @Override
      public void seedInstance(ChatsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ChatsFragment.class);
        return new ChatsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * ##########
     * # DIALOGS
     * ##########
     */
    private final class RateAppDialogFragmentSubcomponentImpl implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
      private RateAppDialogFragmentSubcomponentImpl(RateAppDialogFragment instance) {
      }

      @Override
      public void inject(RateAppDialogFragment fragment) {
        injectRateAppDialogFragment(fragment);
      }

      /**
       * Fills the rate-app dialog's injectable members and returns the same instance it was given.
       */
      private RateAppDialogFragment injectRateAppDialogFragment(RateAppDialogFragment instance) {
        // Each injection pulls the factory from the outer component's provider; any scoping of
        // that factory is decided there.
        RateAppDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RateAppDialogFragmentSubcomponentBuilder extends PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder {
      private RateAppDialogFragment seedInstance;

      @Override
      public void seedInstance(RateAppDialogFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, RateAppDialogFragment.class);
        return new RateAppDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatDialogFragmentSubcomponentImpl implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
      private ChatDialogFragmentSubcomponentImpl(ChatDialogFragment instance) {
      }

      /**
       * Called once per injection of a ChatDialogFragment, so every injected dialog receives its
       * own StickerLoader.
       */
      private StickerLoader getStickerLoader() {
        // A new StickerLoader is built on each call and bound to the application rather than the
        // fragment, so the loader never holds the fragment's context and can outlive it.
        return new StickerLoader(application);
      }

      @Override
      public void inject(ChatDialogFragment fragment) {
        injectChatDialogFragment(fragment);
      }

      /**
       * Fills the dialog's injectable members and returns the same instance it was given, so a
       * caller can chain on the result.
       */
      private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
        // The factory, the recorder, the loader and the keyboard helper are set in this order
        // before the method returns; the fragment must not use any of these fields until inject
        // has returned.
        ChatDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // A fresh AudioRecorder is built on every inject call, so each chat dialog gets its own
        // recorder and no recorder state is shared between two dialog instances.
        ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatDialogFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        // The keyboard helper comes from the outer component's provider, so whether dialogs share
        // one instance depends on how that provider is scoped, not on this subcomponent.
        ChatDialogFragment_MembersInjector.injectKeyboardService(instance, keyboardHeightHelperProvider.get());
        return instance;
      }
    }

    private final class ChatDialogFragmentSubcomponentBuilder extends PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder {
      private ChatDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatDialogFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ChatDialogFragment.class);
        return new ChatDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment instance) {
      }

      /**
       * Builds a new loader bound to the application on each call, matching the chat dialog
       * subcomponent.
       */
      private StickerLoader getStickerLoader() {
        return new StickerLoader(application);
      }

      /**
       * Delegates to a member-filling helper, the same pattern as the other screens with
       * injectable fields.
       */
      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * A new AudioRecorder is created for every injection, so no recorder state carries over
       * between ChatFragment instances.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        return instance;
      }
    }

    private final class ChatFragmentSubcomponentBuilder extends PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public void seedInstance(ChatFragment instance) {
        // Rejects null right away, so a missing screen fails at seeding rather than later inside
        // build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent build() {
        // Throws if seedInstance was never called. build() must therefore follow seedInstance, or
        // no subcomponent is created.
        Preconditions.checkBuilderRequirement(seedInstance, ChatFragment.class);
        return new ChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The constructor ignores its argument and inject does nothing, so PaymentFragment receives no
     * members from this component.
     */
    private final class PaymentFragmentSubcomponentImpl implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
      private PaymentFragmentSubcomponentImpl(PaymentFragment fragment) {
      }

      @Override
      public void inject(PaymentFragment fragment) {
      }
    }

    private final class PaymentFragmentSubcomponentBuilder extends PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder {
      private PaymentFragment seedInstance;

      @Override
      public void seedInstance(PaymentFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PaymentFragment.class);
        return new PaymentFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PayCashPageSubcomponentImpl implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
      private final PayCashPage seedInstance;

      /**
       * The presenter built below is bound to this captured seed, not to the instance later passed
       * to inject. If those two ever differ, the presenter talks to the seeded page.
       */
      private PayCashPageSubcomponentImpl(PayCashPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Returns a new model on every call and caches nothing. Calling it twice gives two unrelated
       * models.
       */
      private PayCashModel getPayCashModel() {
        return new PayCashModel(apiProvider.get());
      }

      /**
       * Constructor order is view first, then model. The same order holds for every presenter in
       * this class.
       */
      private PayCashPresenter getPayCashPresenter() {
        return new PayCashPresenter(seedInstance, getPayCashModel());
      }

      @Override
      public void inject(PayCashPage instance) {
        injectPayCashPage(instance);
      }

      /**
       * Returns the same instance it was given, so calls can be chained. The only member set is
       * the presenter.
       */
      private PayCashPage injectPayCashPage(PayCashPage instance) {
        PayCashPage_MembersInjector.injectPresenter(instance, getPayCashPresenter());
        return instance;
      }
    }

    private final class PayCashPageSubcomponentBuilder extends PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder {
      private PayCashPage seedInstance;

      @Override
      public void seedInstance(PayCashPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PayCashPage.class);
        return new PayCashPageSubcomponentImpl(seedInstance);
      }
    }

    private final class WebPaymentPageSubcomponentImpl implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
      private final WebPaymentPage seedInstance;

      private WebPaymentPageSubcomponentImpl(WebPaymentPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Besides the Api, needs the EventTracker and the auction prefs from the enclosing
       * component, so all three must be resolvable whenever a WebPaymentPage is injected.
       */
      private WebPaymentModel getWebPaymentModel() {
        return new WebPaymentModel(apiProvider.get(), eventTrackerProvider.get(), getAuctionPrefs());
      }

      private WebPaymentPresenter getWebPaymentPresenter() {
        return new WebPaymentPresenter(seedInstance, getWebPaymentModel());
      }

      @Override
      public void inject(WebPaymentPage instance) {
        injectWebPaymentPage(instance);
      }

      private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
        WebPaymentPage_MembersInjector.injectPresenter(instance, getWebPaymentPresenter());
        return instance;
      }
    }

    private final class WebPaymentPageSubcomponentBuilder extends PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder {
      private WebPaymentPage seedInstance;

      @Override
      public void seedInstance(WebPaymentPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WebPaymentPage.class);
        return new WebPaymentPageSubcomponentImpl(seedInstance);
      }
    }

    private final class FeedbackAppealPageSubcomponentImpl implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
      private final FeedbackAppealPage seedInstance;

      private FeedbackAppealPageSubcomponentImpl(FeedbackAppealPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Takes the raw ApiService and the Gson from provideGsonProvider, not the higher-level Api
       * that PayCash and WebPayment use.
       */
      private FeedbackAppealApiModel getFeedbackAppealApiModel() {
        return new FeedbackAppealApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private FeedbackAppealModel getFeedbackAppealModel() {
        return new FeedbackAppealModel(getFeedbackAppealApiModel());
      }

      /**
       * Every call builds a whole new chain: presenter, model and API model.
       */
      private FeedbackAppealPresenter getFeedbackAppealPresenter() {
        return new FeedbackAppealPresenter(seedInstance, getFeedbackAppealModel());
      }

      @Override
      public void inject(FeedbackAppealPage instance) {
        injectFeedbackAppealPage(instance);
      }

      /**
       * The presenter is set before the model. Each getter builds its own FeedbackAppealModel, so
       * the page's model field and the model inside its presenter are two separate objects. State
       * held in one is not seen through the other.
       */
      private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage instance) {
        FeedbackAppealPage_MembersInjector.injectPresenter(instance, getFeedbackAppealPresenter());
        FeedbackAppealPage_MembersInjector.injectModel(instance, getFeedbackAppealModel());
        return instance;
      }
    }

    private final class FeedbackAppealPageSubcomponentBuilder extends PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder {
      private FeedbackAppealPage seedInstance;

      @Override
      public void seedInstance(FeedbackAppealPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackAppealPage.class);
        return new FeedbackAppealPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuthOtpPageSubcomponentImpl implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
      private final AuthOtpPage seedInstance;

      private AuthOtpPageSubcomponentImpl(AuthOtpPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Built fresh per injection. Two AuthOtpPage instances never share a model.
       */
      private AuthOtpModel getAuthOtpModel() {
        return new AuthOtpModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuthOtpPresenter getAuthOtpPresenter() {
        return new AuthOtpPresenter(seedInstance, getAuthOtpModel());
      }

      @Override
      public void inject(AuthOtpPage instance) {
        injectAuthOtpPage(instance);
      }

      private AuthOtpPage injectAuthOtpPage(AuthOtpPage instance) {
        AuthOtpPage_MembersInjector.injectPresenter(instance, getAuthOtpPresenter());
        return instance;
      }
    }

    private final class AuthOtpPageSubcomponentBuilder extends PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder {
      private AuthOtpPage seedInstance;

      @Override
      public void seedInstance(AuthOtpPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuthOtpPage.class);
        return new AuthOtpPageSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceHistoryPageSubcomponentImpl implements PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent {
      private final BalanceHistoryPage seedInstance;

      private BalanceHistoryPageSubcomponentImpl(BalanceHistoryPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      private BalanceHistoryRepository getBalanceHistoryRepository() {
        return new BalanceHistoryRepository(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private BalanceHistoryPresenter getBalanceHistoryPresenter() {
        // getFileUtils comes from the enclosing component. The repository is created new for each
        // presenter.
        return new BalanceHistoryPresenter(seedInstance, getFileUtils(), getBalanceHistoryRepository());
      }

      @Override
      public void inject(BalanceHistoryPage instance) {
        injectBalanceHistoryPage(instance);
      }

      private BalanceHistoryPage injectBalanceHistoryPage(BalanceHistoryPage instance) {
        BalanceHistoryPage_MembersInjector.injectPresenter(instance, getBalanceHistoryPresenter());
        return instance;
      }
    }

    private final class BalanceHistoryPageSubcomponentBuilder extends PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder {
      private BalanceHistoryPage seedInstance;

      @Override
      public void seedInstance(BalanceHistoryPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BalanceHistoryPage.class);
        return new BalanceHistoryPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like PaymentFragment, this takes no members. The builder still insists on a non-null seed
     * before build succeeds.
     */
    private final class BalanceFragmentSubcomponentImpl implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
      private BalanceFragmentSubcomponentImpl(BalanceFragment fragment) {
      }

      @Override
      public void inject(BalanceFragment fragment) {
      }
    }

    private final class BalanceFragmentSubcomponentBuilder extends PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder {
      private BalanceFragment seedInstance;

      @Override
      public void seedInstance(BalanceFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BalanceFragment.class);
        return new BalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The constructor drops the fragment, so inject acts only on the instance passed to it.
     */
    private final class RechargeBalanceFragmentSubcomponentImpl implements PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
      private RechargeBalanceFragmentSubcomponentImpl(RechargeBalanceFragment fragment) {
      }

      @Override
      public void inject(RechargeBalanceFragment fragment) {
        injectRechargeBalanceFragment(fragment);
      }

      private RechargeBalanceFragment injectRechargeBalanceFragment(RechargeBalanceFragment instance) {
        // Injects the GsonProvider wrapper from gsonProvider, not a Gson instance, unlike the
        // model classes that receive provideGsonProvider.
        RechargeBalanceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class RechargeBalanceFragmentSubcomponentBuilder extends PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder {
      private RechargeBalanceFragment seedInstance;

      @Override
      public void seedInstance(RechargeBalanceFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RechargeBalanceFragment.class);
        return new RechargeBalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSubmitDocPageSubcomponentImpl implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
      private final AuctionSubmitDocPage seedInstance;

      private AuctionSubmitDocPageSubcomponentImpl(AuctionSubmitDocPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Each call creates a new API model over the shared ApiService and Gson.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      /**
       * Wraps its own freshly made converter, not the one handed to the model directly.
       */
      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      /**
       * One call builds two separate AuctionDocsConverter objects: one inside the prefs and one
       * passed directly. Both wrap the same Gson from provideGsonProvider.
       */
      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSubmitDocPresenter getAuctionSubmitDocPresenter() {
        return new AuctionSubmitDocPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSubmitDocPage instance) {
        injectAuctionSubmitDocPage(instance);
      }

      private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage instance) {
        AuctionSubmitDocPage_MembersInjector.injectPresenter(instance, getAuctionSubmitDocPresenter());
        return instance;
      }
    }

    private final class AuctionSubmitDocPageSubcomponentBuilder extends PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder {
      private AuctionSubmitDocPage seedInstance;

      @Override
      public void seedInstance(AuctionSubmitDocPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSubmitDocPage.class);
        return new AuctionSubmitDocPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSignAgreementPageSubcomponentImpl implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
      private final AuctionSignAgreementPage seedInstance;

      private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Repeats the AuctionSubmitDocPage chain line for line. Nothing is shared between the two
       * pages, so prefs and model objects are created per page, not per app. A change to one chain
       * needs the matching change in the other to keep both pages wired alike.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSignAgreementPresenter getAuctionSignAgreementPresenter() {
        return new AuctionSignAgreementPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSignAgreementPage instance) {
        injectAuctionSignAgreementPage(instance);
      }

      private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage instance) {
        AuctionSignAgreementPage_MembersInjector.injectPresenter(instance, getAuctionSignAgreementPresenter());
        return instance;
      }
    }

    private final class AuctionSignAgreementPageSubcomponentBuilder extends PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder {
      private AuctionSignAgreementPage seedInstance;

      @Override
      public void seedInstance(AuctionSignAgreementPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSignAgreementPage.class);
        return new AuctionSignAgreementPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentImpl implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
      private final AuctionVerifyDocsPage seedInstance;

      private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      /**
       * The shared ApiService is cast to IApiHttpService. If the provider ever returns a type that
       * does not implement that interface, this fails at runtime with a ClassCastException, not at
       * compile time.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel((IApiHttpService) apiServiceProvider.get(), provideGsonProvider.get());
      }

      /**
       * Each call makes a new converter. In one model the prefs and the model get two separate
       * AuctionDocsConverter objects, which share only the Gson instance.
       */
      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      /**
       * Builds the whole chain on every call: API model, prefs and converter. No part of it is
       * cached inside this graph.
       */
      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      /**
       * The presenter holds the page it serves (seedInstance), so it lives as long as that page
       * keeps it.
       */
      private AuctionVerifyDocsPresenter getAuctionVerifyDocsPresenter() {
        return new AuctionVerifyDocsPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionVerifyDocsPage page) {
        injectAuctionVerifyDocsPage(page);
      }

      /**
       * Only the presenter field is set. A new presenter, with a new model under it, is made on
       * every call.
       */
      private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage instance) {
        AuctionVerifyDocsPage_MembersInjector.injectPresenter(instance, getAuctionVerifyDocsPresenter());
        return instance;
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder {
      private AuctionVerifyDocsPage seedInstance;

      @Override
      public void seedInstance(AuctionVerifyDocsPage page) {
        // A null page fails here, when it is passed in, so the later failure in build() only
        // catches a seed that was never set.
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent build() {
        // Throws if seedInstance() was never called, so a graph can never be built without the
        // page it serves.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionVerifyDocsPage.class);
        return new AuctionVerifyDocsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertLeadsPageSubcomponentBuilder
        extends PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder {
      private AdvertLeadsPage seedInstance;

      @Override
      public void seedInstance(AdvertLeadsPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLeadsPage.class);
        return new AdvertLeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertLeadsPageSubcomponentImpl
        implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
      private final AdvertLeadsPage seedInstance;

      private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      /**
       * The cache is built on the shared application object, never on the page, so it does not
       * hold the page itself.
       */
      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      /**
       * Makes a fresh gateway and cache on every call. Two pages get separate LeadsModel objects
       * even though both read through the same ApiService.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private AdvertLeadsPresenter getAdvertLeadsPresenter() {
        return new AdvertLeadsPresenter(seedInstance, getLeadsModel());
      }

      @Override
      public void inject(AdvertLeadsPage page) {
        injectAdvertLeadsPage(page);
      }

      private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage instance) {
        AdvertLeadsPage_MembersInjector.injectPresenter(instance, getAdvertLeadsPresenter());
        return instance;
      }
    }

    /**
     * Builds the same leads chain as the advert leads graph, but the presenter is only made by
     * getLeadsHandlingPresenter().
     */
    private final class LeadsHandlingPageSubcomponentImpl
        implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
      private final LeadsHandlingPage seedInstance;

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsHandlingPresenter getLeadsHandlingPresenter() {
        return new LeadsHandlingPresenter(seedInstance, getLeadsModel());
      }

      @Override
      public void inject(LeadsHandlingPage page) {
        // Returns nothing to the caller. The page is filled in place, so the caller must keep its
        // own reference to it.
        injectLeadsHandlingPage(page);
      }

      private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage page) {
        // A new presenter is asked for on every inject call. Injecting the same page twice
        // replaces its presenter rather than reusing the first one.
        LeadsHandlingPage_MembersInjector.injectPresenter(page, getLeadsHandlingPresenter());
        return page;
      }
    }

    private final class AdvertsFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder {
      private AdvertsFragment seedInstance;

      @Override
      public void seedInstance(AdvertsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertsFragment.class);
        return new AdvertsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The fragment passed to the constructor is not stored. This graph needs nothing from the
     * fragment itself, only the shared GsonProvider.
     */
    private final class AdvertsFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
      private AdvertsFragmentSubcomponentImpl(AdvertsFragment seedInstanceParam) {
      }

      @Override
      public void inject(AdvertsFragment fragment) {
        injectAdvertsFragment(fragment);
      }

      private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
        // The fragment gets the shared GsonProvider instance. It does not get the raw Gson used by
        // the converters.
        AdvertsFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class FiltersFragmentSubcomponentBuilder
        extends PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder {
      private FiltersFragment seedInstance;

      @Override
      public void seedInstance(FiltersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FiltersFragment.class);
        return new FiltersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FiltersFragmentSubcomponentImpl
        implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
      private FiltersFragmentSubcomponentImpl(FiltersFragment seedInstanceParam) {
      }

      /**
       * Calling this leaves the fragment unchanged, because no members are set.
       */
      @Override
      public void inject(FiltersFragment fragment) {
      }
    }

    private final class AuctionsFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder {
      private AuctionsFragment seedInstance;

      @Override
      public void seedInstance(AuctionsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionsFragment.class);
        return new AuctionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionsFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
      private AuctionsFragmentSubcomponentImpl(AuctionsFragment seedInstanceParam) {
      }

      /**
       * Calling this leaves the fragment unchanged, because no members are set.
       */
      @Override
      public void inject(AuctionsFragment fragment) {
      }
    }

    private final class InspectionsPageSubcomponentBuilder
        extends PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder {
      private InspectionsPage seedInstance;

      @Override
      public void seedInstance(InspectionsPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionsPage.class);
        return new InspectionsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionsPageSubcomponentImpl
        implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
      private final InspectionsPage seedInstance;

      private InspectionsPageSubcomponentImpl(InspectionsPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      /**
       * Makes a new converter on each call. getInspectionBookingModel() alone calls it twice: once
       * for the gateway and once for the model itself.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        // The gateway gets its own converter and also the shared Gson directly, so both are needed
        // here.
        return new InspectionBookingGateway((IApiHttpService) apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      /**
       * Argument order follows the InspectionBookingModel constructor: file utils, gateway, prefs,
       * converter, profile manager. Reordering breaks the call.
       */
      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      /**
       * The presenter's converter is a separate instance from the ones inside the model. So the
       * converters in one presenter graph number three in all.
       */
      private InspectionsPresenter getInspectionsPresenter() {
        return new InspectionsPresenter(seedInstance, getInspectionBookingModel(), getInspectionBookingConverter());
      }

      @Override
      public void inject(InspectionsPage page) {
        injectInspectionsPage(page);
      }

      /**
       * The page never receives a model directly. Everything reaches it through the injected
       * presenter.
       */
      private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
        InspectionsPage_MembersInjector.injectPresenter(instance, getInspectionsPresenter());
        return instance;
      }
    }

    private final class InspectionChecklistFragmentSubcomponentBuilder
        extends PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder {
      private InspectionChecklistFragment seedInstance;

      @Override
      public void seedInstance(InspectionChecklistFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionChecklistFragment.class);
        return new InspectionChecklistFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionChecklistFragmentSubcomponentImpl
        implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
      private InspectionChecklistFragmentSubcomponentImpl(InspectionChecklistFragment seedInstanceParam) {
      }

      /**
       * Calling this leaves the fragment unchanged, because no members are set.
       */
      @Override
      public void inject(InspectionChecklistFragment fragment) {
      }
    }

    private final class InspectionBookingSummaryPageSubcomponentBuilder
        extends PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder {
      private InspectionBookingSummaryPage seedInstance;

      @Override
      public void seedInstance(InspectionBookingSummaryPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingSummaryPage.class);
        return new InspectionBookingSummaryPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionBookingSummaryPageSubcomponentImpl
        implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
      private final InspectionBookingSummaryPage seedInstance;

      private InspectionBookingSummaryPageSubcomponentImpl(InspectionBookingSummaryPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      /**
       * Same inspection booking chain as the inspections graph, rebuilt here. A change to how the
       * model is put together must be made in each of the three copies.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway((IApiHttpService) apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingSummaryPresenter getInspectionBookingSummaryPresenter() {
        // The argument order differs from InspectionsPresenter here: the converter comes before
        // the model.
        return new InspectionBookingSummaryPresenter(seedInstance, getInspectionBookingConverter(), getInspectionBookingModel());
      }

      @Override
      public void inject(InspectionBookingSummaryPage page) {
        injectInspectionBookingSummaryPage(page);
      }

      private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(InspectionBookingSummaryPage instance) {
        InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, getInspectionBookingSummaryPresenter());
        return instance;
      }
    }

    private final class InspectionBookingPageSubcomponentBuilder
        extends PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder {
      private InspectionBookingPage seedInstance;

      @Override
      public void seedInstance(InspectionBookingPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingPage.class);
        return new InspectionBookingPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionBookingPageSubcomponentImpl
        implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
      private final InspectionBookingPage seedInstance;

      private InspectionBookingPageSubcomponentImpl(InspectionBookingPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway((IApiHttpService) apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      /**
       * Every call makes new prefs on the application object, a new gateway and new converters.
       * Only the profile manager comes from the shared provider.
       */
      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingPresenter getInspectionBookingPresenter() {
        // The presenter also takes the profile manager directly, as does the model. Both get
        // whatever profileManagerProvider returns on each get() call.
        return new InspectionBookingPresenter(seedInstance, getInspectionBookingModel(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      @Override
      public void inject(InspectionBookingPage page) {
        injectInspectionBookingPage(page);
      }

      private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
        InspectionBookingPage_MembersInjector.injectPresenter(instance, getInspectionBookingPresenter());
        return instance;
      }
    }

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder
        extends PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder {
      private ChatSuggestFieldsBottomDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatSuggestFieldsBottomDialogFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatSuggestFieldsBottomDialogFragment.class);
        return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
      /**
       * The fragment is not stored. The only member set on it comes from getFieldsManager().
       */
      private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(ChatSuggestFieldsBottomDialogFragment seedInstanceParam) {
      }

      @Override
      public void inject(ChatSuggestFieldsBottomDialogFragment fragment) {
        injectChatSuggestFieldsBottomDialogFragment(fragment);
      }

      private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(ChatSuggestFieldsBottomDialogFragment instance) {
        // Sets only the fields manager. No presenter is set on this dialog fragment.
        ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, getFieldsManager());
        return instance;
      }
    }

    /**
     * Collects the page that the LeadsHandlingPage subcomponent is built for. seedInstance must be
     * called before build().
     */
    private final class LeadsHandlingPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder {
      private LeadsHandlingPage seedInstance;

      @Override
      public void seedInstance(LeadsHandlingPage page) {
        // Rejects null right away, so a missing page fails at the call site instead of later
        // during injection.
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent build() {
        // Throws if seedInstance was never called. The null check above cannot catch a builder
        // that was simply never seeded, and this check does.
        Preconditions.checkBuilderRequirement(seedInstance, LeadsHandlingPage.class);
        return new LeadsHandlingPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for LeadsPage. It keeps the seed page because the presenter is constructed with
     * the page as its view.
     */
    private final class LeadsPageSubcomponentImpl implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      private final LeadsPage seedInstance;

      private LeadsPageSubcomponentImpl(LeadsPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Each call creates a new gateway around whatever apiServiceProvider returns at that moment.
       * No gateway instance is cached here.
       */
      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      /**
       * Cache is built over the application context rather than the page. It therefore does not
       * hold the page itself.
       */
      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      /**
       * Each call builds a fresh gateway and cache. A model never shares them with another model
       * made here.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsPresenter getLeadsPresenter() {
        // Presenter binds to the seed page passed to the builder, not to the page given to inject.
        // These are normally the same object. If they differ, the injected page gets a presenter
        // that talks to the seed page.
        return new LeadsPresenter(seedInstance, getLeadsModel());
      }

      @Override
      public void inject(LeadsPage page) {
        injectLeadsPage(page);
      }

      private LeadsPage injectLeadsPage(LeadsPage page) {
        // One inject call creates a whole new chain: presenter, model, gateway and cache. Calling
        // inject twice gives two independent chains.
        LeadsPage_MembersInjector.injectPresenter(page, getLeadsPresenter());
        return page;
      }
    }

    /**
     * Collects the LeadsPage for its subcomponent. build() fails unless seedInstance was called
     * with a non-null page.
     */
    private final class LeadsPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder {
      private LeadsPage seedInstance;

      @Override
      public void seedInstance(LeadsPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsPage.class);
        return new LeadsPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SellerFragment. Both the constructor and inject ignore the fragment, so no
     * fields are set on it.
     */
    private final class SellerFragmentSubcomponentImpl
        implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
      private SellerFragmentSubcomponentImpl(SellerFragment fragment) {
      }

      @Override
      public void inject(SellerFragment fragment) {
      }
    }

    /**
     * Same seeding rules as the other builders. A non-null fragment is required before build().
     */
    private final class SellerFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder {
      private SellerFragment seedInstance;

      @Override
      public void seedInstance(SellerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellerFragment.class);
        return new SellerFragmentSubcomponentImpl(seedInstance);
      }
    }
  }

  /**
   * Builder for the RegionTreePickerActivity subcomponent. It rejects a null activity, and build()
   * throws if no activity was set.
   */
  private final class RegionTreePickerActivitySubcomponentBuilder
      extends ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder {
    private RegionTreePickerActivity seedInstance;

    @Override
    public void seedInstance(RegionTreePickerActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RegionTreePickerActivity.class);
      return new RegionTreePickerActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for RangeFilterPickerActivity. Neither the constructor nor inject uses the
   * activity, so injection sets nothing.
   */
  private final class RangeFilterPickerActivitySubcomponentImpl
      implements ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent {
    private RangeFilterPickerActivitySubcomponentImpl(RangeFilterPickerActivity activity) {
    }

    @Override
    public void inject(RangeFilterPickerActivity activity) {
    }
  }

  /**
   * Collects the RangeFilterPickerActivity. build() requires a prior non-null seedInstance call.
   */
  private final class RangeFilterPickerActivitySubcomponentBuilder
      extends ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder {
    private RangeFilterPickerActivity seedInstance;

    @Override
    public void seedInstance(RangeFilterPickerActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RangeFilterPickerActivity.class);
      return new RangeFilterPickerActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for ConfirmPhoneNumberActivity. It stores the seed activity because the presenter
   * takes it as its view.
   */
  private final class ConfirmPhoneNumberActivitySubcomponentImpl
      implements ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent {
    private final ConfirmPhoneNumberActivity seedInstance;

    private ConfirmPhoneNumberActivitySubcomponentImpl(ConfirmPhoneNumberActivity seedInstance) {
      this.seedInstance = seedInstance;
    }

    private ConfirmPhoneNumberPresenter getConfirmPhoneNumberPresenter() {
      // Builds a new presenter each time from the application, the seed activity and the current
      // ProfileManager from the provider. Whether that manager is shared depends on how
      // profileManagerProvider was bound.
      return new ConfirmPhoneNumberPresenter(application, seedInstance, profileManagerProvider.get());
    }

    @Override
    public void inject(ConfirmPhoneNumberActivity activity) {
      injectConfirmPhoneNumberActivity(activity);
    }

    private ConfirmPhoneNumberActivity injectConfirmPhoneNumberActivity(
        ConfirmPhoneNumberActivity activity) {
      // Presenter is injected before the tracker. Each inject call creates a new presenter and
      // calls screenViewsTrackerProvider.get() again.
      ConfirmPhoneNumberActivity_MembersInjector.injectPresenter(activity, getConfirmPhoneNumberPresenter());
      ConfirmPhoneNumberActivity_MembersInjector.injectScreenViewsTracker(activity, screenViewsTrackerProvider.get());
      return activity;
    }
  }

  /**
   * Collects the ConfirmPhoneNumberActivity. A null activity is rejected when it is passed in, and
   * build() throws if none was set.
   */
  private final class ConfirmPhoneNumberActivitySubcomponentBuilder
      extends ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder {
    private ConfirmPhoneNumberActivity seedInstance;

    @Override
    public void seedInstance(ConfirmPhoneNumberActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ConfirmPhoneNumberActivity.class);
      return new ConfirmPhoneNumberActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for the main activity. Each field holds a provider of builders for one page or
   * fragment subcomponent, so a new builder can be made each time that screen is created.
   */
  /**
   * One instance per injected JijiActivity. The builder providers below let fragments and dialogs
   * shown in this activity get their own subcomponents, which can reach both this activity's
   * bindings and the root's.
   */
  // Subcomponent created for JijiActivity. It holds one builder provider per Fragment or page
  // injected inside that Activity, and it serves the combined class-to-provider table from this
  // scope.
  /**
   * Per-activity subcomponent for JijiActivity. Each fragment screen hosted by the activity gets
   * its own builder provider here, so one screen's dependencies are created on demand, not all up
   * front.
   */
  /**
   * Subcomponent bound to one JijiActivity (seedInstance). It injects the activity and owns the
   * builders for every fragment and dialog subcomponent listed below, so each of those can read
   * both the activity and the app-level providers.
   */
  /**
   * This is the subcomponent for a single JijiActivity. Every fragment builder and implementation
   * below is an inner, non-static class, so each instance is tied to the enclosing activity
   * subcomponent that created it.
   */
    /**
     * Holds one builder and one implementation per fragment type. Every nested class is an inner
     * class, so all of them can reach both this activity's seed and the outer component's
     * providers.
     */
  /**
   * Per-activity subcomponent. Its inner builders and implementations are non-static, so each
   * fragment subcomponent reaches both this activity scope and the root component's providers.
   */
  /**
   * This holds the per-activity graph. Each nested builder/impl pair creates a subcomponent for
   * one page or fragment, and its objects are built per subcomponent from the outer component's
   * providers.
   */
    /**
     * Scope for everything built on behalf of one JijiActivity. Each nested pair is one screen: a
     * Builder that takes the screen instance, and an Impl that fills that screen's injected
     * fields.
     */
  /**
   * Activity-scoped subcomponent that owns the per-page builders and implementations below.
   */
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder> adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder> advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder> advertGalleryFragmentSubcomponentBuilderProvider;

    /**
     * Fragment and page builder providers scoped to JijiActivitySubcomponentImpl. They are read by
     * name in the map builder, so renaming a field here means changing its put entry as well. As
     * with the Activity providers, each must be set before the map is built, because ImmutableMap
     * does not accept a null value.
     */
    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder> advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder> advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder> advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder> auctionFragmentSubcomponentBuilderProvider;

    /**
     * The module method is ProvideAuctionGallery, and the map key for it is
     * AuctionGalleryFragment.
     */
    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder> auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder> auctionInfoFragmentSubcomponentBuilderProvider;

    /**
     * The module method name says Agreement, while the built subcomponent and the map key use
     * AuctionSignAgreementPage. Go by the key type when looking up this entry.
     */
    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder> auctionsNotifyFragmentSubcomponentBuilderProvider;

    /**
     * The module method is named ProvideSignOtpPage, but the class registered under it in the map
     * is AuthOtpPage.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder> authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder> balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder> balanceHistoryPageSubcomponentBuilderProvider;

    /**
     * The Provider fields hold factories, not builders. A builder is only created when a fragment
     * of that type asks to be injected.
     */
    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder> bizLoanFragmentSubcomponentBuilderProvider;

    /**
     * The module is named ProvideBulkPriceFragment, and the registered class is
     * BulkPricesFragment, with the plural form.
     */
    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder> bulkPricesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder> businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder> chatDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder> chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder> chatsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder> checkConnectionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder> darkModeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder> deliveryOptionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder> deliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder> discountAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder> discountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder> discountStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder> discountTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder> emailChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder> emailFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder> faqFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder> fbVideoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder> feedbackAppealPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder> feedbackSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder> filtersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder> followersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder> freeEvaluationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder> galleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder> inspectionBookingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder> inspectionBookingSummaryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder> inspectionChecklistFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder> inspectionsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder> kycCaptureIDPhotoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder> kycFormFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder> kycFormSubmitFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder> kycSelfieReviewFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder> landingDiscountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder> landingFragmentSubcomponentBuilderProvider;

    /**
     * Provides builders for LeadsHandlingPage subcomponents. Each builder must be seeded with the
     * page before build().
     */
    private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder> leadsHandlingPageSubcomponentBuilderProvider;

    /**
     * Provides builders for LeadsPage subcomponents. The seeded page becomes the view of the
     * presenter that inject creates.
     */
    private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder> leadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder> leaveFeedbackFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder> myAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder> payCashPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder> paymentFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder> phoneAddConfirmSmsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder> phoneAddFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder> phoneChangeConfirmCallFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder> phoneChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder> phoneChangeVariantsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder> phoneConfirmFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder> phoneNumbersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder> postAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder> proSalesAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder> proSalesAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder> proSalesBidFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder> proSalesDailyBudgetFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder> proSalesFragmentSubcomponentBuilderProvider;

    /**
     * This is the activity this subcomponent was created for. It is final, so it stays fixed for
     * the subcomponent's whole lifetime.
     */
        /**
         * The activity this subcomponent was built for. None of the fragment subcomponents shown
         * read it.
         */
    /**
     * The activity this subcomponent was built for; it is fixed for the subcomponent's lifetime.
     */
    private final JijiActivity seedInstance;

    private Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder> rateAppDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder> storeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder> sellerFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder> sellOnlineFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder> webPaymentPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder> rechargeBalanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder> selectDeliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder> regionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder> signUpFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder> whatsAppSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder> storesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder> userSettingsPageV2SubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder> userBlockedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder> userDuplicateFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder> savedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder> similarFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder> subCategoriesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder> recentlyViewedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder> singleSelectFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder> signInDialogSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder> webFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder> proSalesTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder> proSalesGuidesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder> proSalesStepsFragmentSubcomponentBuilderProvider;

    /**
     * seedInstance must be assigned before initialize runs, because the bindings set up there may
     * capture it.
     */
    private JijiActivitySubcomponentImpl(JijiActivity seedInstance) {
      this.seedInstance = seedInstance;
      initialize(this.seedInstance);
    }

    /**
     * Assigns every builder provider before any injection can run. A provider left unassigned
     * stays null, and injecting its fragment would then throw a NullPointerException. New screens
     * must get both a field and an assignment here. Only the providers are created here; no
     * builder or subcomponent exists until get() is called. The activity argument is received but
     * not read in the shown body.
     */
    private void initialize(final JijiActivity jijiActivityArg) {
      // Every provider below follows one pattern: an anonymous Provider whose get() returns a
      // fresh builder. No caching happens, so two get() calls give two independent builders, and
      // state seeded into one never reaches the other.
      this.userSettingsPageV2SubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder get() {
          // A new builder on each call keeps fragment instances apart. Two copies of this page on
          // the back stack each receive their own subcomponent and their own scoped objects.
          return new UserSettingsPageV2SubcomponentBuilder();
        }
      };
      // The field type names the Builder interface, while the instance is a concrete builder
      // class. Swapping the implementation only requires changing the returned class here.
      this.bizLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder get() {
          return new BizLoanFragmentSubcomponentBuilder();
        }
      };
      this.bulkPricesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder get() {
          return new BulkPricesFragmentSubcomponentBuilder();
        }
      };
      // The pro-sales screens below (page, bid, daily budget, steps, guides, tips, ads, single ad)
      // each get a separate builder. Merging them into one would also merge their scoped state.
      this.proSalesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder get() {
          return new ProSalesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesBidFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder get() {
          return new ProSalesBidFragmentSubcomponentBuilder();
        }
      };
      this.proSalesDailyBudgetFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder get() {
          return new ProSalesDailyBudgetFragmentSubcomponentBuilder();
        }
      };
      this.proSalesStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder get() {
          return new ProSalesStepsFragmentSubcomponentBuilder();
        }
      };
      // The field and builder names here differ from the module's method name. The module type
      // decides which PagesModule binding this provider satisfies, so renaming one side alone
      // breaks the link.
      this.proSalesGuidesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder get() {
          return new ProSalesGuidesFragmentSubcomponentBuilder();
        }
      };
      // This is a second tips-related module type, distinct from the one above. Keep the two
      // pairings as they are, or each screen would get the other's builder.
      this.proSalesTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder get() {
          return new ProSalesTipsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder get() {
          return new ProSalesAdsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder get() {
          return new ProSalesAdFragmentSubcomponentBuilder();
        }
      };
      this.postAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder get() {
          return new PostAdFragmentSubcomponentBuilder();
        }
      };
      this.selectDeliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder get() {
          return new SelectDeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      // The KYC flow (form, submit, selfie review, ID photo capture) is split into four
      // independent subcomponents. Objects scoped to one step are not shared with the next unless
      // they come from a wider scope.
      this.kycFormFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder get() {
          return new KycFormFragmentSubcomponentBuilder();
        }
      };
      this.kycFormSubmitFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder get() {
          return new KycFormSubmitFragmentSubcomponentBuilder();
        }
      };
      this.kycSelfieReviewFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder get() {
          return new KycSelfieReviewFragmentSubcomponentBuilder();
        }
      };
      this.kycCaptureIDPhotoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder get() {
          return new KycCaptureIDPhotoFragmentSubcomponentBuilder();
        }
      };
      this.feedbackSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder get() {
          return new FeedbackSettingsFragmentSubcomponentBuilder();
        }
      };
      this.whatsAppSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder get() {
          return new WhatsAppSettingsFragmentSubcomponentBuilder();
        }
      };
      this.leaveFeedbackFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder get() {
          return new LeaveFeedbackFragmentSubcomponentBuilder();
        }
      };
      // The loan screens exist both for an advert and for a business. Each is bound through its
      // own module type, so changing one leaves the other untouched.
      this.advertLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder get() {
          return new AdvertLoanFragmentSubcomponentBuilder();
        }
      };
      this.myAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder get() {
          return new MyAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder get() {
          return new DiscountFragmentSubcomponentBuilder();
        }
      };
      this.discountAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder get() {
          return new DiscountAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder get() {
          return new DiscountTipsFragmentSubcomponentBuilder();
        }
      };
      this.discountStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder get() {
          return new DiscountStepsFragmentSubcomponentBuilder();
        }
      };
      // Home, sub-categories and landing screens each build their own graph. Opening the same
      // screen again produces new scoped objects, not a reused set.
      this.homeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.subCategoriesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder get() {
          return new SubCategoriesFragmentSubcomponentBuilder();
        }
      };
      this.sellOnlineFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder get() {
          return new SellOnlineFragmentSubcomponentBuilder();
        }
      };
      this.businessCompanyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder get() {
          return new BusinessCompanyFragmentSubcomponentBuilder();
        }
      };
      this.storesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder get() {
          return new StoresFragmentSubcomponentBuilder();
        }
      };
      this.storeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder get() {
          return new StoreFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder get() {
          return new DeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder get() {
          return new DeliveryOptionFragmentSubcomponentBuilder();
        }
      };
      // Advert and auction detail pages are bound separately from their galleries further down. A
      // gallery does not share scoped objects with the detail page that opened it.
      this.advertFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder get() {
          return new AdvertFragmentSubcomponentBuilder();
        }
      };
      this.auctionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder get() {
          return new AuctionFragmentSubcomponentBuilder();
        }
      };
      this.singleSelectFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder get() {
          return new SingleSelectFragmentSubcomponentBuilder();
        }
      };
      this.faqFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder get() {
          return new FaqFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.webFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder get() {
          return new WebFragmentSubcomponentBuilder();
        }
      };
      this.landingFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder get() {
          return new LandingFragmentSubcomponentBuilder();
        }
      };
      this.landingDiscountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder get() {
          return new LandingDiscountFragmentSubcomponentBuilder();
        }
      };
      this.similarFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder get() {
          return new SimilarFragmentSubcomponentBuilder();
        }
      };
      this.savedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder get() {
          return new SavedFragmentSubcomponentBuilder();
        }
      };
      // The phone-number flow covers listing, add, SMS confirm, change variants, call confirm,
      // change and confirm. Each step resolves its dependencies on its own, so shared flow state
      // must come from an enclosing scope, not from a fragment scope.
      this.phoneNumbersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder get() {
          return new PhoneNumbersFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeVariantsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder get() {
          return new PhoneChangeVariantsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddConfirmSmsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder get() {
          return new PhoneAddConfirmSmsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder get() {
          return new PhoneAddFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeConfirmCallFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder get() {
          return new PhoneChangeConfirmCallFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder get() {
          return new PhoneChangeFragmentSubcomponentBuilder();
        }
      };
      this.phoneConfirmFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder get() {
          return new PhoneConfirmFragmentSubcomponentBuilder();
        }
      };
      this.adultConfirmationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder get() {
          return new AdultConfirmationFragmentSubcomponentBuilder();
        }
      };
      this.regionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder get() {
          return new RegionFragmentSubcomponentBuilder();
        }
      };
      this.followersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder get() {
          return new FollowersFragmentSubcomponentBuilder();
        }
      };
      this.galleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder get() {
          return new GalleryFragmentSubcomponentBuilder();
        }
      };
      this.auctionGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder get() {
          return new AuctionGalleryFragmentSubcomponentBuilder();
        }
      };
      this.advertGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder get() {
          return new AdvertGalleryFragmentSubcomponentBuilder();
        }
      };
      this.darkModeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder get() {
          return new DarkModeFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      this.recentlyViewedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder get() {
          return new RecentlyViewedFragmentSubcomponentBuilder();
        }
      };
      this.checkConnectionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder get() {
          return new CheckConnectionFragmentSubcomponentBuilder();
        }
      };
      // The module name speaks of price evaluation while the builder is for a free-evaluation
      // fragment. The module type is what ties the two together.
      this.freeEvaluationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder get() {
          return new FreeEvaluationFragmentSubcomponentBuilder();
        }
      };
      this.fbVideoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder get() {
          return new FbVideoFragmentSubcomponentBuilder();
        }
      };
      this.auctionInfoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder get() {
          return new AuctionInfoFragmentSubcomponentBuilder();
        }
      };
      this.emailFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder get() {
          return new EmailFragmentSubcomponentBuilder();
        }
      };
      this.emailChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder get() {
          return new EmailChangeFragmentSubcomponentBuilder();
        }
      };
      // The module name reads "blocked user" while the fragment is UserBlocked. Go by the module
      // type when tracing which screen this provider serves.
      this.userBlockedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder get() {
          return new UserBlockedFragmentSubcomponentBuilder();
        }
      };
      this.userDuplicateFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder get() {
          return new UserDuplicateFragmentSubcomponentBuilder();
        }
      };
      this.auctionsNotifyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder get() {
          return new AuctionsNotifyFragmentSubcomponentBuilder();
        }
      };
      // The sign-in dialog is injected through the same mechanism as full-page fragments. The
      // dispatcher is keyed by class and does not care whether the fragment is shown as a dialog.
      this.signInDialogSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder get() {
          return new SignInDialogSubcomponentBuilder();
        }
      };
      this.sellerFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder get() {
          return new SellerFragmentSubcomponentBuilder();
        }
      };
      this.leadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder get() {
          return new LeadsPageSubcomponentBuilder();
        }
      };
      this.leadsHandlingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder get() {
          return new LeadsHandlingPageSubcomponentBuilder();
        }
      };
      this.advertLeadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder get() {
          return new AdvertLeadsPageSubcomponentBuilder();
        }
      };
      this.advertsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder get() {
          return new AdvertsFragmentSubcomponentBuilder();
        }
      };
      this.filtersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder get() {
          return new FiltersFragmentSubcomponentBuilder();
        }
      };
      this.auctionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder get() {
          return new AuctionsFragmentSubcomponentBuilder();
        }
      };
      // The suggest-form module supplies the bottom dialog fragment for chat field suggestions.
      // The name mismatch is harmless because only the type pairing matters.
      this.chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder get() {
          return new ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder();
        }
      };
      this.inspectionBookingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder get() {
          return new InspectionBookingPageSubcomponentBuilder();
        }
      };
      this.inspectionBookingSummaryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder get() {
          return new InspectionBookingSummaryPageSubcomponentBuilder();
        }
      };
      this.inspectionChecklistFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder get() {
          return new InspectionChecklistFragmentSubcomponentBuilder();
        }
      };
      this.inspectionsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder get() {
          return new InspectionsPageSubcomponentBuilder();
        }
      };
      this.auctionVerifyDocsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder get() {
          return new AuctionVerifyDocsPageSubcomponentBuilder();
        }
      };
      this.auctionSignAgreementPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder get() {
          return new AuctionSignAgreementPageSubcomponentBuilder();
        }
      };
      this.auctionSubmitDocPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder get() {
          return new AuctionSubmitDocPageSubcomponentBuilder();
        }
      };
      // The balance screens (recharge, balance, history) and the payment screens that follow are
      // all separate subcomponents. A payment screen does not inherit the balance screen's scoped
      // objects.
      this.rechargeBalanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder get() {
          return new RechargeBalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder get() {
          return new BalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceHistoryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder get() {
          return new BalanceHistoryPageSubcomponentBuilder();
        }
      };
      // The module is named for an OTP sign step and provides the auth OTP page builder. This type
      // pairing must match the entry in the injector map.
      this.authOtpPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder get() {
          return new AuthOtpPageSubcomponentBuilder();
        }
      };
      // The appeal module provides the feedback appeal page. Keep the module and subcomponent
      // names paired exactly as declared.
      this.feedbackAppealPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder get() {
          return new FeedbackAppealPageSubcomponentBuilder();
        }
      };
      this.webPaymentPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder get() {
          return new WebPaymentPageSubcomponentBuilder();
        }
      };
      this.paymentFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder get() {
          return new PaymentFragmentSubcomponentBuilder();
        }
      };
      this.payCashPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder get() {
          return new PayCashPageSubcomponentBuilder();
        }
      };
      // Chat appears as a full fragment, a dialog fragment and a chats list. Each has its own
      // builder, so a chat opened as a dialog does not reuse the state of one opened as a page.
      this.chatFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder get() {
          return new ChatFragmentSubcomponentBuilder();
        }
      };
      this.chatDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder get() {
          return new ChatDialogFragmentSubcomponentBuilder();
        }
      };
      this.rateAppDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder get() {
          return new RateAppDialogFragmentSubcomponentBuilder();
        }
      };
      this.chatsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder get() {
          return new ChatsFragmentSubcomponentBuilder();
        }
      };
      // This is the last assignment in initialize. Any fragment class requested after construction
      // must appear in this list and in the injector map, or injection fails at runtime rather
      // than at build time.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Each call creates and injects a new ViewModelStoreManager. Nothing here caches it, so
     * callers that need one shared instance must keep the returned object.
     */
    private ViewModelStoreManager getViewModelStoreManager() {
      return injectViewModelStoreManager(ViewModelStoreManager_Factory.newViewModelStoreManager());
    }

    /**
     * Each call returns a new RouterImpl. The router handed to MainPresenter is therefore not
     * shared with any other getRouterImpl caller.
     */
    private RouterImpl getRouterImpl() {
      return injectRouterImpl(RouterImpl_Factory.newRouterImpl());
    }

    /**
     * Builds a new presenter on each call. The activity itself is passed as the view, and the
     * argument order must match MainPresenter's constructor. The app-wide services come from the
     * root component's providers, so all activities share whatever scoping those providers apply,
     * while the router is created fresh for this presenter.
     */
    private MainPresenter getMainPresenter() {
      return new MainPresenter(provideJijiApiProvider.get(), seedInstance, getRouterImpl(), chatWebSocketClientProvider.get(), profileManagerProvider.get(), eventTrackerProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get());
    }

    /**
     * Builds the table that maps each injectable Activity, Fragment, page or dialog class to the
     * provider of its subcomponent builder. A fresh ImmutableMap is built on every call; nothing
     * here caches it. The key is the concrete class object, so a screen is found only under the
     * exact class listed, not under a subclass or superclass of it. Both levels appear in this one
     * table: the six Activity providers come from the enclosing DaggerAppComponent, and the
     * Fragment and page providers are fields of this subcomponent.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The 105 passed to builderWithExpectedSize is only a sizing hint for Guava's builder. A
      // wrong count costs at most a resize and never changes the result. Each put adds one key, so
      // adding or removing an entry below is safe without touching this number, though keeping it
      // in step avoids the extra allocation. Guava's build() throws IllegalArgumentException when
      // the same key is put twice, so every screen class may appear only once here. Registering a
      // class a second time fails when the map is built, not at compile time. The finished map
      // keeps insertion order and cannot be modified afterwards.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(105)
          .put(JijiActivity.class, (Provider) DaggerAppComponent.this.jijiActivitySubcomponentBuilderProvider)
          .put(ConfirmPhoneNumberActivity.class, (Provider) DaggerAppComponent.this.confirmPhoneNumberActivitySubcomponentBuilderProvider)
          .put(RangeFilterPickerActivity.class, (Provider) DaggerAppComponent.this.rangeFilterPickerActivitySubcomponentBuilderProvider)
          .put(RegionTreePickerActivity.class, (Provider) DaggerAppComponent.this.regionTreePickerActivitySubcomponentBuilderProvider)
          .put(ImagePreviewActivity.class, (Provider) DaggerAppComponent.this.imagePreviewActivitySubcomponentBuilderProvider)
          .put(FbVideoActivity.class, (Provider) DaggerAppComponent.this.fbVideoActivitySubcomponentBuilderProvider)
          .put(SellerFragment.class, (Provider) sellerFragmentSubcomponentBuilderProvider)
          .put(LeadsPage.class, (Provider) leadsPageSubcomponentBuilderProvider)
          .put(LeadsHandlingPage.class, (Provider) leadsHandlingPageSubcomponentBuilderProvider)
          .put(AdvertLeadsPage.class, (Provider) advertLeadsPageSubcomponentBuilderProvider)
          .put(AdvertsFragment.class, (Provider) advertsFragmentSubcomponentBuilderProvider)
          .put(FiltersFragment.class, (Provider) filtersFragmentSubcomponentBuilderProvider)
          .put(AuctionsFragment.class, (Provider) auctionsFragmentSubcomponentBuilderProvider)
          .put(ChatSuggestFieldsBottomDialogFragment.class, (Provider) chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider)
          .put(InspectionBookingPage.class, (Provider) inspectionBookingPageSubcomponentBuilderProvider)
          .put(InspectionBookingSummaryPage.class, (Provider) inspectionBookingSummaryPageSubcomponentBuilderProvider)
          .put(InspectionChecklistFragment.class, (Provider) inspectionChecklistFragmentSubcomponentBuilderProvider)
          .put(InspectionsPage.class, (Provider) inspectionsPageSubcomponentBuilderProvider)
          .put(AuctionVerifyDocsPage.class, (Provider) auctionVerifyDocsPageSubcomponentBuilderProvider)
          .put(AuctionSignAgreementPage.class, (Provider) auctionSignAgreementPageSubcomponentBuilderProvider)
          .put(AuctionSubmitDocPage.class, (Provider) auctionSubmitDocPageSubcomponentBuilderProvider)
          .put(RechargeBalanceFragment.class, (Provider) rechargeBalanceFragmentSubcomponentBuilderProvider)
          .put(BalanceFragment.class, (Provider) balanceFragmentSubcomponentBuilderProvider)
          .put(BalanceHistoryPage.class, (Provider) balanceHistoryPageSubcomponentBuilderProvider)
          .put(AuthOtpPage.class, (Provider) authOtpPageSubcomponentBuilderProvider)
          .put(FeedbackAppealPage.class, (Provider) feedbackAppealPageSubcomponentBuilderProvider)
          .put(WebPaymentPage.class, (Provider) webPaymentPageSubcomponentBuilderProvider)
          .put(PaymentFragment.class, (Provider) paymentFragmentSubcomponentBuilderProvider)
          .put(PayCashPage.class, (Provider) payCashPageSubcomponentBuilderProvider)
          .put(ChatFragment.class, (Provider) chatFragmentSubcomponentBuilderProvider)
          .put(ChatDialogFragment.class, (Provider) chatDialogFragmentSubcomponentBuilderProvider)
          .put(RateAppDialogFragment.class, (Provider) rateAppDialogFragmentSubcomponentBuilderProvider)
          .put(ChatsFragment.class, (Provider) chatsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .put(ProSalesFragment.class, (Provider) proSalesFragmentSubcomponentBuilderProvider)
          .put(ProSalesBidFragment.class, (Provider) proSalesBidFragmentSubcomponentBuilderProvider)
          .put(ProSalesDailyBudgetFragment.class, (Provider) proSalesDailyBudgetFragmentSubcomponentBuilderProvider)
          .put(ProSalesStepsFragment.class, (Provider) proSalesStepsFragmentSubcomponentBuilderProvider)
          .put(ProSalesGuidesFragment.class, (Provider) proSalesGuidesFragmentSubcomponentBuilderProvider)
          .put(ProSalesTipsFragment.class, (Provider) proSalesTipsFragmentSubcomponentBuilderProvider)
          .put(ProSalesAdsFragment.class, (Provider) proSalesAdsFragmentSubcomponentBuilderProvider)
          .put(ProSalesAdFragment.class, (Provider) proSalesAdFragmentSubcomponentBuilderProvider)
          .put(PostAdFragment.class, (Provider) postAdFragmentSubcomponentBuilderProvider)
          .put(SelectDeliveryOptionsFragment.class, (Provider) selectDeliveryOptionsFragmentSubcomponentBuilderProvider)
          .put(KycFormFragment.class, (Provider) kycFormFragmentSubcomponentBuilderProvider)
          .put(KycFormSubmitFragment.class, (Provider) kycFormSubmitFragmentSubcomponentBuilderProvider)
          .put(KycSelfieReviewFragment.class, (Provider) kycSelfieReviewFragmentSubcomponentBuilderProvider)
          .put(KycCaptureIDPhotoFragment.class, (Provider) kycCaptureIDPhotoFragmentSubcomponentBuilderProvider)
          .put(FeedbackSettingsFragment.class, (Provider) feedbackSettingsFragmentSubcomponentBuilderProvider)
          .put(WhatsAppSettingsFragment.class, (Provider) whatsAppSettingsFragmentSubcomponentBuilderProvider)
          .put(LeaveFeedbackFragment.class, (Provider) leaveFeedbackFragmentSubcomponentBuilderProvider)
          .put(AdvertLoanFragment.class, (Provider) advertLoanFragmentSubcomponentBuilderProvider)
          .put(MyAdsFragment.class, (Provider) myAdsFragmentSubcomponentBuilderProvider)
          .put(DiscountFragment.class, (Provider) discountFragmentSubcomponentBuilderProvider)
          .put(DiscountAdsFragment.class, (Provider) discountAdsFragmentSubcomponentBuilderProvider)
          .put(DiscountTipsFragment.class, (Provider) discountTipsFragmentSubcomponentBuilderProvider)
          .put(DiscountStepsFragment.class, (Provider) discountStepsFragmentSubcomponentBuilderProvider)
          .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
          .put(SubCategoriesFragment.class, (Provider) subCategoriesFragmentSubcomponentBuilderProvider)
          .put(SellOnlineFragment.class, (Provider) sellOnlineFragmentSubcomponentBuilderProvider)
          .put(BusinessCompanyFragment.class, (Provider) businessCompanyFragmentSubcomponentBuilderProvider)
          .put(StoresFragment.class, (Provider) storesFragmentSubcomponentBuilderProvider)
          .put(StoreFragment.class, (Provider) storeFragmentSubcomponentBuilderProvider)
          .put(DeliveryOptionsFragment.class, (Provider) deliveryOptionsFragmentSubcomponentBuilderProvider)
          .put(DeliveryOptionFragment.class, (Provider) deliveryOptionFragmentSubcomponentBuilderProvider)
          .put(AdvertFragment.class, (Provider) advertFragmentSubcomponentBuilderProvider)
          .put(AuctionFragment.class, (Provider) auctionFragmentSubcomponentBuilderProvider)
          .put(SingleSelectFragment.class, (Provider) singleSelectFragmentSubcomponentBuilderProvider)
          .put(FaqFragment.class, (Provider) faqFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(WebFragment.class, (Provider) webFragmentSubcomponentBuilderProvider)
          .put(LandingFragment.class, (Provider) landingFragmentSubcomponentBuilderProvider)
          .put(LandingDiscountFragment.class, (Provider) landingDiscountFragmentSubcomponentBuilderProvider)
          .put(SimilarFragment.class, (Provider) similarFragmentSubcomponentBuilderProvider)
          .put(SavedFragment.class, (Provider) savedFragmentSubcomponentBuilderProvider)
          .put(PhoneNumbersFragment.class, (Provider) phoneNumbersFragmentSubcomponentBuilderProvider)
          .put(PhoneChangeVariantsFragment.class, (Provider) phoneChangeVariantsFragmentSubcomponentBuilderProvider)
          .put(PhoneAddConfirmSmsFragment.class, (Provider) phoneAddConfirmSmsFragmentSubcomponentBuilderProvider)
          .put(PhoneAddFragment.class, (Provider) phoneAddFragmentSubcomponentBuilderProvider)
          .put(PhoneChangeConfirmCallFragment.class, (Provider) phoneChangeConfirmCallFragmentSubcomponentBuilderProvider)
          .put(PhoneChangeFragment.class, (Provider) phoneChangeFragmentSubcomponentBuilderProvider)
          .put(PhoneConfirmFragment.class, (Provider) phoneConfirmFragmentSubcomponentBuilderProvider)
          .put(AdultConfirmationFragment.class, (Provider) adultConfirmationFragmentSubcomponentBuilderProvider)
          .put(RegionFragment.class, (Provider) regionFragmentSubcomponentBuilderProvider)
          .put(FollowersFragment.class, (Provider) followersFragmentSubcomponentBuilderProvider)
          .put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider)
          .put(AuctionGalleryFragment.class, (Provider) auctionGalleryFragmentSubcomponentBuilderProvider)
          .put(AdvertGalleryFragment.class, (Provider) advertGalleryFragmentSubcomponentBuilderProvider)
          .put(DarkModeFragment.class, (Provider) darkModeFragmentSubcomponentBuilderProvider)
          .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider)
          .put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentBuilderProvider)
          .put(RecentlyViewedFragment.class, (Provider) recentlyViewedFragmentSubcomponentBuilderProvider)
          .put(CheckConnectionFragment.class, (Provider) checkConnectionFragmentSubcomponentBuilderProvider)
          .put(FreeEvaluationFragment.class, (Provider) freeEvaluationFragmentSubcomponentBuilderProvider)
          .put(FbVideoFragment.class, (Provider) fbVideoFragmentSubcomponentBuilderProvider)
          .put(AuctionInfoFragment.class, (Provider) auctionInfoFragmentSubcomponentBuilderProvider)
          .put(EmailFragment.class, (Provider) emailFragmentSubcomponentBuilderProvider)
          .put(EmailChangeFragment.class, (Provider) emailChangeFragmentSubcomponentBuilderProvider)
          .put(UserBlockedFragment.class, (Provider) userBlockedFragmentSubcomponentBuilderProvider)
          .put(UserDuplicateFragment.class, (Provider) userDuplicateFragmentSubcomponentBuilderProvider)
          .put(AuctionsNotifyFragment.class, (Provider) auctionsNotifyFragmentSubcomponentBuilderProvider)
          .put(SignInDialog.class, (Provider) signInDialogSubcomponentBuilderProvider)
          .put(UserSettingsPageV2.class, (Provider) userSettingsPageV2SubcomponentBuilderProvider)
          .put(BizLoanFragment.class, (Provider) bizLoanFragmentSubcomponentBuilderProvider)
          .put(BulkPricesFragment.class, (Provider) bulkPricesFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds the fragment injector for this activity. Each call makes a new
     * DispatchingAndroidInjector over the current map of builder providers.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The first map is keyed by fragment class and resolves each fragment to its builder
      // provider. The second map is empty, so no extra entries take part in the lookup; any
      // fragment class missing from the first map cannot be injected and raises an error.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          ImmutableMap.of());
    }

    /**
     * Members are injected into the given activity. The RouterImpl and ViewModelStoreManager
     * helpers below are bound to seedInstance, not to this argument, so both must refer to the
     * same activity.
     */
    @Override
    public void inject(JijiActivity activity) {
      injectJijiActivity(activity);
    }

    /**
     * Hands the activity (seedInstance) to the manager as its ViewModelStoreOwner, so view models
     * obtained through it share the activity's lifecycle.
     */
    private ViewModelStoreManager injectViewModelStoreManager(ViewModelStoreManager instance) {
      ViewModelStoreManager_MembersInjector.injectViewModelStoreOwner(instance, seedInstance);
      return instance;
    }

    /**
     * Injection order here: view first, then gateway, then store manager. Each router call gets a
     * fresh gateway from the factory, while the view is always this subcomponent's activity.
     */
    private RouterImpl injectRouterImpl(RouterImpl instance) {
      RouterImpl_MembersInjector.injectView(instance, seedInstance);
      RouterImpl_MembersInjector.injectGateway(instance, RouterGateway_Factory.newRouterGateway());
      // getViewModelStoreManager is not shown; injectViewModelStoreManager above sets its owner to
      // the same activity as the router's view.
      RouterImpl_MembersInjector.injectViewModelStoreManager(instance, getViewModelStoreManager());
      return instance;
    }

    /**
     * Every activity injection pulls a fresh presenter and fragment injector from this
     * subcomponent, but the keyboard helper and Truecaller client come from the app-level
     * providers, so their lifetimes follow how those providers are bound, not this activity.
     */
    private JijiActivity injectJijiActivity(JijiActivity instance) {
      JijiActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
      // The dispatching fragment injector lets fragments hosted by this activity reach the
      // per-fragment subcomponents defined above.
      JijiActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      JijiActivity_MembersInjector.injectKeyboardHelper(instance, DaggerAppComponent.this.keyboardHeightHelperProvider.get());
      JijiActivity_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
      return instance;
    }

    /**
     * No dependencies are injected into DarkModeFragment; inject is a no-op, and the constructor
     * argument is not kept.
     */
    private final class DarkModeFragmentSubcomponentImpl implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {
      private DarkModeFragmentSubcomponentImpl(DarkModeFragment instance) {
      }

      @Override
      public void inject(DarkModeFragment instance) {
      }
    }

    /**
     * Builder contract for every subcomponent below: seedInstance must be called with a non-null
     * instance before build, otherwise checkNotNull or checkBuilderRequirement throws. Calling
     * seedInstance again replaces the earlier instance.
     */
    private final class DarkModeFragmentSubcomponentBuilder extends PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder {
      private DarkModeFragment seedInstance;

      @Override
      public void seedInstance(DarkModeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent build() {
        // Throws if seedInstance was never called, which keeps a subcomponent from being built
        // without its target.
        Preconditions.checkBuilderRequirement(seedInstance, DarkModeFragment.class);
        return new DarkModeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * AboutFragment has no injected members, so inject does nothing.
     */
    private final class AboutFragmentSubcomponentImpl implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment instance) {
      }

      @Override
      public void inject(AboutFragment instance) {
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

    /**
     * SignUpFragment receives only the Truecaller client.
     */
    private final class SignUpFragmentSubcomponentImpl implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment instance) {
      }

      @Override
      public void inject(SignUpFragment instance) {
        injectSignUpFragment(instance);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        // The client is read from the app-level provider on each inject, so SignInDialog,
        // UserSettingsPageV2 and JijiActivity receive whatever that provider yields, shared or
        // not.
        SignUpFragment_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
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

    /**
     * RecentlyViewedFragment has no injected members; inject does nothing.
     */
    private final class RecentlyViewedFragmentSubcomponentImpl implements PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {
      private RecentlyViewedFragmentSubcomponentImpl(RecentlyViewedFragment instance) {
      }

      @Override
      public void inject(RecentlyViewedFragment instance) {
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

    /**
     * CheckConnectionFragment has no injected members; inject does nothing.
     */
    private final class CheckConnectionFragmentSubcomponentImpl implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {
      private CheckConnectionFragmentSubcomponentImpl(CheckConnectionFragment instance) {
      }

      @Override
      public void inject(CheckConnectionFragment instance) {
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

    /**
     * Bound through the price-evaluation module entry, but it injects FreeEvaluationFragment,
     * which receives only the Gson provider.
     */
    private final class FreeEvaluationFragmentSubcomponentImpl implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {
      private FreeEvaluationFragmentSubcomponentImpl(FreeEvaluationFragment instance) {
      }

      @Override
      public void inject(FreeEvaluationFragment instance) {
        injectFreeEvaluationFragment(instance);
      }

      private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
        // FreeEvaluationFragment and BulkPricesFragment both take their Gson provider from the
        // same app-level provider field.
        FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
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

    /**
     * FbVideoFragment has no injected members; inject does nothing.
     */
    private final class FbVideoFragmentSubcomponentImpl implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {
      private FbVideoFragmentSubcomponentImpl(FbVideoFragment instance) {
      }

      @Override
      public void inject(FbVideoFragment instance) {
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
     * AuctionInfoFragment has no injected members; inject does nothing.
     */
    private final class AuctionInfoFragmentSubcomponentImpl implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {
      private AuctionInfoFragmentSubcomponentImpl(AuctionInfoFragment instance) {
      }

      @Override
      public void inject(AuctionInfoFragment instance) {
      }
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

    /**
     * EmailFragment has no injected members; inject does nothing.
     */
    private final class EmailFragmentSubcomponentImpl implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {
      private EmailFragmentSubcomponentImpl(EmailFragment instance) {
      }

      @Override
      public void inject(EmailFragment instance) {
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

    /**
     * EmailChangeFragment has no injected members; inject does nothing.
     */
    private final class EmailChangeFragmentSubcomponentImpl implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {
      private EmailChangeFragmentSubcomponentImpl(EmailChangeFragment instance) {
      }

      @Override
      public void inject(EmailChangeFragment instance) {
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

    /**
     * Bound through the blocked-user module entry, but it injects UserBlockedFragment, which has
     * no members to fill.
     */
    private final class UserBlockedFragmentSubcomponentImpl implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {
      private UserBlockedFragmentSubcomponentImpl(UserBlockedFragment instance) {
      }

      @Override
      public void inject(UserBlockedFragment instance) {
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

    /**
     * UserDuplicateFragment has no injected members; inject does nothing.
     */
    private final class UserDuplicateFragmentSubcomponentImpl implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {
      private UserDuplicateFragmentSubcomponentImpl(UserDuplicateFragment instance) {
      }

      @Override
      public void inject(UserDuplicateFragment instance) {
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
     * AuctionsNotifyFragment has no injected members; inject does nothing.
     */
    private final class AuctionsNotifyFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {
      private AuctionsNotifyFragmentSubcomponentImpl(AuctionsNotifyFragment instance) {
      }

      @Override
      public void inject(AuctionsNotifyFragment instance) {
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

    /**
     * SignInDialog receives only the Truecaller client.
     */
    private final class SignInDialogSubcomponentImpl implements PagesModule_ProvideSignInDialog.SignInDialogSubcomponent {
      private SignInDialogSubcomponentImpl(SignInDialog instance) {
      }

      @Override
      public void inject(SignInDialog instance) {
        injectSignInDialog(instance);
      }

      private SignInDialog injectSignInDialog(SignInDialog instance) {
        SignInDialog_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
        return instance;
      }
    }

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

    /**
     * UserSettingsPageV2 receives only the Truecaller client.
     */
    private final class UserSettingsPageV2SubcomponentImpl implements PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent {
      private UserSettingsPageV2SubcomponentImpl(UserSettingsPageV2 instance) {
      }

      @Override
      public void inject(UserSettingsPageV2 instance) {
        injectUserSettingsPageV2(instance);
      }

      private UserSettingsPageV2 injectUserSettingsPageV2(UserSettingsPageV2 instance) {
        UserSettingsPageV2_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
        return instance;
      }
    }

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

    /**
     * BizLoanFragment has no injected members; inject does nothing.
     */
    private final class BizLoanFragmentSubcomponentImpl implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {
      private BizLoanFragmentSubcomponentImpl(BizLoanFragment instance) {
      }

      @Override
      public void inject(BizLoanFragment instance) {
      }
    }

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

    /**
     * Bound through the bulk-price module entry, but it injects BulkPricesFragment, which receives
     * only the Gson provider.
     */
    private final class BulkPricesFragmentSubcomponentImpl implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {
      private BulkPricesFragmentSubcomponentImpl(BulkPricesFragment instance) {
      }

      @Override
      public void inject(BulkPricesFragment instance) {
        injectBulkPricesFragment(instance);
      }

      private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
        BulkPricesFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
        return instance;
      }
    }

    private final class BulkPricesFragmentSubcomponentBuilder extends PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder {
      private BulkPricesFragment seedInstance;

      @Override
      public void seedInstance(BulkPricesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BulkPricesFragment.class);
        return new BulkPricesFragmentSubcomponentImpl(seedInstance);
      }
    }

    // Fragment subcomponents: each builder checks its fragment and creates the matching subcomponent.

    private final class AdvertGalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder {
      /**
       * This holds the last fragment passed to seedInstance. A second call replaces the first, and
       * build() uses whichever was set most recently.
       */
      private AdvertGalleryFragment seedInstance;

      /**
       * checkNotNull rejects a null fragment with a NullPointerException at seeding time. Because
       * of this, the only way seedInstance can be null in build() is if seeding never happened.
       */
      @Override
      public void seedInstance(AdvertGalleryFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      /**
       * Every builder below follows the same contract as this one: call seedInstance with a
       * non-null fragment first, then call build().
       */
      @Override
      public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent build() {
        // build() throws IllegalStateException, naming AdvertGalleryFragment, if seedInstance was
        // never called. A missing fragment therefore fails when the subcomponent is built, not
        // later when it is used.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertGalleryFragment.class);
        // Each call to build() creates a new subcomponent. Calling build() twice on one builder
        // gives two distinct instances seeded with the same fragment.
        return new AdvertGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {
      /**
       * The constructor ignores its fragment argument and keeps no field. The fragment passed to
       * build() is therefore not retained by the subcomponent.
       */
      private AdvertGalleryFragmentSubcomponentImpl(AdvertGalleryFragment fragment) {}

      /**
       * inject sets nothing on the fragment and reads nothing from it. Calling it any number of
       * times, with any fragment of this type, leaves that fragment unchanged.
       */
      @Override
      public void inject(AdvertGalleryFragment fragment) {
      }
    }

    private final class AuctionGalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder {
      /**
       * Same rule as the advert gallery builder: a null fragment is rejected here, and building
       * without seeding fails in build().
       */
      private AuctionGalleryFragment seedInstance;

      @Override
      public void seedInstance(AuctionGalleryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent build() {
        // This throws IllegalStateException, naming AuctionGalleryFragment, if no fragment was
        // seeded before build().
        Preconditions.checkBuilderRequirement(seedInstance, AuctionGalleryFragment.class);
        return new AuctionGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {
      /**
       * The fragment is accepted but not stored, so the subcomponent holds no reference to it.
       */
      private AuctionGalleryFragmentSubcomponentImpl(AuctionGalleryFragment fragment) {}

      /**
       * This leaves the auction gallery fragment untouched.
       */
      @Override
      public void inject(AuctionGalleryFragment fragment) {
      }
    }

    private final class GalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder {
      private GalleryFragment seedInstance;

      @Override
      public void seedInstance(GalleryFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming GalleryFragment, when build() is called
        // before seedInstance.
        Preconditions.checkBuilderRequirement(seedInstance, GalleryFragment.class);
        return new GalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class GalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
      private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {}

      @Override
      public void inject(GalleryFragment fragment) {
      }
    }

    private final class FollowersFragmentSubcomponentBuilder
        extends PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder {
      private FollowersFragment seedInstance;

      @Override
      public void seedInstance(FollowersFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming FollowersFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, FollowersFragment.class);
        return new FollowersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FollowersFragmentSubcomponentImpl
        implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
      private FollowersFragmentSubcomponentImpl(FollowersFragment fragment) {}

      @Override
      public void inject(FollowersFragment fragment) {
      }
    }

    private final class RegionFragmentSubcomponentBuilder
        extends PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder {
      private RegionFragment seedInstance;

      @Override
      public void seedInstance(RegionFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming RegionFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, RegionFragment.class);
        return new RegionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RegionFragmentSubcomponentImpl
        implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
      private RegionFragmentSubcomponentImpl(RegionFragment fragment) {}

      @Override
      public void inject(RegionFragment fragment) {
      }
    }

    private final class AdultConfirmationFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder {
      private AdultConfirmationFragment seedInstance;

      @Override
      public void seedInstance(AdultConfirmationFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming AdultConfirmationFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, AdultConfirmationFragment.class);
        return new AdultConfirmationFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdultConfirmationFragmentSubcomponentImpl
        implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
      private AdultConfirmationFragmentSubcomponentImpl(AdultConfirmationFragment fragment) {}

      @Override
      public void inject(AdultConfirmationFragment fragment) {
      }
    }

    private final class PhoneConfirmFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder {
      private PhoneConfirmFragment seedInstance;

      @Override
      public void seedInstance(PhoneConfirmFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneConfirmFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneConfirmFragment.class);
        return new PhoneConfirmFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneConfirmFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
      private PhoneConfirmFragmentSubcomponentImpl(PhoneConfirmFragment fragment) {}

      @Override
      public void inject(PhoneConfirmFragment fragment) {
      }
    }

    private final class PhoneChangeFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder {
      private PhoneChangeFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneChangeFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeFragment.class);
        return new PhoneChangeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
      private PhoneChangeFragmentSubcomponentImpl(PhoneChangeFragment fragment) {}

      @Override
      public void inject(PhoneChangeFragment fragment) {
      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder {
      private PhoneChangeConfirmCallFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeConfirmCallFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneChangeConfirmCallFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeConfirmCallFragment.class);
        return new PhoneChangeConfirmCallFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
      private PhoneChangeConfirmCallFragmentSubcomponentImpl(PhoneChangeConfirmCallFragment fragment) {}

      @Override
      public void inject(PhoneChangeConfirmCallFragment fragment) {
      }
    }

    private final class PhoneAddFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder {
      private PhoneAddFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneAddFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddFragment.class);
        return new PhoneAddFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
      private PhoneAddFragmentSubcomponentImpl(PhoneAddFragment fragment) {}

      @Override
      public void inject(PhoneAddFragment fragment) {
      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder {
      private PhoneAddConfirmSmsFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddConfirmSmsFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneAddConfirmSmsFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddConfirmSmsFragment.class);
        return new PhoneAddConfirmSmsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
      private PhoneAddConfirmSmsFragmentSubcomponentImpl(PhoneAddConfirmSmsFragment fragment) {}

      @Override
      public void inject(PhoneAddConfirmSmsFragment fragment) {
      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder {
      private PhoneChangeVariantsFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeVariantsFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneChangeVariantsFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeVariantsFragment.class);
        return new PhoneChangeVariantsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
      private PhoneChangeVariantsFragmentSubcomponentImpl(PhoneChangeVariantsFragment fragment) {}

      @Override
      public void inject(PhoneChangeVariantsFragment fragment) {
      }
    }

    private final class PhoneNumbersFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder {
      private PhoneNumbersFragment seedInstance;

      @Override
      public void seedInstance(PhoneNumbersFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneNumbersFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneNumbersFragment.class);
        return new PhoneNumbersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneNumbersFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
      private PhoneNumbersFragmentSubcomponentImpl(PhoneNumbersFragment fragment) {}

      @Override
      public void inject(PhoneNumbersFragment fragment) {
      }
    }

    private final class SavedFragmentSubcomponentBuilder
        extends PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder {
      private SavedFragment seedInstance;

      @Override
      public void seedInstance(SavedFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming SavedFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SavedFragment.class);
        return new SavedFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SavedFragmentSubcomponentImpl
        implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
      private SavedFragmentSubcomponentImpl(SavedFragment fragment) {}

      @Override
      public void inject(SavedFragment fragment) {
      }
    }

    private final class SimilarFragmentSubcomponentBuilder
        extends PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder {
      private SimilarFragment seedInstance;

      @Override
      public void seedInstance(SimilarFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming SimilarFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SimilarFragment.class);
        return new SimilarFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SimilarFragmentSubcomponentImpl
        implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
      private SimilarFragmentSubcomponentImpl(SimilarFragment fragment) {}

      @Override
      public void inject(SimilarFragment fragment) {
      }
    }

    private final class LandingDiscountFragmentSubcomponentBuilder
        extends PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder {
      private LandingDiscountFragment seedInstance;

      @Override
      public void seedInstance(LandingDiscountFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming LandingDiscountFragment, when no fragment
        // was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, LandingDiscountFragment.class);
        return new LandingDiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingDiscountFragmentSubcomponentImpl
        implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
      private LandingDiscountFragmentSubcomponentImpl(LandingDiscountFragment fragment) {}

      @Override
      public void inject(LandingDiscountFragment fragment) {
      }
    }

    private final class LandingFragmentSubcomponentBuilder
        extends PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder {
      private LandingFragment seedInstance;

      @Override
      public void seedInstance(LandingFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming LandingFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, LandingFragment.class);
        return new LandingFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingFragmentSubcomponentImpl
        implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
      private LandingFragmentSubcomponentImpl(LandingFragment fragment) {}

      @Override
      public void inject(LandingFragment fragment) {
      }
    }

    private final class WebFragmentSubcomponentBuilder
        extends PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder {
      private WebFragment seedInstance;

      @Override
      public void seedInstance(WebFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideWebFragment.WebFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming WebFragment, when no fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, WebFragment.class);
        return new WebFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class WebFragmentSubcomponentImpl
        implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
      private WebFragmentSubcomponentImpl(WebFragment fragment) {}

      @Override
      public void inject(WebFragment fragment) {
      }
    }

    private final class SearchFragmentSubcomponentBuilder
        extends PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder {
      private SearchFragment seedInstance;

      @Override
      public void seedInstance(SearchFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming SearchFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
        return new SearchFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SearchFragmentSubcomponentImpl
        implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
      private SearchFragmentSubcomponentImpl(SearchFragment fragment) {}

      @Override
      public void inject(SearchFragment fragment) {
      }
    }

    private final class FaqFragmentSubcomponentBuilder
        extends PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder {
      private FaqFragment seedInstance;

      @Override
      public void seedInstance(FaqFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming FaqFragment, when no fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, FaqFragment.class);
        return new FaqFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FaqFragmentSubcomponentImpl
        implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
      private FaqFragmentSubcomponentImpl(FaqFragment fragment) {}

      @Override
      public void inject(FaqFragment fragment) {
      }
    }

    private final class SingleSelectFragmentSubcomponentBuilder
        extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
      private SingleSelectFragment seedInstance;

      /**
       * Like the other builders, this rejects a null SingleSelectFragment immediately with a
       * NullPointerException.
       */
      @Override
      public void seedInstance(SingleSelectFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

            @Override
            public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent build() {
                // build refuses to return a subcomponent while seedInstance is still null. The
                // check reports SingleSelectFragment as the missing requirement, so a caller sees
                // which fragment was never seeded.
                Preconditions.checkBuilderRequirement(seedInstance, SingleSelectFragment.class);
                return new SingleSelectFragmentSubcomponentImpl(seedInstance);
            }
    }

    private final class SingleSelectFragmentSubcomponentImpl
        implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
      private SingleSelectFragmentSubcomponentImpl(SingleSelectFragment fragment) {}

      @Override
      public void inject(SingleSelectFragment fragment) {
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

      @Override
      public void seedInstance(FeedbackSettingsFragment instance) {
        // Null is rejected immediately, the same as for every other fragment builder in this
        // class.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent build() {
        // Fails with IllegalStateException if no fragment was seeded before build.
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackSettingsFragment.class);
        return new FeedbackSettingsFragmentSubcomponentImpl(seedInstance);
      }
        }

    /**
     * Builder for the rate-app dialog subcomponent. Use it in the order seedInstance, then build;
     * each build call returns a new implementation.
     */
    private final class RateAppDialogFragmentSubcomponentBuilder
        extends PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder {
      private RateAppDialogFragment seedInstance;

      @Override
      public void seedInstance(RateAppDialogFragment instance) {
        // A null fragment is rejected here, at seed time, so the failure points at the caller
        // instead of surfacing later in build or inject.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent build() {
        // Throws IllegalStateException naming RateAppDialogFragment when seedInstance was never
        // called. Callers must seed before build; building twice reuses the last seeded fragment.
        Preconditions.checkBuilderRequirement(seedInstance, RateAppDialogFragment.class);
        return new RateAppDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Injects only the ViewModelFactory into RateAppDialogFragment. The constructor accepts the
     * seeded fragment but keeps no reference to it, so one implementation can inject any instance
     * passed to inject.
     */
    private final class RateAppDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
      private RateAppDialogFragmentSubcomponentImpl(
          RateAppDialogFragment seedInstanceParam) {}

      /**
       * Returns the same instance it received, after setting its ViewModelFactory; no copy is made
       * here.
       */
      private RateAppDialogFragment injectRateAppDialogFragment(
          RateAppDialogFragment instance) {
        // get() runs again on every inject call rather than being cached in this subcomponent. The
        // fragment therefore receives whatever the provider yields at that moment, and a recreated
        // fragment asks again.
        RateAppDialogFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(RateAppDialogFragment fragment) {
        // The returned instance is dropped because the caller already holds the fragment.
        injectRateAppDialogFragment(fragment);
      }
    }

    private final class ChatsFragmentSubcomponentBuilder
        extends PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder {
      private ChatsFragment seedInstance;

      @Override
      public void seedInstance(ChatsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatsFragment.class);
        return new ChatsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatsFragmentSubcomponentImpl
        implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
      /**
       * The seeded fragment is not stored; this subcomponent keeps no state between inject calls.
       */
      private ChatsFragmentSubcomponentImpl(ChatsFragment seedInstanceParam) {}

      @Override
      public void inject(ChatsFragment fragment) {}
    }

    private final class SettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SettingsFragmentSubcomponentImpl
        implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
      /**
       * The seeded fragment is not stored.
       */
      private SettingsFragmentSubcomponentImpl(SettingsFragment seedInstanceParam) {}

      @Override
      public void inject(SettingsFragment fragment) {}
    }

    private final class ProSalesFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder {
      private ProSalesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesFragment.class);
        return new ProSalesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The subcomponent for ProSalesFragment. Like the other pro-sales subcomponents below, it
     * injects no members.
     */
    private final class ProSalesFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
      private ProSalesFragmentSubcomponentImpl(ProSalesFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesFragment fragment) {}
    }

    private final class ProSalesBidFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder {
      private ProSalesBidFragment seedInstance;

      @Override
      public void seedInstance(ProSalesBidFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesBidFragment.class);
        return new ProSalesBidFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesBidFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
      private ProSalesBidFragmentSubcomponentImpl(ProSalesBidFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesBidFragment fragment) {}
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder {
      private ProSalesDailyBudgetFragment seedInstance;

      @Override
      public void seedInstance(ProSalesDailyBudgetFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesDailyBudgetFragment.class);
        return new ProSalesDailyBudgetFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
      private ProSalesDailyBudgetFragmentSubcomponentImpl(
          ProSalesDailyBudgetFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesDailyBudgetFragment fragment) {}
    }

    private final class ProSalesStepsFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder {
      private ProSalesStepsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesStepsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesStepsFragment.class);
        return new ProSalesStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesStepsFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
      private ProSalesStepsFragmentSubcomponentImpl(ProSalesStepsFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesStepsFragment fragment) {}
    }

    /**
     * The binding is named ProvideProSalesTipsPage but builds the subcomponent for
     * ProSalesGuidesFragment; match on the type, not the module name.
     */
    private final class ProSalesGuidesFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder {
      private ProSalesGuidesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesGuidesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesGuidesFragment.class);
        return new ProSalesGuidesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
      private ProSalesGuidesFragmentSubcomponentImpl(ProSalesGuidesFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesGuidesFragment fragment) {}
    }

    /**
     * The binding is named ProvideProSalesTipPage, in the singular, and serves
     * ProSalesTipsFragment. The plural-named module above belongs to the guides page.
     */
    private final class ProSalesTipsFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder {
      private ProSalesTipsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesTipsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesTipsFragment.class);
        return new ProSalesTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesTipsFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
      private ProSalesTipsFragmentSubcomponentImpl(ProSalesTipsFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesTipsFragment fragment) {}
    }

    private final class ProSalesAdsFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder {
      private ProSalesAdsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdsFragment.class);
        return new ProSalesAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdsFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
      private ProSalesAdsFragmentSubcomponentImpl(ProSalesAdsFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesAdsFragment fragment) {}
    }

    private final class ProSalesAdFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder {
      private ProSalesAdFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdFragment.class);
        return new ProSalesAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
      private ProSalesAdFragmentSubcomponentImpl(ProSalesAdFragment seedInstanceParam) {}

      @Override
      public void inject(ProSalesAdFragment fragment) {}
    }

    private final class PostAdFragmentSubcomponentBuilder
        extends PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder {
      private PostAdFragment seedInstance;

      @Override
      public void seedInstance(PostAdFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PostAdFragment.class);
        return new PostAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The only fragment subcomponent here that draws on gsonProvider.
     */
    private final class PostAdFragmentSubcomponentImpl
        implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
      private PostAdFragmentSubcomponentImpl(PostAdFragment seedInstanceParam) {}

      /**
       * Sets the Gson field and returns the same instance it received.
       */
      private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
        // Gson comes from the component-level provider, not from the fragment or activity. All
        // PostAdFragment instances draw from the same gsonProvider, and get() is called once per
        // inject.
        PostAdFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }

      @Override
      public void inject(PostAdFragment fragment) {
        // The return value is discarded; the caller keeps its own reference to the fragment.
        injectPostAdFragment(fragment);
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentBuilder
        extends PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder {
      private SelectDeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(SelectDeliveryOptionsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SelectDeliveryOptionsFragment.class);
        return new SelectDeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentImpl
        implements PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
      private SelectDeliveryOptionsFragmentSubcomponentImpl(
          SelectDeliveryOptionsFragment seedInstanceParam) {}

      @Override
      public void inject(SelectDeliveryOptionsFragment fragment) {}
    }

    private final class KycFormFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder {
      private KycFormFragment seedInstance;

      @Override
      public void seedInstance(KycFormFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycFormFragment.class);
        return new KycFormFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormFragmentSubcomponentImpl
        implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
      private KycFormFragmentSubcomponentImpl(KycFormFragment seedInstanceParam) {}

      @Override
      public void inject(KycFormFragment fragment) {}
    }

    private final class KycFormSubmitFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder {
      private KycFormSubmitFragment seedInstance;

      @Override
      public void seedInstance(KycFormSubmitFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycFormSubmitFragment.class);
        return new KycFormSubmitFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormSubmitFragmentSubcomponentImpl
        implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
      private KycFormSubmitFragmentSubcomponentImpl(
          KycFormSubmitFragment seedInstanceParam) {}

      @Override
      public void inject(KycFormSubmitFragment fragment) {}
    }

    private final class KycSelfieReviewFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder {
      private KycSelfieReviewFragment seedInstance;

      @Override
      public void seedInstance(KycSelfieReviewFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycSelfieReviewFragment.class);
        return new KycSelfieReviewFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentImpl
        implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
      private KycSelfieReviewFragmentSubcomponentImpl(
          KycSelfieReviewFragment seedInstanceParam) {}

      @Override
      public void inject(KycSelfieReviewFragment fragment) {}
    }

    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public void seedInstance(KycCaptureIDPhotoFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycCaptureIDPhotoFragment.class);
        return new KycCaptureIDPhotoFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycCaptureIDPhotoFragmentSubcomponentImpl
        implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
      private KycCaptureIDPhotoFragmentSubcomponentImpl(
          KycCaptureIDPhotoFragment seedInstanceParam) {}

      @Override
      public void inject(KycCaptureIDPhotoFragment fragment) {}
    }

    private final class ChatDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
      private ChatDialogFragmentSubcomponentImpl(ChatDialogFragment seedInstanceParam) {}

      /**
       * Creates a new loader on each call, so loaders are never shared between dialogs.
       */
      private StickerLoader getStickerLoader() {
        // A new StickerLoader is built on every call and is handed the Application rather than the
        // fragment or activity. The loader therefore holds the application-wide context, not a
        // screen-scoped one.
        return new StickerLoader(application);
      }

      @Override
      public void inject(ChatDialogFragment fragment) {
        injectChatDialogFragment(fragment);
      }

      private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
        ChatDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // A new AudioRecorder is created for each injection, so recorders are never shared between
        // fragments.
        ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatDialogFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        // The keyboard helper comes from the outer component's provider, and the view-model
        // factory on the line above does too.
        ChatDialogFragment_MembersInjector.injectKeyboardService(instance, keyboardHeightHelperProvider.get());
        return instance;
      }
    }

    private final class PayCashPageSubcomponentBuilder
        extends PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder {
      private PayCashPage seedInstance;

      @Override
      public void seedInstance(PayCashPage instance) {
        // The seed must be set before build. Preconditions.checkNotNull throws
        // NullPointerException on a null page, so a null is rejected here rather than reaching the
        // presenter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent build() {
        // If seedInstance was never set, checkBuilderRequirement throws IllegalStateException
        // naming PayCashPage. Every builder in this class uses the same two checks: non-null on
        // seed, present on build.
        Preconditions.checkBuilderRequirement(seedInstance, PayCashPage.class);
        return new PayCashPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * This scope is created once per PayCashPage. Its model is built from apiProvider each time a
     * presenter is requested.
     */
    private final class PayCashPageSubcomponentImpl
        implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
      private final PayCashPage seedInstance;

      private PayCashPageSubcomponentImpl(PayCashPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(PayCashPage page) {
        // The return value of injectPayCashPage is ignored. The page is changed in place through
        // the members injector.
        injectPayCashPage(page);
      }

      private PayCashPage injectPayCashPage(PayCashPage instance) {
        // A fresh presenter and model are built on every inject call, so injecting the same page
        // twice replaces its presenter with a new one that holds no earlier state.
        PayCashPage_MembersInjector.injectPresenter(instance, getPayCashPresenter());
        return instance;
      }

      private PayCashModel getPayCashModel() {
        return new PayCashModel(apiProvider.get());
      }

      private PayCashPresenter getPayCashPresenter() {
        // The presenter is bound to the page stored when the subcomponent was built, not to the
        // page passed to inject. The two are the same object only if inject is called with the
        // seeded page. The same applies to every presenter built from seedInstance in this file.
        return new PayCashPresenter(seedInstance, getPayCashModel());
      }
    }

    private final class WebPaymentPageSubcomponentBuilder
        extends PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder {
      private WebPaymentPage seedInstance;

      @Override
      public void seedInstance(WebPaymentPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WebPaymentPage.class);
        return new WebPaymentPageSubcomponentImpl(seedInstance);
      }
    }

    private final class WebPaymentPageSubcomponentImpl
        implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
      private final WebPaymentPage seedInstance;

      private WebPaymentPageSubcomponentImpl(WebPaymentPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(WebPaymentPage page) {
        injectWebPaymentPage(page);
      }

      private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
        WebPaymentPage_MembersInjector.injectPresenter(instance, getWebPaymentPresenter());
        return instance;
      }

      private WebPaymentModel getWebPaymentModel() {
        // The Api and EventTracker come from the outer component's providers, so whether they are
        // shared or new on each get depends on how those providers were scoped when the component
        // was built.
        return new WebPaymentModel(apiProvider.get(), eventTrackerProvider.get(), getAuctionPrefs());
      }

      private WebPaymentPresenter getWebPaymentPresenter() {
        return new WebPaymentPresenter(seedInstance, getWebPaymentModel());
      }
    }

    private final class FeedbackAppealPageSubcomponentBuilder
        extends PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder {
      private FeedbackAppealPage seedInstance;

      @Override
      public void seedInstance(FeedbackAppealPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackAppealPage.class);
        return new FeedbackAppealPageSubcomponentImpl(seedInstance);
      }
    }

    private final class FeedbackAppealPageSubcomponentImpl
        implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
      private final FeedbackAppealPage seedInstance;

      private FeedbackAppealPageSubcomponentImpl(FeedbackAppealPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(FeedbackAppealPage page) {
        injectFeedbackAppealPage(page);
      }

      private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage instance) {
        // The presenter is injected before the model. Each injection builds its own model chain,
        // so the order matters only if the page's setters depend on one another.
        FeedbackAppealPage_MembersInjector.injectPresenter(instance, getFeedbackAppealPresenter());
        // The page's model and the presenter's model are two separate FeedbackAppealModel objects,
        // because each call to getFeedbackAppealModel builds a new one with its own
        // FeedbackAppealApiModel. State kept in one is not seen by the other, so code that expects
        // them to share state must pass a single instance to both injections.
        FeedbackAppealPage_MembersInjector.injectModel(instance, getFeedbackAppealModel());
        return instance;
      }

      private FeedbackAppealApiModel getFeedbackAppealApiModel() {
        // The API model gets the ApiService and Gson as they are at construction time. Each call
        // to this method asks both providers again.
        return new FeedbackAppealApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private FeedbackAppealModel getFeedbackAppealModel() {
        return new FeedbackAppealModel(getFeedbackAppealApiModel());
      }

      private FeedbackAppealPresenter getFeedbackAppealPresenter() {
        return new FeedbackAppealPresenter(seedInstance, getFeedbackAppealModel());
      }
    }

    private final class AuthOtpPageSubcomponentBuilder
        extends PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder {
      private AuthOtpPage seedInstance;

      @Override
      public void seedInstance(AuthOtpPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuthOtpPage.class);
        return new AuthOtpPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuthOtpPageSubcomponentImpl
        implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
      private final AuthOtpPage seedInstance;

      private AuthOtpPageSubcomponentImpl(AuthOtpPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(AuthOtpPage page) {
        injectAuthOtpPage(page);
      }

      private AuthOtpPage injectAuthOtpPage(AuthOtpPage instance) {
        AuthOtpPage_MembersInjector.injectPresenter(instance, getAuthOtpPresenter());
        return instance;
      }

      private AuthOtpModel getAuthOtpModel() {
        // A new AuthOtpModel is built for each presenter, so no OTP state survives a second
        // inject.
        return new AuthOtpModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuthOtpPresenter getAuthOtpPresenter() {
        return new AuthOtpPresenter(seedInstance, getAuthOtpModel());
      }
    }

    private final class BalanceHistoryPageSubcomponentBuilder
        extends PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder {
      private BalanceHistoryPage seedInstance;

      @Override
      public void seedInstance(BalanceHistoryPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BalanceHistoryPage.class);
        return new BalanceHistoryPageSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceHistoryPageSubcomponentImpl
        implements PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent {
      private final BalanceHistoryPage seedInstance;

      private BalanceHistoryPageSubcomponentImpl(BalanceHistoryPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(BalanceHistoryPage page) {
        injectBalanceHistoryPage(page);
      }

      private BalanceHistoryPage injectBalanceHistoryPage(BalanceHistoryPage instance) {
        BalanceHistoryPage_MembersInjector.injectPresenter(instance, getBalanceHistoryPresenter());
        return instance;
      }

      private BalanceHistoryRepository getBalanceHistoryRepository() {
        return new BalanceHistoryRepository(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private BalanceHistoryPresenter getBalanceHistoryPresenter() {
        // The presenter receives a file helper from getFileUtils along with a repository that is
        // newly created for each presenter.
        return new BalanceHistoryPresenter(seedInstance, getFileUtils(), getBalanceHistoryRepository());
      }
    }

    private final class PaymentFragmentSubcomponentImpl
        implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
      /**
       * The seed is accepted only to satisfy the builder contract. Nothing is stored, and inject
       * leaves the fragment unchanged.
       */
      private PaymentFragmentSubcomponentImpl(PaymentFragment seedInstance) {}

      @Override
      public void inject(PaymentFragment fragment) {}
    }

    private final class PaymentFragmentSubcomponentBuilder
        extends PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder {
      private PaymentFragment seedInstance;

      @Override
      public void seedInstance(PaymentFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PaymentFragment.class);
        return new PaymentFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
      /**
       * As with PaymentFragment, the seed is not kept and inject sets no fields.
       */
      private BalanceFragmentSubcomponentImpl(BalanceFragment seedInstance) {}

      @Override
      public void inject(BalanceFragment fragment) {}
    }

    private final class BalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder {
      private BalanceFragment seedInstance;

      @Override
      public void seedInstance(BalanceFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BalanceFragment.class);
        return new BalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RechargeBalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
      /**
       * The seed is not stored; only field injection of Gson happens on inject.
       */
      private RechargeBalanceFragmentSubcomponentImpl(RechargeBalanceFragment seedInstance) {}

      private RechargeBalanceFragment injectRechargeBalanceFragment(
          RechargeBalanceFragment instance) {
        // The Gson here comes from gsonProvider, which is a GsonProvider binding distinct from the
        // provideGsonProvider used by the page models.
        RechargeBalanceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }

      @Override
      public void inject(RechargeBalanceFragment rechargeBalanceFragment) {
        injectRechargeBalanceFragment(rechargeBalanceFragment);
      }
    }

    private final class RechargeBalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder {
      private RechargeBalanceFragment seedInstance;

      @Override
      public void seedInstance(RechargeBalanceFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RechargeBalanceFragment.class);
        return new RechargeBalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSubmitDocPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder {
      private AuctionSubmitDocPage seedInstance;

      @Override
      public void seedInstance(AuctionSubmitDocPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSubmitDocPage.class);
        return new AuctionSubmitDocPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSubmitDocPageSubcomponentImpl
        implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
      private final AuctionSubmitDocPage seedInstance;

      private AuctionSubmitDocPageSubcomponentImpl(AuctionSubmitDocPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(AuctionSubmitDocPage page) {
        injectAuctionSubmitDocPage(page);
      }

      private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage instance) {
        AuctionSubmitDocPage_MembersInjector.injectPresenter(instance, getAuctionSubmitDocPresenter());
        return instance;
      }

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        // The prefs object serializes through a converter that is built only for it.
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // Each getAuctionDocsConverter call builds a new converter, so the prefs object and the
        // model hold two different AuctionDocsConverter instances over the same Gson from
        // provideGsonProvider. The same happens for each Gson-backed object built here.
        return new AuctionVerifyDocsModel(
            getAuctionVerifyDocsApiModel(),
            getAuctionDocumentsPrefs(),
            getAuctionDocsConverter()
        );
      }

      private AuctionSubmitDocPresenter getAuctionSubmitDocPresenter() {
        return new AuctionSubmitDocPresenter(seedInstance, getAuctionVerifyDocsModel());
      }
    }

        /**
         * Builds the presenter for the sign-agreement page from the page itself plus the documents
         * model.
         */
    private final class AuctionSignAgreementPageSubcomponentImpl
        implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
      private final AuctionSignAgreementPage seedInstance;

      private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * This builds the same API model as the submit page, but as a separate instance from a
       * separate subcomponent, so the two pages do not share it.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

            private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
                return new AuctionDocumentsPrefs(
                        getAuctionDocsConverter()
                );
            }

            /**
             * Every call returns a fresh model. The prefs built inside it get their own converter,
             * separate from the one passed as the third argument, so the two converter instances
             * are never the same object.
             */
            private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
                return new AuctionVerifyDocsModel(
                        getAuctionVerifyDocsApiModel(),
                        getAuctionDocumentsPrefs(),
                        getAuctionDocsConverter());
            }

            /**
             * The page is passed to its own presenter as the view. The presenter therefore cannot
             * outlive the page without holding on to it.
             */
            private AuctionSignAgreementPresenter getAuctionSignAgreementPresenter() {
                return new AuctionSignAgreementPresenter(
                        seedInstance,
                        getAuctionVerifyDocsModel()
                );
            }

            @Override
            public void inject(AuctionSignAgreementPage auctionSignAgreementPage) {
                injectAuctionSignAgreementPage(auctionSignAgreementPage);
            }

            /**
             * The presenter is created at injection time, so injecting the same page twice
             * replaces it with a new, unrelated presenter.
             */
            private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage instance) {
                AuctionSignAgreementPage_MembersInjector.injectPresenter(instance, getAuctionSignAgreementPresenter());
                return instance;
            }
    }

    private final class ChatDialogFragmentSubcomponentBuilder
        extends PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder {
      private ChatDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatDialogFragment.class);
        return new ChatDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentBuilder
        extends PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public void seedInstance(ChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatFragment.class);
        return new ChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentImpl
        implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
      /**
       * The chat fragment seed is not kept, because nothing built here needs it.
       */
      private ChatFragmentSubcomponentImpl(ChatFragment chatFragment) {

      }

      private StickerLoader getStickerLoader() {
        // The loader is tied to the Application rather than to the fragment, so it does not hold a
        // reference to the fragment's context.
        return new StickerLoader(application);
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        // As in the dialog fragment, each injected ChatFragment gets its own AudioRecorder and
        // StickerLoader.
        ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        return instance;
      }
    }

        /**
         * Collects the one required input, the page, before build() is allowed.
         */
        private final class AuctionSignAgreementPageSubcomponentBuilder extends PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder {
            private AuctionSignAgreementPage seedInstance;

            @Override
            public void seedInstance(AuctionSignAgreementPage instance) {
                // Rejects null at once, so a missing page fails here rather than when the
                // presenter first uses it.
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent build() {
                // Throws if seedInstance() was never called, so build() can never hand a null page
                // to the Impl.
                Preconditions.checkBuilderRequirement(seedInstance, AuctionSignAgreementPage.class);
                return new AuctionSignAgreementPageSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Same wiring as the sign-agreement page, but it ends in AuctionVerifyDocsPresenter. Every
         * getter constructs a new object on each call; only ApiService, Gson and ProfileManager
         * come from shared providers.
         */
        private final class AuctionVerifyDocsPageSubcomponentImpl implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
            private final AuctionVerifyDocsPage seedInstance;

            private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            /**
             * The network model needs both the API service and Gson, most likely for the request
             * calls and for parsing their JSON.
             */
            private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
                return new AuctionVerifyDocsApiModel(
                        apiServiceProvider.get(),
                        provideGsonProvider.get()
                );
            }

            private AuctionDocsConverter getAuctionDocsConverter() {
                return new AuctionDocsConverter(
                        provideGsonProvider.get()
                );
            }

            private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
                return new AuctionDocumentsPrefs(
                        getAuctionDocsConverter()
                );
            }

            /**
             * One call builds three converters in total: one inside the API-model path, one for
             * the prefs, and one passed directly. Code that relies on shared converter state would
             * see three separate copies.
             */
            private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
                return new AuctionVerifyDocsModel(
                        getAuctionVerifyDocsApiModel(),
                        getAuctionDocumentsPrefs(),
                        getAuctionDocsConverter());
            }

            private AuctionVerifyDocsPresenter getAuctionVerifyDocsPresenter() {
                return new AuctionVerifyDocsPresenter(
                        seedInstance,
                        getAuctionVerifyDocsModel()
                );
            }

            @Override
            public void inject(AuctionVerifyDocsPage auctionVerifyDocsPage) {
                injectAuctionVerifyDocsPage(auctionVerifyDocsPage);
            }

            private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage instance) {
                AuctionVerifyDocsPage_MembersInjector.injectPresenter(instance, getAuctionVerifyDocsPresenter());
                return instance;
            }
        }

        /**
         * The booking model here is built exactly as in the booking and summary subcomponents. A
         * change to its constructor must be repeated in all three places.
         */
        private final class InspectionsPageSubcomponentImpl implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
            private final InspectionsPage seedInstance;

            private InspectionsPageSubcomponentImpl(InspectionsPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            /**
             * A new converter per call. getInspectionsPresenter ends up with several distinct
             * converter instances: one for the gateway, one for the model and one for the
             * presenter.
             */
            private InspectionBookingConverter getInspectionBookingConverter() {
                return new InspectionBookingConverter(
                        provideGsonProvider.get()
                );
            }

            /**
             * Gson is passed to the gateway both directly and inside the converter. Both come from
             * the same provider, so they stay consistent only while that provider keeps returning
             * equivalent instances.
             */
            private InspectionBookingGateway getInspectionBookingGateway() {
                return new InspectionBookingGateway(
                        apiServiceProvider.get(),
                        getInspectionBookingConverter(),
                        provideGsonProvider.get()
                );
            }

            /**
             * The prefs get the Application context, so stored booking state does not depend on
             * which page created it.
             */
            private InspectionBookingPrefs getInspectionBookingPrefs() {
                return new InspectionBookingPrefs(
                        application
                );
            }

            /**
             * ProfileManager comes from the shared provider, unlike the per-call objects around
             * it, so every booking model sees the same profile state whenever that provider
             * returns one instance.
             */
            private InspectionBookingModel getInspectionBookingModel() {
                return new InspectionBookingModel(
                        getFileUtils(),
                        getInspectionBookingGateway(),
                        getInspectionBookingPrefs(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            private InspectionsPresenter getInspectionsPresenter() {
                return new InspectionsPresenter(
                        seedInstance,
                        getInspectionBookingModel(),
                        getInspectionBookingConverter()
                );
            }

            @Override
            public void inject(InspectionsPage inspectionsPage) {
                injectInspectionsPage(inspectionsPage);
            }

            private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
                InspectionsPage_MembersInjector.injectPresenter(instance, getInspectionsPresenter());
                return instance;
            }
        }

        /**
         * The checklist fragment has nothing to inject. Its inject() is intentionally empty, and
         * the instance passed to the constructor is not kept.
         */
        private final class InspectionChecklistFragmentSubcomponentImpl implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
            private InspectionChecklistFragmentSubcomponentImpl(InspectionChecklistFragment instance) {
            }

            @Override
            public void inject(InspectionChecklistFragment inspectionChecklistFragment) {
            }
        }

        /**
         * A summary page gets a new booking model, not the one the booking page used. Any state
         * shared between the two screens must travel through the prefs or the shared providers,
         * not through this model.
         */
        private final class InspectionBookingSummaryPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
            private final InspectionBookingSummaryPage seedInstance;

            private InspectionBookingSummaryPageSubcomponentImpl(InspectionBookingSummaryPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private InspectionBookingConverter getInspectionBookingConverter() {
                return new InspectionBookingConverter(
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingGateway getInspectionBookingGateway() {
                return new InspectionBookingGateway(
                        apiServiceProvider.get(),
                        getInspectionBookingConverter(),
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingPrefs getInspectionBookingPrefs() {
                return new InspectionBookingPrefs(
                        application
                );
            }

            private InspectionBookingModel getInspectionBookingModel() {
                return new InspectionBookingModel(
                        getFileUtils(),
                        getInspectionBookingGateway(),
                        getInspectionBookingPrefs(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            /**
             * The argument order here (view, converter, model) differs from InspectionsPresenter
             * (view, model, converter). Keep it matched to the constructor when editing.
             */
            private InspectionBookingSummaryPresenter getInspectionBookingSummaryPresenter() {
                return new InspectionBookingSummaryPresenter(
                        seedInstance,
                        getInspectionBookingConverter(),
                        getInspectionBookingModel()
                );
            }

            @Override
            public void inject(InspectionBookingSummaryPage inspectionBookingSummaryPage) {
                injectInspectionBookingSummaryPage(inspectionBookingSummaryPage);
            }

            private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(InspectionBookingSummaryPage instance) {
                InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, getInspectionBookingSummaryPresenter());
                return instance;
            }
        }

        /**
         * The booking presenter receives ProfileManager twice: once directly and once inside the
         * model, both from the same provider.
         */
        private final class InspectionBookingPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
            private final InspectionBookingPage seedInstance;

            private InspectionBookingPageSubcomponentImpl(InspectionBookingPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private InspectionBookingConverter getInspectionBookingConverter() {
                return new InspectionBookingConverter(
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingGateway getInspectionBookingGateway() {
                return new InspectionBookingGateway(
                        apiServiceProvider.get(),
                        getInspectionBookingConverter(),
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingPrefs getInspectionBookingPrefs() {
                return new InspectionBookingPrefs(
                        application
                );
            }

            private InspectionBookingModel getInspectionBookingModel() {
                return new InspectionBookingModel(
                        getFileUtils(),
                        getInspectionBookingGateway(),
                        getInspectionBookingPrefs(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            private InspectionBookingPresenter getInspectionBookingPresenter() {
                return new InspectionBookingPresenter(
                        seedInstance,
                        getInspectionBookingModel(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            @Override
            public void inject(InspectionBookingPage inspectionBookingPage) {
                injectInspectionBookingPage(inspectionBookingPage);
            }

            private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
                InspectionBookingPage_MembersInjector.injectPresenter(instance, getInspectionBookingPresenter());
                return instance;
            }
        }

        /**
         * The dialog keeps no reference to itself. Only its fields manager is injected, and that
         * happens when inject() is called.
         */
        private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
            private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(ChatSuggestFieldsBottomDialogFragment instance) {
            }

            @Override
            public void inject(ChatSuggestFieldsBottomDialogFragment chatSuggestFieldsBottomDialogFragment) {
                injectChatSuggestFieldsBottomDialogFragment(chatSuggestFieldsBottomDialogFragment);
            }

            private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(ChatSuggestFieldsBottomDialogFragment instance) {
                ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, getFieldsManager());
                return instance;
            }
        }

        /**
         * Nothing is injected into this fragment, so inject() is a no-op.
         */
        private final class AuctionsFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
            private AuctionsFragmentSubcomponentImpl(AuctionsFragment instance) {
            }

            @Override
            public void inject(AuctionsFragment auctionsFragment) {
            }
        }

        /**
         * Nothing is injected into this fragment either, so inject() is also a no-op.
         */
        private final class FiltersFragmentSubcomponentImpl implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
            private FiltersFragmentSubcomponentImpl(FiltersFragment instance) {
            }

            @Override
            public void inject(FiltersFragment filtersFragment) {
            }
        }

        private final class AdvertsFragmentSubcomponentImpl implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
            private AdvertsFragmentSubcomponentImpl(AdvertsFragment instance) {
            }

            @Override
            public void inject(AdvertsFragment advertsFragment) {
                injectAdvertsFragment(advertsFragment);
            }

            /**
             * Receives gsonProvider's value directly, not the provideGsonProvider Gson used by the
             * auction and inspection classes. The two can differ if their bindings differ.
             */
            private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
                AdvertsFragment_MembersInjector.injectGson(instance, gsonProvider.get());
                return instance;
            }
        }

        /**
         * Builds the leads gateway, cache and model for the advert leads page. The cache is tied
         * to the Application context.
         */
        private final class AdvertLeadsPageSubcomponentImpl implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
            private final AdvertLeadsPage seedInstance;

            private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private LeadsGateway getLeadsGateway() {
                return new LeadsGateway(apiServiceProvider.get());
            }

            private LeadsCache getLeadsCache() {
                return new LeadsCache(application);
            }

            /**
             * Each call returns a fresh gateway and a fresh cache. Any data the cache holds in
             * memory is not shared between calls.
             */
            private LeadsModel getLeadsModel() {
                return new LeadsModel(getLeadsGateway(), getLeadsCache());
            }

      @Override
      public void inject(AdvertLeadsPage page) {
        injectAdvertLeadsPage(page);
      }

      // Uses the component-level leads model
      private AdvertLeadsPresenter getAdvertLeadsPresenter() {
        return new AdvertLeadsPresenter(seedInstance, getLeadsModel());
      }

      private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage instance) {
        AdvertLeadsPage_MembersInjector.injectPresenter(instance, getAdvertLeadsPresenter());
        return instance;
      }
        }

        /**
         * Each builder below follows the same contract: seedInstance() must be called with a
         * non-null screen before build(), or build() throws.
         */
        private final class AuctionVerifyDocsPageSubcomponentBuilder extends PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder {
            private AuctionVerifyDocsPage seedInstance;

            @Override
            public void seedInstance(AuctionVerifyDocsPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AuctionVerifyDocsPage.class);
                return new AuctionVerifyDocsPageSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionsPageSubcomponentBuilder extends PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder {
            private InspectionsPage seedInstance;

            @Override
            public void seedInstance(InspectionsPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionsPage.class);
                return new InspectionsPageSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionChecklistFragmentSubcomponentBuilder extends PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder {
            private InspectionChecklistFragment seedInstance;

            @Override
            public void seedInstance(InspectionChecklistFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionChecklistFragment.class);
                return new InspectionChecklistFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionBookingSummaryPageSubcomponentBuilder extends PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder {
            private InspectionBookingSummaryPage seedInstance;

            @Override
            public void seedInstance(InspectionBookingSummaryPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingSummaryPage.class);
                return new InspectionBookingSummaryPageSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionBookingPageSubcomponentBuilder extends PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder {
            private InspectionBookingPage seedInstance;

            @Override
            public void seedInstance(InspectionBookingPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingPage.class);
                return new InspectionBookingPageSubcomponentImpl(seedInstance);
            }
        }

        private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder extends PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder {
            private ChatSuggestFieldsBottomDialogFragment seedInstance;

            @Override
            public void seedInstance(ChatSuggestFieldsBottomDialogFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, ChatSuggestFieldsBottomDialogFragment.class);
                return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AuctionsFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder {
            private AuctionsFragment seedInstance;

            @Override
            public void seedInstance(AuctionsFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AuctionsFragment.class);
                return new AuctionsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class FiltersFragmentSubcomponentBuilder extends PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder {
            private FiltersFragment seedInstance;

            @Override
            public void seedInstance(FiltersFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, FiltersFragment.class);
                return new FiltersFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AdvertsFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder {
            private AdvertsFragment seedInstance;

            @Override
            public void seedInstance(AdvertsFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AdvertsFragment.class);
                return new AdvertsFragmentSubcomponentImpl(seedInstance);
            }
        }

    /**
     * Builder for the advert leads page; seeding and build rules match the activity builder.
     */
    private final class AdvertLeadsPageSubcomponentBuilder
        extends PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder {
      private AdvertLeadsPage seedInstance;

      @Override
      public void seedInstance(AdvertLeadsPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLeadsPage.class);
        return new AdvertLeadsPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for the leads page; a page must be seeded before build.
     */
    private final class LeadsPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder {
      private LeadsPage seedInstance;

      @Override
      public void seedInstance(LeadsPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsPage.class);
        return new LeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class LeadsPageSubcomponentImpl
        implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      private final LeadsPage seedInstance;

      private LeadsPageSubcomponentImpl(LeadsPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(LeadsPage page) {
        injectLeadsPage(page);
      }

      private LeadsGateway getLeadsGateway() {
        // The API service is fetched from the provider on every call, and a fresh gateway wraps it
        // each time; the cast fixes the type the gateway constructor takes.
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        // The cache is given the application rather than the page, so it does not hold the page
        // itself.
        return new LeadsCache(application);
      }

      /**
       * Each call builds a new LeadsModel with its own gateway and cache, so no model or cache is
       * shared between presenters or between the leads pages.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsPresenter getLeadsPresenter() {
        // The presenter is bound to the seed page given to the builder, not to the page passed to
        // inject; the two are expected to be the same object.
        return new LeadsPresenter(seedInstance, getLeadsModel());
      }

      /**
       * The presenter is built first and then stored in the page, and the same page is returned.
       */
      private LeadsPage injectLeadsPage(LeadsPage instance) {
        LeadsPage_MembersInjector.injectPresenter(instance, getLeadsPresenter());
        return instance;
      }
    }

    /**
     * Builder for the leads handling page; a page must be seeded before build.
     */
    private final class LeadsHandlingPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder {
      private LeadsHandlingPage seedInstance;

      @Override
      public void seedInstance(LeadsHandlingPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsHandlingPage.class);
        return new LeadsHandlingPageSubcomponentImpl(seedInstance);
      }
    }

    private final class LeadsHandlingPageSubcomponentImpl
        implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
      private final LeadsHandlingPage seedInstance;

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(LeadsHandlingPage page) {
        injectLeadsHandlingPage(page);
      }

      /**
       * This repeats the LeadsPage wiring, so each handling presenter also gets its own gateway,
       * cache and model.
       */
      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsHandlingPresenter getLeadsHandlingPresenter() {
        // As with the leads page, the presenter is tied to the seed instance captured at build
        // time.
        return new LeadsHandlingPresenter(seedInstance, getLeadsModel());
      }

      private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage instance) {
        LeadsHandlingPage_MembersInjector.injectPresenter(instance, getLeadsHandlingPresenter());
        return instance;
      }
    }

    /**
     * Builder for the seller fragment; a non-null fragment is still required even though nothing
     * is injected.
     */
    private final class SellerFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder {
      private SellerFragment seedInstance;

      @Override
      public void seedInstance(SellerFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellerFragment.class);
        return new SellerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The seed fragment is accepted but not stored, since inject does nothing with it.
     */
    private final class SellerFragmentSubcomponentImpl
        implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
      private SellerFragmentSubcomponentImpl(SellerFragment seedInstance) {
      }

      // Nothing to inject into the seller fragment
      @Override
      public void inject(SellerFragment fragment) {
      }
    }
  }

  /**
   * Builder for the activity-scoped subcomponent; it must be seeded with exactly one non-null
   * activity before build.
   */
  private final class JijiActivitySubcomponentBuilder
      extends ActivityModule_MainActivity.JijiActivitySubcomponent.Builder {
    private JijiActivity seedInstance;

    @Override
    public void seedInstance(JijiActivity instance) {
      // Null is rejected at seeding time, so a later build never sees a null page from this path.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_MainActivity.JijiActivitySubcomponent build() {
      // build fails unless seedInstance was called first; each built subcomponent keeps its seed
      // for its whole life.
      Preconditions.checkBuilderRequirement(seedInstance, JijiActivity.class);
      return new JijiActivitySubcomponentImpl(seedInstance);
    }
  }
}
