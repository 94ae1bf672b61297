/*
 * Shows one advert as a vertical list: section rows built by a view factory become adapter
 * headers, the related ads become list items, and a show-more button sits in the footer.
 * onViewCreated hands the request, saved state and arguments to the presenter, binds the list,
 * then calls present(); the presenter answers through the show* methods, which reach single
 * sections through views.update by AdSection key and holder class. Image loaders are resumed in
 * onStart and emptied in onStop, presenter state is written into the request on pause and before
 * login redirects, and onDetach drops every held reference. Clicks are routed by view id in
 * onClick, and newInstance picks the owner or seller subclass.
 */
package ng.jiji.app.pages.advert.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.crashlytics.android.Crashlytics;

import java.util.List;
import java.util.Set;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.AdvertSimilarsAdapter;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.ad_buttons.AdButtonType;
import ng.jiji.app.common.entities.badge.PremiumBadgeParams;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fields.quickmessages.QuickMessageHandler;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IAdvertRelatedAdsView;
import ng.jiji.app.pages.advert.presenters.BaseAdvertPresenter;
import ng.jiji.app.pages.advert.presenters.BaseAdvertRelatedAdsPresenter;
import ng.jiji.app.pages.advert.sections.AdBuyerAttentionViewHolder;
import ng.jiji.app.pages.advert.sections.AdSellerContactButtonsViewHolder;
import ng.jiji.app.pages.advert.sections.AdSellerInfoViewHolder;
import ng.jiji.app.pages.advert.sections.AdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.IAdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.IMapViewDelegate;
import ng.jiji.app.pages.advert.sections.InpageChatViewHolder;
import ng.jiji.app.pages.advert.sections.ListHeadingViewHolder;
import ng.jiji.app.pages.advert.sections.ReportAdViewHolder;
import ng.jiji.app.pages.advert.sections.ShowMoreAdsButtonViewHolder;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPresenter;
import ng.jiji.app.presentation.PresentationAnimation;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.files.MimeType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared base for the owner's and the seller's advert pages; subclasses supply presenter() and
 * showPopupWithAction, while this class turns presenter output into section views and list items.
 */
public abstract class BaseAdvertPage extends BaseLazyAdvertListPage implements IAdvertRelatedAdsView, IMapViewDelegate {

	/**
	 * Argument keys written by newInstance; the category keys are only present when the matching
	 * id is positive.
	 */
	public static final String CATEGORY = "category";
	public static final String REFERRAL = "referral";
	public static final String SUB_CATEGORY = "subcategory";

	/**
	 * Request code for the image preview activity; onModalActivityResult consumes its result
	 * without passing it to the base class.
	 */
	private static final int PREVIEW_IMAGES_REQUEST_CODE = 6567;

	/**
	 * Kept so showAdvertBlocks can attach the gallery header as the accurate-scroll target and
	 * onDetach can unhook all three listeners.
	 */
	protected EndlessLinearOnScrollListener scrollListener;

	/**
	 * Field copy of the presenter, used directly by several click branches and by the quick
	 * message callback, while most code calls presenter(); onDetach detaches and nulls it.
	 */
	protected BaseAdvertRelatedAdsPresenter<? extends IAdvertRelatedAdsView> presenter;

	/**
	 * Set by createFooterView and later given its button title by showNoMoreAds.
	 */
	protected ShowMoreAdsButtonViewHolder footer;
	/**
	 * Section holders of the advert now shown; cleared and rebuilt by showAdvertBlocks, and its
	 * main gallery holder is read by the lifecycle and image methods.
	 */
	protected final AdvertSectionViewList views = new AdvertSectionViewList();
	/**
	 * Runnable returned by the demo scroll presentation; it is only cleared in onDetach.
	 */
	private Runnable demoAnimation;
	private AdvertListContactsManager adContactsManager;
	private QuickMessageHandler quickMessageHandler;

	public BaseAdvertPage() {
		super();
		// Replaces the base page's layout with the advert layout before any view is inflated.
		layout_2 = R.layout.fragment_ad;
	}

	@Override
	public AdvertListContactsManager getAdContactsManager() {
		// Created on first use and kept for the page's life, so viewed-advert tracking and contact
		// actions share one manager.
		if (adContactsManager == null) {
			adContactsManager = new AdvertListContactsManager(this);
		}
		return adContactsManager;
	}

	/**
	 * Example: newInstance(5, 0, 12, false, refs) gives a SellerAdvertPage with id 5 and category
	 * 12, and no subcategory key, because 0 fails the positive check.
	 */
	public static BaseAdvertPage newInstance(int id, int adSubCategoryId, int adCategoryId, boolean isMine, String[] referrers) {
		BaseAdvertPage fragment;

		if (isMine) {
			fragment = new MyAdvertPage();
		}
		else {
			fragment = new SellerAdvertPage();
		}

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);

		if (adCategoryId > 0) {
			bundle.putInt(CATEGORY, adCategoryId);
		}
		if (adSubCategoryId > 0) {
			bundle.putInt(SUB_CATEGORY, adSubCategoryId);
		}

		// Referrers are stored as given, including null.
		bundle.putStringArray(REFERRAL, referrers);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The presenter needs its data before binding, and present() comes after bindSubviews
		// because its show* callbacks write into the list and adapter that binding creates.
		presenter().setInitialData(request, savedInstanceState, getArguments());

		bindSubviews(view);

		presenter().present();

		// Runs after present() so the restore acts on the list as present() left it.
		restoreScrollPosition();
	}

	// <editor-fold defaultstate="collapsed" desc="Setup subviews">
	@Override
	protected AdvertAdapter createAdapter() {
		return new AdvertSimilarsAdapter(getContext(), this);
	}

	@Override
	protected void setupHeaders() {
		// Leftover headers are removed here; showAdvertBlocks installs the section headers once
		// the advert is known.
		adapter.removeHeaders();
		// headers will be set later
	}

	@Override
	protected void setupFooters() {
		// The show-more footer is added before the base implementation adds any footers of its
		// own.
		adapter.addFooter(createFooterView());
		super.setupFooters();
	}

	protected ShowMoreAdsButtonViewHolder createFooterView() {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated against the list with attachToRoot false, so the adapter decides when the view
		// is attached.
		final View v = inflater.inflate(ShowMoreAdsButtonViewHolder.LAYOUT, list, false);
		footer = new ShowMoreAdsButtonViewHolder(v, this);
		return footer;
	}

	@Override
	protected LinearLayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public void bindSubviews(View contentView) {
		// The base binding runs first, because initList and the animator tweak below rely on the
		// list it sets up.
		super.bindSubviews(contentView);
		// init list
		initList();

		// fix items blinking on update
		final RecyclerView.ItemAnimator animator = list.getItemAnimator();
		if (animator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
		}
	}

	@Override
	public void updatePageTitle() {
		// Rebuilding the top bar refreshes the title and the favourite star together.
		setupTopBar(callbacks.topbar());
	}

	@Override
	protected void setupAdapter() {
		super.setupAdapter();
		// Sponsored ads are attached only after the base adapter setup, taking the app's default
		// pool for advert pages.
		setupSponsoredAds();
	}

	protected void setupSponsoredAds() {
		adapter().setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForAdvert());
	}

	@Override
	protected PausableScrollListener createScrollListener() {
		// The page is both the lazy-load listener, reached through onScrolledToEnd, and the
		// significant-motion listener.
		scrollListener = new EndlessLinearOnScrollListener(layoutManager)
				.withLazyLoadListener(this)
				.withSignificantMotionListener(this);
		return scrollListener;
	}

	@Override
	protected BaseItemAnimator createItemAnimator() {
		return null;
	}
	// </editor-fold>

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_advert;
	}

	@Override
	public void onPause() {
		// State goes into the request before the base pause, so it is saved while the presenter is
		// still fully set up.
		presenter().saveStateToRequest(request);

		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each loader is resumed in its own try, so a failure in the list loader does not stop the
		// gallery loader from resuming.
		try {
			adapter().getImageLoader().resume();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The gallery holder exists only after showAdvertBlocks has built the sections.
			if (views.main != null) {
				ImagePagerAdapter imagePagerAdapter = views.main.getImagesAdapter();
				if (imagePagerAdapter != null) {
					imagePagerAdapter.getImageLoader().resume();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// release image memory while the page is not visible
		try {
			// The list loader also stops its running tasks, while the gallery loader below only
			// drops its cached memory.
			adapter().getImageLoader().stopTasksAndClearMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (views.main != null) {
				ImagePagerAdapter imagePagerAdapter = views.main.getImagesAdapter();
				if (imagePagerAdapter != null) {
					imagePagerAdapter.getImageLoader().clearMemory();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Interface">

	@Override
	public void showContactButtons(List<AdButton> buttons) {
		// Routes the new buttons to the seller contact section; the application context is passed,
		// not the activity.
		views.update(
				AdSection.SELLER_CONTACT_BUTTONS,
				AdSellerContactButtonsViewHolder.class,
				holder -> holder.setContactButtons(getApplicationContext(), buttons)
		);
	}

	@Override
	public void showAdvertRatingInfo(JSONObject ratingInfo) {
		views.update(
				AdSection.SELLER_INFO,
				AdSellerInfoViewHolder.class,
				holder -> holder.fillUserRatingInfo(ratingInfo)
		);
	}

	@Override
	public void showFeedbacks(List<OpinionItem> feedbacks) {
		views.update(
				AdSection.SELLER_INFO,
				AdSellerInfoViewHolder.class,
				holder -> holder.fillUserFeedbacksInfo(feedbacks, getImageLoader(), getImageBestSize())
		);
	}

	@Override
	public void showBuyerAttention(int attentionType) {
		// Only the type checked below gets the custom text; any other value takes the holder's
		// default message.
		views.update(
				AdSection.BUYER_ATTENTION,
				AdBuyerAttentionViewHolder.class,
				holder -> {
					// jobs get their own attention text
					if (attentionType == 47) {
						holder.showCustomMessage(R.string.jobs_buyer_attention);
					} else {
						holder.showMessage();
					}
				}
		);
	}

	@Override
	public void showPremiumBadge(PremiumBadgeParams params, String adCategoryId) {
		// Without a gallery header the badge is not shown.
		if (views.main != null) {
			views.main.showPremiumBadge(params, adCategoryId);
		}
	}

	@Override
	public void showAdsLoadingError() {
		showLoadingError();
	}

	@Override
	public void showAdvertLoadError() {
		showLoadingError();
	}

	@Override
	protected void onRetryLoadingData() {
		// The base retry comes first, then the presenter reloads the data behind both loading
		// errors above.
		super.onRetryLoadingData();
		presenter().retryLoad();
	}

	protected IAdvertSectionViewFactory createViewFactory(Ad ad) {
		// Each factory is bound to the list, one ad and this page, with the adapter's image loader
		// and the presenter's top category.
		return new AdvertSectionViewFactory<>(list, ad, this)
				.withImageLoader(getImageLoader())
				.withTopCategory(presenter.getTopCategoryId());
	}

	@Override
	public void showAdvertBlocks(Ad ad, List<AdSection> sections) {
		final IAdvertSectionViewFactory viewFactory = createViewFactory(ad);

		// Old holders are dropped and a new factory builds every section, so repeated calls
		// replace the headers instead of adding to them.
		views.clear();
		adapter.setHeaders(views.createSectionsWithFactory(viewFactory, sections), false);

		if (scrollListener != null) {
			if (!presenter().shouldDisplaySection(AdSection.TOP_BANNER)) {
				// start feeding actions on view show only when there are no ad gallery at the top
				scrollListener.withAccurateScrollListener(views.main);
			} else {
				// With a top banner shown, startPresentation skips the contact button hints.
				allowHints = false;
			}
		}

		// Runs after the headers are built, since it relies on views.main filled by the factory.
		setupGallery(ad);

		// Tracking failures are logged to Crashlytics and printed, and never stop the advert from
		// showing.
		try {
			if (presenter().isJob()) {
				NotificationCenter.jobVisited(getApplicationContext());
			}
			getAdContactsManager().viewedAdvert(ad, presenter().getReferrals());
			UserHistory.adViewed(getApplicationContext(), ad);
		} catch (Exception e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
	}

	private void setupGallery(Ad ad) {
		if (views.main == null) {
			return;
		}
		// When the ad has images, the list and its parents are told not to intercept touches,
		// leaving swipes to the gallery.
		list.requestDisallowInterceptTouchEvent(ad.hasImages());

		views.main.setupImageGallery(
				getApplicationContext(),
				ad,
				this
		);
	}

	/**
	 * Package-private flag, cleared by showAdvertBlocks when a top banner is shown.
	 */
	boolean allowHints = true;
	@Override
	public void startPresentation() {
		// Demo requests get a scripted scroll; other requests attach hints to the show-phone,
		// apply and chat contact buttons unless a top banner turned hints off.
		if (request.isDemo()) {
			// demo scroll presentation
			demoAnimation = PresentationAnimation.animateScroll(this, list);
		} else if (allowHints) {
			// demo hints presentation
			views.update(
					AdSection.SELLER_CONTACT_BUTTONS,
					AdSellerContactButtonsViewHolder.class,
					holder -> {
						holder.updateContactButton(
								AdButtonType.SHOW_PHONE,
								button -> showHintForView(AppHint.ADVERT_SHOW_PHONE, button)
						);
						holder.updateContactButton(
								AdButtonType.APPLY,
								button -> showHintForView(AppHint.ADVERT_APPLY, button)
						);
						holder.updateContactButton(
								AdButtonType.CHAT,
								button -> showHintForView(AppHint.ADVERT_CHAT, button)
						);
					}
			);
		}
	}

	/**
	 * Hook called with each hint and the view it anchors to; the body here is empty, so hints
	 * appear only where a subclass overrides it.
	 */
	protected void showHintForView(final AppHint hint, final View view) {
	}

	/**
	 * Subclasses must return a non-null presenter; the show* and click code calls this instead of
	 * reading the field.
	 */
	@Override
	@NonNull
	public abstract BaseAdvertRelatedAdsPresenter<? extends IAdvertRelatedAdsView> presenter();

	@Override
	public abstract void showPopupWithAction(String action);
	// </editor-fold>

	@Override
	public void onResume() {
		super.onResume();
		if (views.main != null) {
			// The gallery goes back to its start position on every resume.
			views.main.resetCurrentImagePosition();
		}
	}

	@Override
	protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Preview results need no handling here; every other request code goes to the base
			// class.
			case PREVIEW_IMAGES_REQUEST_CODE:
				break;
			default:
				super.onModalActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void call(Uri number) {
		// ACTION_DIAL only opens the dialer with the number filled in; the activity starts only
		// when at least one app resolves the intent, otherwise a long message says none can place
		// calls.
		final Intent call = new Intent(Intent.ACTION_DIAL);
		try {
			call.setData(number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// callbacks is cast to Context here to reach the package manager.
			final PackageManager packageManager = ((Context)callbacks).getPackageManager();
			final List<ResolveInfo> dialers = packageManager.queryIntentActivities(call, 0);
			if (dialers.size() > 0) {
				startActivity(call);
			} else {
				showInstantMessage(MessageType.LONG, R.string.no_app_for_calls);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	// <--------------------------  Menu ----------------------->
	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(
				R.id.title,
				R.id.menu_share,
				R.id.menu_fav
		);
	}

	@Override
	public void setupBottomBar(BottomTabBar tabbar) {
		// No bottom bar while the request is missing or still needs downloading.
		if (request == null || request.shouldDownload()) {
			return;
		}
		super.setupBottomBar(tabbar);
	}

	@Override
	public void setupTopBar(TopBar topbar) {
		super.setupTopBar(topbar);

		final ImageButton fav = (ImageButton) topbar.findViewById(R.id.menu_fav);
		if (null != fav) {
			try {
				// The star reflects whether the advert id is in the favourites cache, and the
				// favourite hint is offered only when it is not.
				boolean inFavs = JijiApp.app().getFavoritesCache().contains(presenter().getAdvertId());
				fav.setImageResource(inFavs ? R.drawable.ic_star_a : R.drawable.ic_star);
				if (!inFavs) {
					showHintForView(AppHint.ADVERT_FAV, fav);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		final View share = topbar.findViewById(R.id.menu_share);
		if (null != share) {
			showHintForView(AppHint.ADVERT_SHARE, share);
		}
	}

	@Override
	protected CharSequence getTitle() {
		String title = BaseAdvertPresenter.parseTitle(getRouter().backRequest(), this.request);
		// Falls back to the literal Back when no title can be parsed from the back request and
		// this request.
		return title == null ? "Back" : title;
	}

	@Override
	public void onClick(View v) {
		// Each branch matches one view id; ids not listed fall through to the base class.
		final int id = v.getId();

		if (id == R.id.delivery_block) {
			open(RequestBuilder.makeAdvertOrderDelivery(presenter.getAd().getAsAdItem()));

		} else if (id == R.id.show_more) {
			int userId = presenter().getAd().getUserId();
			JSONObject ratingInfo = presenter().getAd().getRatingInfo();
			open(RequestBuilder.makeSellerOpinions(userId, presenter().getAdvertId(), ratingInfo));

		} else if (id == R.id.contact) {
			try {
				// Opens a chooser for a mailto message to the support address with a fixed
				// subject; any failure is only printed.
				final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", URL.GET_SUPPORT_EMAIL(), null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.4.2.2.2 feedback");
				startActivity(Intent.createChooser(emailIntent, String.format("Send email (%s)", URL.GET_SUPPORT_EMAIL())));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (id == R.id.gallery) {
			// preview images
			if (callbacks == null) return;
			// Example: index 7 with 3 images, or -1 from getCurrentImageIndex, both open the first
			// image.
			final int idx = getCurrentImageIndex();
			final JSONArray images = presenter().getAd().getImages();
			if (images == null || images.length() <= 0) return;
			previewImages(images, idx < 0 || idx >= images.length() ? 0 : idx);

		} else if (id == R.id.post_ad_button) {
			// Without a profile the login flow starts instead. Otherwise a draft holding the ad's
			// category, and its region only when no region preference above 0 is saved, is cached
			// before the post-ad page opens.
			if (!JijiApp.app().getProfileManager().hasProfile()) {
				showLoginRequired();
			} else {
				try {
					JSONObject ad = new JSONObject();
					if (presenter().getAd().getCategoryId() > 0) {
						ad.put("category_id", presenter.getAd().getCategoryId());
					}
					if (presenter().getAd().getRegionId() > 0 && Prefs.getRegion(getApplicationContext()) <= 0) {
						ad.put("region_id", presenter.getAd().getRegionId());
					}
					AdPrefs.saveAdToCache(getApplicationContext(), ad);
				} catch (Exception e) {
					e.printStackTrace();
				}
				open(RequestBuilder.makePostAd(null));
			}

		} else if (id == R.id.report_abuse) {
			// Opens abuse reporting with a push animation, passing the presenter's category, top
			// category and advert ids.
			getRouter().openWithAnim(
					RequestBuilder.makeAbuseTypes(1,
							presenter.getCategoryId(), presenter.getTopCategoryId(),
							presenter.getAdvertId()), NavigationParams.PUSH());

		} else if (id == R.id.buyer_attention) {
			open(RequestBuilder.makeSafety());

		} else if (id == R.id.footer_button || id == R.id.footer_text) {
			openSimilars();

		} else if (id == R.id.menu_share) {
			presenter().shareAdvert();

		} else if (id == R.id.menu_fav) {
			// When actions without login are limited, state is saved and the auth flow takes over
			// the request, so the favourite is not toggled.
			if (Prefs.isNonLoginActionsLimited(getApplicationContext())) {
				presenter().saveStateToRequest(request);
				callbacks.resolveAuthErrorForRequest(UserAction.UNKNOWN_ACTION, request);
				return;
			}
			// icon shows the state after toggling
			boolean isFav = !JijiApp.app().getFavoritesCache().contains(presenter().getAdvertId());
			((ImageButton)v).setImageResource(
					isFav ? R.drawable.ic_star_a : R.drawable.ic_star);
			// The favourites tab is animated and may show its hint, each in its own try, and the
			// presenter toggles the favourite last.
			View tab = callbacks().tabbar().getFav();
			try {
				AnimUtils.somethingAdded(tab);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				callbacks.hintsPresenter().showHintIfNeeded(AppHint.TAB_FAV, tab);
			}catch (Exception e) {
				e.printStackTrace();
			}
			presenter().toggleFav();

		} else if (id == R.id.fl_download_cv) {
			tryDownloadCVWithPermissions();
		} else {
			super.onClick(v);
		}
	}

	private void tryDownloadCVWithPermissions() {
		// When ensurePermissionsGranted returns true both storage permissions are already held and
		// the CV downloads at once; otherwise the callback downloads only if they are granted
		// under code 1005.
		final String[] permissions = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE
		};
		if (ensurePermissionsGranted(
				permissions,
				1005,
				(requestCode, granted) -> {
					if (granted) {
						downloadCV();
					}
				}
		)) {
			downloadCV();
		}
	}

	private void downloadCV() {
 		presenter().downloadCV();
	}

	@Override
	public void openDownloadedPdfFile(String filePath) {
		try {
			// A missing PDF viewer yields a short message instead of a crash.
			new SystemActivityLauncher().viewFile(this, MimeType.PDF, filePath);
		} catch (ActivityNotFoundException e) {
			showInstantMessage(MessageType.SHORT, "No applications found to view PDF-file");
		}
	}

	@Override
	public void showLoginRequired() {
		// Same redirect as the limited favourite branch: state first, then the auth flow for this
		// request.
		presenter().saveStateToRequest(request);
		callbacks.resolveAuthErrorForRequest(UserAction.UNKNOWN_ACTION, request);
	}

	/**
	 * Returns -1 when the gallery or its pager is absent, since any exception there is caught.
	 */
	private int getCurrentImageIndex() {
		try {
			return views.main.getImagesPager().getCurrentItem();
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The longest tag, when present, drives a tag search in the ad's region and category. Without
	 * one, the category list opens only when the category differs from the top category; with
	 * category 12 and top category 12 nothing opens.
	 */
	private void openSimilars() {
		try {
			final int categoryId = presenter().getAd().getCategoryId();
			final int regionId = presenter().getAd().getRegionId();
			String tag = presenter().getAd().getLongestTag();
			if (tag == null || tag.isEmpty()) {
				if (presenter().getTopCategoryId() != categoryId) {
					open(RequestBuilder.makeAdvertList(categoryId, presenter().getAd().getRegionId()));
				}
			} else {
				open(RequestBuilder.makeTagAds(tag, regionId, categoryId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void previewImages(JSONArray images, int index) {
		// Images travel as one JSON string with the start position, and the ad title goes along as
		// save_title.
		final Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
		intent.putExtra("images", images.toString());
		intent.putExtra("position", index);
		intent.putExtra("save_title", presenter.getAd().getTitle());
		startActivityForResult(intent, PREVIEW_IMAGES_REQUEST_CODE);
	}

	public ImageLoader getImageLoader() {
		return adapter().getImageLoader();
	}

	public int getImageBestSize() {
		return adapter().getImageBestSize();
	}

	// <---------------------------  EndlessListener ----------------------->

	@Override
	public void onScrolledToEnd() {
		// Related ads are requested only while the page is not finishing.
		if (!isFinishing()) {
			presenter().loadRelatedAds();
		}
	}

	// <---------------------------  Links handling ----------------------->
	@Override
	public void onLinkClicked(String url) {
		// tel is matched ignoring case and goes to the presenter, jiji is matched exactly and
		// opened as an in-app deep link, and any other scheme is ignored; a link with no scheme
		// throws on the compare and is caught below.
		try {
			final Uri uri = Uri.parse(url);
			if (uri.getScheme().equalsIgnoreCase("tel")) {
				presenter().phoneLinkClick(uri);
			} else if (uri.getScheme().equals("jiji")) {
				PageRequest request = callbacks.parseDeepLink(url, DeepLinkSource.IN_APP_PAGE);
				if (request != null) {
					open(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// <---------------------------  Lifecycle -------------------------- >
	public RecyclerView getList() {
		return list;
	}

	@Override
	public void disableContactButton(AdButtonType adButtonType) {
		views.update(
				AdSection.SELLER_CONTACT_BUTTONS,
				AdSellerContactButtonsViewHolder.class,
				holder -> holder.disableContactButton(adButtonType)
		);
	}

	@Override
	public void showReportSent() {
		// A sent report updates the report section and hides the buyer attention message.
		views.update(AdSection.REPORT_ABUSE, ReportAdViewHolder.class, ReportAdViewHolder::showReportSent);

		views.update(AdSection.BUYER_ATTENTION, AdBuyerAttentionViewHolder.class, AdBuyerAttentionViewHolder::hideMessage);
	}

	@Override
	public void showCVApplied() {
		showInstantMessage(MessageType.LONG, R.string.cv_applied);
	}

	@Override
	public void showAdvertClosed() {
		// The closed message is shown with 0 as its third argument, then the page goes back.
		InstantMessageManager.showMessage(callbacks.getInstantMessageManager().getView(),
				getString(R.string.advert_is_closed),
				0
		);
		back();
	}

	@Override
	public void showCVApplyError(String error) {
		showInstantMessage(MessageType.LONG, error);
	}

	@Override
	public void onDetach() {
		// The presenter is detached first so it stops calling back into the page before the fields
		// below are dropped.
		if (presenter != null) {
			presenter.detachView();
			presenter = null;
		}
		if (demoAnimation != null) {
			demoAnimation = null;
		}
		if (views.main != null) {
			views.main = null;
		}
		if (scrollListener != null) {
			// All three listeners are cleared so the scroll listener no longer refers to this page
			// or the gallery header.
			scrollListener
					.withLazyLoadListener(null)
					.withSignificantMotionListener(null)
					.withAccurateScrollListener(null);
			scrollListener = null;
		}
		if (adapter != null) {
			// Headers and footers are removed and adapter memory is cleared before the adapter
			// reference is dropped.
			adapter.removeFooters();
			adapter.removeHeaders();
			adapter().setOnViewHolderShownListener(null);
			adapter().clearMemory();
			adapter = null;
		}
		if (list != null) {
			list = null;
		}
		if (request != null) {
			request = null;
		}
		if (footer != null) {
			footer = null;
		}
		if (layoutManager != null) {
			layoutManager = null;
		}
		// The base detach runs last, after every field here is cleared.
		super.onDetach();
	}

	@Override
	public ViewGroup getTouchInterceptor() {
		return list;
	}

	@Override
	public void showAds(List<AdItem> ads) {
		// hide errors
		hideLoadingError();

		// Replaces all related ads, whereas showNewAds appends; both clear any loading error first
		// and reveal the similar-ads heading.
		adapter().setItems(ads);

		views.update(
				AdSection.SIMILAR_ADS_HEADER,
				ListHeadingViewHolder.class,
				holder -> holder.setVisible(true)
		);
	}

	@Override
	public void showNewAds(List<AdItem> ads) {
		// hide errors
		hideLoadingError();

		adapter().appendItems(ads);

		views.update(
				AdSection.SIMILAR_ADS_HEADER,
				ListHeadingViewHolder.class,
				holder -> holder.setVisible(true)
		);
	}

	@Override
	public void showCustomAdsHeaderText(@StringRes final int header) {
		views.update(
				AdSection.SIMILAR_ADS_HEADER,
				ListHeadingViewHolder.class,
				holder -> holder.setText(header)
		);
	}

	@Override
	public void showNoMoreAds(boolean loadingFailed, String showMoreButtonTitle) {
		if (footer != null) {
			// Only the footer's button title changes here.
			footer.showMoreTitle(showMoreButtonTitle);
		}
	}

	@Override
	public void shareAd(Ad ad) {
		SocialShareManager.shareAd(this, ad);
	}

	@Override
	public void showAdvertLoading(boolean refreshing) {
		showLoadingState(refreshing);
	}

	@Override
	public String getPageName() {
		return "Ad";
	}

	// << ------------------------------- Chat ---------------------------- >>

	@Override
	public void onQuickMessageClicked(QuickMessage message) {
		getQuickMessageHandler().onQuickMessageClicked(message);
	}

	private QuickMessageHandler getQuickMessageHandler() {
		if (quickMessageHandler == null) {
			// Created on first use with the activity; its callback records the key and advert on
			// the presenter field, then puts the message text into the in-page chat section.
			quickMessageHandler = new QuickMessageHandler(getActivity(), (key, message, advert) -> {
				presenter.setCurrentQuickMessage(key, advert);
				views.update(
						AdSection.INPAGE_CHAT,
						InpageChatViewHolder.class,
						holder -> holder.setChatMessage(message)
				);
			});
		}
		return quickMessageHandler;
	}

	// << ------------------------------------------------------------ >>
}
