/*
 * Hosts the dynamic (push-driven) ads listing as the view side of DynamicAdsPresenter. onAttach
 * creates the presenter with a CTR tracker. onViewCreated then hands it the page request, binds
 * the list, lets it present, and restores scrolling. Scroll-to-end, retry and refresh are
 * forwarded to the presenter's paging calls, and visible ads and clicks go to it for impression
 * tracking. On pause, the presenter closes the tracked listing and writes its ads and paging state
 * back into the request, so a re-created page can show them again without refetching.
 */
package ng.jiji.app.pages.lists.dynamic_ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;

public class DynamicAdsListPage extends BaseLazyAdvertListPage
    implements DynamicAdsPresenter.IView {

  private DynamicAdsPresenter presenter;

  private SimpleTextHolder subtitle;

  public DynamicAdsListPage() {
    setLayoutRes(R.layout.fragment_dynamic_ads);
  }

  @Override
  public int getTopBarLayout() {
    return R.layout.menu_def_back;
  }

  @Override
  public AdItemReferral getAdvertReferral() {
    return AdItemReferral.DYNAMIC;
  }

  @NonNull
  @Override
  public Map<String, Object> getPageParameters() {
    final Map<String, Object> parameters = new HashMap<>();

    parameters.put("url", request.getExtra());
    parameters.put("content", request.getExtraData());

    return parameters;
  }

  @Override
  protected CharSequence getTitle() {
    // A caller-supplied title from the request wins; otherwise the app name is used.
    return request != null && request.getUserExtra() != null 
        ? request.getUserExtra()
        : getString(R.string._app_name);
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    presenter = new DynamicAdsPresenter(
        this,
        new ListingCTRTracker(getApplicationContext(), JijiApp.app().getImpressionsStorage())
    );
  }

  @Override
  public void onViewCreated(View v, @Nullable final Bundle savedInstanceState) {
    // The presenter must receive the request before present(), since it builds its content request
    // and restores saved ads from it.
    presenter.setInitialData(request);

    bindSubviews(v);
    presenter.present();

    // restore scroll position
    restoreScrollPosition();
  }

  @Override
  public void bindSubviews(View v) {
    super.bindSubviews(v);
    initList();
  }

  @Override
  protected AdvertAdapter createAdapter() {
    final DynamicAdsListAdapter adapter = new DynamicAdsListAdapter(this);
    adapter.setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForHome());
    return adapter;
  }

  @Override
  public void notifyVisibleAdsChanged(final Iterable<AdItem> items, final boolean isScrolling) {
    presenter.trackVisibleAds(items, isScrolling);
  }

  @Override
  protected void openAdvert(final AdItem item) {
    presenter.trackAdClick(item);
    super.openAdvert(item);
  }

  @Override
  public void setupHeaders() {
    // Existing headers are removed first, so calling this again still leaves a single subtitle
    // header.
    adapter.removeHeaders();

    adapter.addHeader(subtitle = new SimpleTextHolder(
        LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_header, list, false),
        R.layout.item_dynamic_header
    ));
  }

  @Override
  public void openHomePage() {
    getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.REPLACE());
  }

  @Override
  public void showSubtitle(CharSequence text) {
    subtitle.setText(TextUtils.htmlFormat("<font color=\"#00B53F\">%s</font>", text));
  }

  @Override
  public void showSubtitleNothingFound() {
    subtitle.setText(getString(R.string.nothing_found));
  }

  @Override
  public void showSubtitleFoundCount(final int count, final String region) {
    // Example: count 12 with region "Lagos" joins the found-count text for 12 with the in-region
    // text for "Lagos" and HTML-formats the result. An empty region drops the region part. The
    // region must not be null because isEmpty is called on it.
    final String string = getString(R.string.found_n_ads, count);

    final CharSequence result;
    if (region.isEmpty()) {
      result = TextUtils.htmlFormat(string);
    } else {
      final String append = getString(R.string.in_region, region);
      result = TextUtils.htmlFormat(string + append);
    }

    subtitle.setText(result);
  }

  @Override
  protected BaseItemAnimator createItemAnimator() {
    final BaseItemAnimator animator = super.createItemAnimator();
    // Zero move and remove durations let a replaced first page appear at once instead of animating
    // the old rows away.
    animator.setMoveDuration(0);
    animator.setRemoveDuration(0);
    return animator;
  }

  @Override
  public void onScrolledToEnd() {
    // A finishing page starts no new load; the presenter also ignores the call while a load is
    // running or paging has ended.
    if (!isFinishing()) {
      presenter.loadMoreAds();
    }
  }

  @Override
  protected Set<Integer> getTopBarButtons() {
    return Sets.newHashSet(R.id.title);
  }

  @Override
  protected void onRetryLoadingData() {
    super.onRetryLoadingData();
    // Retry continues from the current page rather than starting over.
    presenter.loadMoreAds();
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    // A pull-to-refresh clears the presenter's ads and reloads from page 1.
    presenter.loadFirstPage();
  }

  @Override
  public void onPause() {
    // The presenter is created in onAttach, so it is checked before use. The CTR listing is closed
    // before the state is saved into the request.
    if (this.presenter != null) {
      this.presenter.onViewInactive();
      presenter.saveToRequest(request);
    }

    super.onPause();
  }

  @Override
  public String getPageName() {
    return "DynamicAds";
  }
}
