/*
 * Turns a PageRequest into a newly built BasePage subclass. createPageForRequest first calls
 * request.shouldDownload(). If that returns true, it builds a NoConnectionPage whatever the
 * layout. Otherwise it compares the request's layout_2 integer with Android layout resource ids in
 * one if/else-if chain and builds the class paired with the id that matches. An id with no branch
 * also falls back to NoConnectionPage, and every result gets the request stored in its request
 * field before it is returned. The factory holds only the delegate given to its constructor, so
 * nothing in the factory changes from one call to the next.
 */
package ng.jiji.app.pages;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.navigation.IPageFactoryDelegate;
import ng.jiji.app.pages.agent.companies.view.AgentCompaniesPage;
import ng.jiji.app.pages.agent.companies_search.AgentSearchCompaniesPage;
import ng.jiji.app.pages.agent.company.view.AgentCompanyPage;
import ng.jiji.app.pages.agent.company_create_invoice.AgentCompanyCreateInvoicePage;
import ng.jiji.app.pages.agent.company_invoices.AgentCompanyInvoicesPage;
import ng.jiji.app.pages.agent.company_stats.AgentCompanyStatsPage;
import ng.jiji.app.pages.agent.postcompany.view.AgentAddCompanyPage;
import ng.jiji.app.pages.agent.reports.AgentKPIPackagesPage;
import ng.jiji.app.pages.agent.reports.AgentKPIProgressPage;
import ng.jiji.app.pages.agent.reports.AgentKPIQualityPollPage;
import ng.jiji.app.pages.agent.reports.AgentKPIReportPage;
import ng.jiji.app.pages.agent.reports.AgentKPISummaryPage;
import ng.jiji.app.pages.agent.reports.AgentKPITeamleadPage;
import ng.jiji.app.pages.agent.visit_companies.AgentCarCompaniesPage;
import ng.jiji.app.pages.agent.visit_company.AgentCarCompanyPage;
import ng.jiji.app.pages.agent.visit_company_events.AgentCarCompanyEventsPage;
import ng.jiji.app.pages.agent.visit_company_visits.AgentCarCompanyVisitsPage;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auth.ProfileSignInPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.blocked_user.submit_docs.SubmitDocumentsPageV2;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.info.WebActionPage;
import ng.jiji.app.pages.info.WebLinkedPage;
import ng.jiji.app.pages.info.hiring.views.HiringPage;
import ng.jiji.app.pages.lists.PushRecommendationsPage;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdsListPage;
import ng.jiji.app.pages.lists.landing.LandingPage;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.received.ReceivedOpinionsPage;
import ng.jiji.app.pages.opinions.seller.SellerOpinionsPage;
import ng.jiji.app.pages.opinions.sent.SentOpinionsPage;
import ng.jiji.app.pages.post_ad_guides.views.PostAdGuidesPage;
import ng.jiji.app.pages.premium.PremiumWebPage;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage;
import ng.jiji.app.pages.premium.packages.PostAdPackagesPage;
import ng.jiji.app.pages.premium.packages.RecommendedPackagesPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.profile.delivery.DeliveryCreateOrderPage;
import ng.jiji.app.pages.profile.delivery_old.OrdersPage;
import ng.jiji.app.pages.profile.delivery_orders.DeliveryOrderPage;
import ng.jiji.app.pages.profile.delivery_orders.DeliveryOrdersPage;
import ng.jiji.app.pages.profile.invite_friends.ProfileInviteFriendsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.make_money.MakeMoneyPage;
import ng.jiji.app.pages.profile.move_booster.MyAdsBoostersPage;
import ng.jiji.app.pages.profile.notifications.GuestNotificationsPage;
import ng.jiji.app.pages.profile.notifications.NotificationsPage;
import ng.jiji.app.pages.profile.notifications.group.GroupNotificationsPage;
import ng.jiji.app.pages.profile.profile.ProfileHomePageV2;
import ng.jiji.app.pages.profile.profile_stats.ProfileStatsPage;
import ng.jiji.app.pages.report_abuse.ReportAbusePage;
import ng.jiji.app.pages.settings.change_password.UserSettingsChangePasswordPageV2;
import ng.jiji.app.pages.settings.chat_settings.UserSettingsChatPageV2;
import ng.jiji.app.pages.settings.company_settings.CompanySettingsFragment;
import ng.jiji.app.pages.settings.delete_user.UserDeleteAccountPageV2;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.pages.settings.forgot_password.UserForgotPasswordPageV2;
import ng.jiji.app.pages.settings.toggle_notifications.UserSettingsNotificationsPageV2;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.payment.PaymentFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.business_details.BusinessDetailsFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;

/**
 * Implements IPageFactory with one creation method. The class is final, so the pairing of layouts
 * to pages can only change by editing the chain in createPageForRequest, not by subclassing this
 * factory.
 */
public final class PageFactory implements IPageFactory {

	/**
	 * Delegate supplied by whoever builds the factory. It is final and assigned only in the
	 * constructor, so it stays the same object for the factory's whole life.
	 */
	private final IPageFactoryDelegate manager;

	/**
	 * Stores the given delegate as it is, with no null check, so a null argument is accepted and
	 * kept.
	 */
	public PageFactory(final IPageFactoryDelegate manager) {
		this.manager = manager;
	}

	/**
	 * Builds a new page for one request. The request must be non-null, because the first step
	 * calls request.shouldDownload() and a null reference would throw NullPointerException there.
	 * The method never returns null: every path, the final else included, constructs a page before
	 * the shared assignment at the end.
	 */
	@Override
	public BasePage createPageForRequest(final PageRequest request) {

		// Declared without an initial value. Java's definite-assignment rule then stops
		// compilation if any branch of the chain leaves it unassigned, which is what keeps the
		// return value non-null.
		BasePage result;

		// Tested before any layout comparison, so it wins over all of them. When shouldDownload()
		// returns true, layout_2 is never read.
		if (request.shouldDownload()) {
			// Example: a request whose layout_2 equals R.layout.fragment_chat still gets a
			// NoConnectionPage here if shouldDownload() is true. The request is attached to this
			// page at the end, as with every other result.
			result = new NoConnectionPage();

		} else if (request.layout_2 == R.layout.fragment_auction_submit_doc) {
			// From here on, each branch compares layout_2 with one generated R.layout id using ==,
			// which is plain int equality. Android gives every layout file its own id, so at most
			// one branch can match. The order of the branches changes only how many comparisons
			// run before the match, not which page is picked.
			result = new AuctionSubmitDocPage();

		} else if (request.layout_2 == R.layout.fragment_auction_sign_agreement) {
			result = new AuctionSignAgreementPage();

		} else if (request.layout_2 == R.layout.fragment_auction_verify_docs) {
			result = new AuctionVerifyDocsPage();

		} else if (request.layout_2 == R.layout.fragment_auction) {
			// Matched by exact id, so fragment_auction being tested after
			// fragment_auction_submit_doc, fragment_auction_sign_agreement and
			// fragment_auction_verify_docs is not needed for it to work. Layout names that share a
			// prefix never hide one another in this chain.
			result = new AuctionFragment();

		} else if (request.layout_2 == R.layout.fragment_feedback_appeal_page) {
			result = new FeedbackAppealPage();

		} else if (request.layout_2 == R.layout.fragment_inspection_booking) {
			result = new InspectionBookingPage();

		} else if (request.layout_2 == R.layout.fragment_inspections) {
			result = new InspectionsPage();

		} else if (request.layout_2 == R.layout.fragment_inspection_booking_summary) {
			// fragment_inspection_booking and fragment_inspection_booking_summary are different
			// ids, so each reaches only its own class however the two branches are ordered.
			result = new InspectionBookingSummaryPage();

		} else if (request.layout_2 == R.layout.fragment_inspection_checklist) {
			result = new InspectionChecklistFragment();

		} else if (request.layout_2 == R.layout.fragment_leads_page) {
			result = new LeadsPage();

		} else if (request.layout_2 == R.layout.fragment_advert_leads) {
			result = new AdvertLeadsPage();

		} else if (request.layout_2 == R.layout.fragment_leads_handling_page) {
			result = new LeadsHandlingPage();

		} else if (request.layout_2 == R.layout.fragment_invite_friends) {
			result = new ProfileInviteFriendsPage();

		} else if (request.layout_2 == R.layout.fragment_recharge_balance) {
			result = new RechargeBalanceFragment();

		} else if (request.layout_2 == R.layout.fragment_delete_account_v2) {
			result = new UserDeleteAccountPageV2();

		} else if (request.layout_2 == R.layout.fragment_post_ad_packages) {
			result = new PostAdPackagesPage();

		} else if (request.layout_2 == R.layout.fragment_premium_packages) {
			// fragment_premium_packages produces RecommendedPackagesPage. Nothing checks that a
			// layout and its class agree, so renaming either one means updating this branch by
			// hand.
			result = new RecommendedPackagesPage();

		} else if (request.layout_2 == R.layout.fragment_delivery) {
			result = new DeliveryCreateOrderPage();

		} else if (request.layout_2 == R.layout.fragment_delivery_orders) {
			result = new DeliveryOrdersPage();

		} else if (request.layout_2 == R.layout.fragment_delivery_order) {
			result = new DeliveryOrderPage();

		} else if (request.layout_2 == R.layout.fragment_delivery_home) {
			// fragment_delivery_home maps to OrdersPage from the delivery_old package, while
			// fragment_delivery above maps to DeliveryCreateOrderPage. The pairing is defined only
			// by this chain, so a layout's name does not tell you which class it produces.
			result = new OrdersPage();

		} else if (request.layout_2 == R.layout.fragment_leave_feedback) {
			result = new LeaveFeedbackFragment();

		} else if (request.layout_2 == R.layout.fragment_seller_opinions) {
			result = new SellerOpinionsPage();

		} else if (request.layout_2 == R.layout.fragment_received_opinions) {
			result = new ReceivedOpinionsPage();

		} else if (request.layout_2 == R.layout.fragment_sent_opinions) {
			result = new SentOpinionsPage();

		} else if (request.layout_2 == R.layout.fragment_home) {
			// Each branch calls the no-argument constructor, and nothing is cached. Two requests
			// for fragment_home therefore return two separate HomeFragment objects.
			result = new HomeFragment();

		} else if (request.layout_2 == R.layout.fragment_subcategories) {
			result = new SubCategoriesFragment();

		} else if (request.layout_2 == R.layout.fragment_lp_ads) {
			// fragment_lp_ads gives LandingPage from the lists package, while fragment_landing
			// further down gives LandingFragment. Each id selects only its own class.
			result = new LandingPage();

		} else if (request.layout_2 == R.layout.fragment_profile_home_v2) {
			result = new ProfileHomePageV2();

		} else if (request.layout_2 == R.layout.fragment_make_money) {
			result = new MakeMoneyPage();

		} else if (request.layout_2 == R.layout.fragment_adverts) {
			result = new AdvertsFragment();

		} else if (request.layout_2 == R.layout.fragment_filters) {
			result = new FiltersFragment();

		} else if (request.layout_2 == R.layout.fragment_advert) {
			result = new AdvertFragment();

		} else if (request.layout_2 == R.layout.fragment_my_ads) {
			result = new MyAdsFragment();

		} else if (request.layout_2 == R.layout.fragment_business_details) {
			result = new BusinessDetailsFragment();

		} else if (request.layout_2 == R.layout.fragment_dark_mode) {
			result = new DarkModeFragment();

		} else if (request.layout_2 == R.layout.fragment_recently_viewed) {
			result = new RecentlyViewedFragment();

		} else if (request.layout_2 == R.layout.fragment_business_company) {
			result = new BusinessCompanyFragment();

		} else if (request.layout_2 == R.layout.fragment_settings_stores) {
			result = new StoresFragment();

		} else if (request.layout_2 == R.layout.fragment_settings_store) {
			result = new StoreFragment();

		} else if (request.layout_2 == R.layout.fragment_select_delivery_options) {
			result = new SelectDeliveryOptionsFragment();

		} else if (request.layout_2 == R.layout.fragment_settings_delivery_options) {
			result = new DeliveryOptionsFragment();

		} else if (request.layout_2 == R.layout.fragment_settings_delivery_option) {
			result = new DeliveryOptionFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_numbers) {
			result = new PhoneNumbersFragment();

		} else if (request.layout_2 == R.layout.fragment_bulk_prices) {
			result = new BulkPricesFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_change_variants) {
			result = new PhoneChangeVariantsFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_add_confirm_sms) {
			// Several phone-number layouts are tested one after another, each against its own id.
			// A request for fragment_phone_add still reaches PhoneAddFragment below even though
			// fragment_phone_add_confirm_sms is checked first.
			result = new PhoneAddConfirmSmsFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_add) {
			result = new PhoneAddFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_change) {
			result = new PhoneChangeFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_change_confirm_call) {
			result = new PhoneChangeConfirmCallFragment();

		} else if (request.layout_2 == R.layout.fragment_phone_confirm) {
			result = new PhoneConfirmFragment();

		} else if (request.layout_2 == R.layout.fragment_user_settings_company_v2) {
			// fragment_user_settings_company_v2 produces CompanySettingsFragment, while the
			// neighbouring _v2 settings layouts produce classes ending in PageV2. The layout name
			// does not fix the class name.
			result = new CompanySettingsFragment();

		} else if (request.layout_2 == R.layout.fragment_user_settings_change_pw_v2) {
			result = new UserSettingsChangePasswordPageV2();

		} else if (request.layout_2 == R.layout.fragment_user_settings_v2) {
			result = new UserSettingsPageV2();

		} else if (request.layout_2 == R.layout.fragment_settings) {
			result = new SettingsFragment();

		} else if (request.layout_2 == R.layout.fragment_auction_info) {
			result = new AuctionInfoFragment();

		} else if (request.layout_2 == R.layout.fragment_user_chats) {
			result = new ChatsFragment();

		} else if (request.layout_2 == R.layout.fragment_user_notifications) {
			result = new NotificationsPage();

		} else if (request.layout_2 == R.layout.fragment_chat) {
			// Worked example: shouldDownload() is false and layout_2 equals
			// R.layout.fragment_chat. Every comparison above fails and this one succeeds, so
			// result becomes a new ChatFragment. The remaining branches are skipped, and the
			// method attaches the request and returns it.
			result = new ChatFragment();

		} else if (request.layout_2 == R.layout.fragment_signin_new) {
			result = new ProfileSignInPage();

		} else if (request.layout_2 == R.layout.fragment_seller) {
			result = new SellerFragment();

		} else if (request.layout_2 == R.layout.fragment_about) {
			result = new AboutFragment();

		} else if (request.layout_2 == R.layout.fragment_free_evaluation) {
			result = new FreeEvaluationFragment();

		} else if (request.layout_2 == R.layout.fragment_check_connection) {
			result = new CheckConnectionFragment();

		} else if (request.layout_2 == R.layout.fragment_sign_up) {
			result = new SignUpFragment();

		} else if (request.layout_2 == R.layout.fragment_user_blocked) {
			result = new UserBlockedFragment();

		} else if (request.layout_2 == R.layout.fragment_kyc_form) {
			result = new KycFormFragment();

		} else if (request.layout_2 == R.layout.fragment_kyc_photo_picker) {
			result = new KycCaptureIDPhotoFragment();

		} else if (request.layout_2 == R.layout.fragment_kyc_selfie_review) {
			result = new KycSelfieReviewFragment();

		} else if (request.layout_2 == R.layout.fragment_kyc_form_submit) {
			result = new KycFormSubmitFragment();

		} else if (request.layout_2 == R.layout.fragment_user_duplicate) {
			result = new UserDuplicateFragment();

		} else if (request.layout_2 == R.layout.fragment_submit_documents_v2) {
			result = new SubmitDocumentsPageV2();

		} else if (request.layout_2 == R.layout.fragment_abuse) {
			result = new ReportAbusePage();

		} else if (request.layout_2 == R.layout.fragment_balance_history) {
			// fragment_balance_history is listed before fragment_balance. Because the test is
			// exact id equality, a request for fragment_balance still falls through to
			// BalanceFragment on the next branch.
			result = new BalanceHistoryPage();

		} else if (request.layout_2 == R.layout.fragment_balance) {
			result = new BalanceFragment();

		} else if (request.layout_2 == R.layout.fragment_group_notifications) {
			result = new GroupNotificationsPage();

		} else if (request.layout_2 == R.layout.fragment_push_recommendations) {
			result = new PushRecommendationsPage();

		} else if (request.layout_2 == R.layout.fragment_profile_stats) {
			result = new ProfileStatsPage();

		} else if (request.layout_2 == R.layout.fragment_agent_companies) {
			result = new AgentCompaniesPage();

		} else if (request.layout_2 == R.layout.fragment_agent_add_company) {
			result = new AgentAddCompanyPage();

		} else if (request.layout_2 == R.layout.fragment_agent_search) {
			result = new AgentSearchCompaniesPage();

		} else if (request.layout_2 == R.layout.fragment_agent_company) {
			result = new AgentCompanyPage();

		} else if (request.layout_2 == R.layout.fragment_agent_car_companies) {
			result = new AgentCarCompaniesPage();

		} else if (request.layout_2 == R.layout.fragment_agent_car_company) {
			result = new AgentCarCompanyPage();

		} else if (request.layout_2 == R.layout.fragment_agent_car_company_events) {
			result = new AgentCarCompanyEventsPage();

		} else if (request.layout_2 == R.layout.fragment_agent_car_company_visits) {
			result = new AgentCarCompanyVisitsPage();

		} else if (request.layout_2 == R.layout.fragment_payment) {
			result = new PaymentFragment();

		} else if (request.layout_2 == R.layout.fragment_user_buy_web) {
			// fragment_user_buy_web maps to WebPaymentPage. A caller wanting this page must put
			// that exact id in layout_2, since no other id reaches this class.
			result = new WebPaymentPage();

		} else if (request.layout_2 == R.layout.fragment_pay_cash) {
			result = new PayCashPage();

		} else if (request.layout_2 == R.layout.fragment_agent_kpi_progress) {
			result = new AgentKPIProgressPage();

		} else if (request.layout_2 == R.layout.fragment_agent_kpi_team) {
			result = new AgentKPITeamleadPage();

		} else if (request.layout_2 == R.layout.fragment_agent_kpi_report) {
			result = new AgentKPIReportPage();

		} else if (request.layout_2 == R.layout.fragment_agent_kpi_summary) {
			result = new AgentKPISummaryPage();

		} else if (request.layout_2 == R.layout.fragment_agent_kpi_quality_poll) {
			result = new AgentKPIQualityPollPage();

		} else if (request.layout_2 == R.layout.fragment_agent_kpi_packages) {
			result = new AgentKPIPackagesPage();

		} else if (request.layout_2 == R.layout.fragment_notifications) {
			// fragment_notifications selects GuestNotificationsPage, while
			// fragment_user_notifications earlier selects NotificationsPage. Which of the two is
			// built depends only on the id the caller placed in layout_2.
			result = new GuestNotificationsPage();

		} else if (request.layout_2 == R.layout.fragment_faq) {
			result = new FaqFragment();

		} else if (request.layout_2 == R.layout.fragment_search) {
			result = new SearchFragment();

		} else if (request.layout_2 == R.layout.fragment_auctions_notify) {
			result = new AuctionsNotifyFragment();

		} else if (request.layout_2 == R.layout.fragment_followers) {
			result = new FollowersFragment();

		} else if (request.layout_2 == R.layout.fragment_agent_company_invoices) {
			result = new AgentCompanyInvoicesPage();

		} else if (request.layout_2 == R.layout.fragment_email) {
			result = new EmailFragment();

		} else if (request.layout_2 == R.layout.fragment_email_change) {
			result = new EmailChangeFragment();

		} else if (request.layout_2 == R.layout.fragment_whats_app_settings) {
			result = new WhatsAppSettingsFragment();

		} else if (request.layout_2 == R.layout.fragment_saved) {
			result = new SavedFragment();

		} else if (request.layout_2 == R.layout.fragment_agent_company_create_invoice) {
			result = new AgentCompanyCreateInvoicePage();

		} else if (request.layout_2 == R.layout.fragment_agent_company_stats) {
			result = new AgentCompanyStatsPage();

		} else if (request.layout_2 == R.layout.fragment_premium_web_page) {
			result = new PremiumWebPage();

		} else if (request.layout_2 == R.layout.fragment_web_action) {
			result = new WebActionPage();

		} else if (request.layout_2 == R.layout.fragment_web_listing) {
			// fragment_web_listing produces WebLinkedPage, and the plain fragment_web branch next
			// produces WebFragment. The three web-related ids here each give a different class.
			result = new WebLinkedPage();

		} else if (request.layout_2 == R.layout.fragment_web) {
			result = new WebFragment();

		} else if (request.layout_2 == R.layout.fragment_landing) {
			result = new LandingFragment();

		} else if (request.layout_2 == R.layout.fragment_landing_discount) {
			result = new LandingDiscountFragment();

		} else if (request.layout_2 == R.layout.fragment_similar) {
			result = new SimilarFragment();

		} else if (request.layout_2 == R.layout.fragment_manage_notifications_v2) {
			result = new UserSettingsNotificationsPageV2();

		} else if (request.layout_2 == R.layout.fragment_user_settings_chat_v2) {
			result = new UserSettingsChatPageV2();

		} else if (request.layout_2 == R.layout.fragment_feedback_settings) {
			result = new FeedbackSettingsFragment();

		} else if (request.layout_2 == R.layout.fragment_dynamic_ads) {
			result = new DynamicAdsListPage();

		} else if (request.layout_2 == R.layout.fragment_post_ad) {
			result = new PostAdFragment();

		} else if (request.layout_2 == R.layout.fragment_post_ad_guides) {
			result = new PostAdGuidesPage();

		} else if (request.layout_2 == R.layout.fragment_user_forgot_password_v2) {
			result = new UserForgotPasswordPageV2();

		} else if (request.layout_2 == R.layout.fragment_hiring_jiji) {
			result = new HiringPage();

		} else if (request.layout_2 == R.layout.fragment_my_ads_boosters) {
			result = new MyAdsBoostersPage();

		} else if (request.layout_2 == R.layout.fragment_signin_otp) {
			result = new AuthOtpPage();

		} else if (request.layout_2 == R.layout.fragment_auctions) {
			// fragment_auctions gives AuctionsFragment here, while fragment_auction gives
			// AuctionFragment near the top of the chain. A one-letter difference in the requested
			// layout changes the page type.
			result = new AuctionsFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales) {
			// Each pro-sales layout that follows maps to its own class. An unlisted pro-sales id
			// does not reach ProSalesFragment; it goes to the final else instead.
			result = new ProSalesFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_bid) {
			result = new ProSalesBidFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_daily_budget) {
			result = new ProSalesDailyBudgetFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_steps) {
			result = new ProSalesStepsFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_guides) {
			result = new ProSalesGuidesFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_tips) {
			result = new ProSalesTipsFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_ads) {
			result = new ProSalesAdsFragment();

		} else if (request.layout_2 == R.layout.fragment_pro_sales_advert) {
			result = new ProSalesAdFragment();

		} else if (request.layout_2 == R.layout.fragment_advert_loan) {
			result = new AdvertLoanFragment();

		} else if (request.layout_2 == R.layout.fragment_single_select) {
			result = new SingleSelectFragment();

		} else if (request.layout_2 == R.layout.fragment_sell_online) {
			result = new SellOnlineFragment();

		} else if (request.layout_2 == R.layout.fragment_discount) {
			result = new DiscountFragment();

		} else if (request.layout_2 == R.layout.fragment_discount_ads) {
			result = new DiscountAdsFragment();

		} else if (request.layout_2 == R.layout.fragment_discount_tips) {
			result = new DiscountTipsFragment();

		} else if (request.layout_2 == R.layout.fragment_discount_steps) {
			result = new DiscountStepsFragment();

		} else if (request.layout_2 == R.layout.fragment_adult_confirmation) {
			result = new AdultConfirmationFragment();

		} else if (request.layout_2 == R.layout.fragment_gallery) {
			// fragment_gallery, fragment_auction_gallery and fragment_advert_gallery give three
			// different gallery classes. The generic GalleryFragment is not a default for the
			// other two ids.
			result = new GalleryFragment();

		} else if (request.layout_2 == R.layout.fragment_auction_gallery) {
			result = new AuctionGalleryFragment();

		} else if (request.layout_2 == R.layout.fragment_advert_gallery) {
			result = new AdvertGalleryFragment();

		} else if (request.layout_2 == R.layout.fragment_region) {
			result = new RegionFragment();

		} else if (request.layout_2 == R.layout.fragment_fb_video) {
			result = new FbVideoFragment();

		} else if (request.layout_2 == R.layout.fragment_biz_loan) {
			// Last explicit mapping. A new page type needs its own else-if before the final else,
			// together with an import for its class, or requests for its layout will get a
			// NoConnectionPage.
			result = new BizLoanFragment();

		} else {
			// Fallback for any layout_2 that no branch matched, such as 0 or the id of a layout
			// not listed above. It builds the same class as the shouldDownload() case, so a caller
			// looking only at the returned type cannot tell those two cases apart.
			result = new NoConnectionPage();
		}


		// Runs on every path, the download case and the fallback included. Each returned page
		// therefore carries the same PageRequest object it was built from, set after its
		// constructor has finished.
		result.request = request;

		// Returns the new page typed as BasePage. A caller that needs the concrete class must
		// cast, and the right cast follows from the layout_2 value and the branches above.
		return result;
	}
}
