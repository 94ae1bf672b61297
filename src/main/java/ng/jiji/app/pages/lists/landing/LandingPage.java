/*
 * Shows a paged landing list of adverts fetched by the request's extra value. Every fetched page
 * is kept in the request's data, so a recreated view can redraw the list and its scroll position
 * without fetching again. loadMoreAds is the single path for fetching; its loading flag, kept in
 * step by showLoadingState, stops overlapping requests. Each response is merged into the request,
 * reparsed in full and swapped into LandingAdapter. Row taps arrive through onClick, which records
 * the tapped advert's position before acting.
 */
package ng.jiji.app.pages.lists.landing;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.common.page.list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.PageDataManager;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

@Deprecated
public class LandingPage extends BaseLazyAdvertListPage {

  private View backToTop;
  /**
   * Mirrors the last showLoadingState value; loadMoreAds returns early while it is true.
   */
  private boolean loading;

  public LandingPage() {
    setLayoutRes(R.layout.fragment_lp_ads);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    list = (RecyclerView) view.findViewById(R.id.list);
    backToTop = view.findViewById(R.id.backToTop);
    backToTop.setOnClickListener(this);

    initList();

    // Data already held by the request is shown directly with the saved scroll position, and no
    // network call is made.
    if (request.getData() != null && !request.getData().isEmpty()) {
      adapter().setItems(parseAdvertList(request.getData()));
      showLoadingState(false);
      restoreScrollPosition();
    }
    else {
      // Resets paging so the first call asks for page 1.
      request.setPage(1);
      loadMoreAds();
    }
  }

  private static List<IListItem> parseAdvertList(List<JSONObject> data) {
    List<IListItem> result = new ArrayList<>();
    // A null list yields an empty result instead of reaching the parser.
    if (data != null) {
      Parsers.forAdList().parseList(data, result);
    }
    return result;
  }

  @Override
  public void showLoadingState(boolean loading) {
    super.showLoadingState(loading);

    this.loading = loading;
  }

  @Override
  public Map<String, Object> getPageParameters() {
    Map<String, Object> params = new HashMap<>();
    // The landing key from the request's extra is sent under lp, alongside the request's id and
    // region.
    params.put("lp", request.getExtra());
    params.put("id", request.getId());
    params.put("region_id", request.getRegionId());
    return params;
  }

  @Override
  public AdItemReferral getAdvertReferral() {
    return AdItemReferral.LANDING;
  }

  @Override
  public int getTopBarLayout() {
    return R.layout.menu_def_back;
  }

  @Override
  protected void setupHeaders() {
    // do nothing
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.advert_apply) {
      if (view.getTag() != null && view.getTag() instanceof AdItem) {
        AdItem advert = (AdItem) view.getTag();
        // Stores the advert's index so the list can scroll back to it on return from the advert
        // page.
        saveScrollPosition(adapter().indexOf(advert));

        open(AdvertFragment.Companion.makePageRequest(
                advert,
                "",
                AdItemReferral.LANDING.getName()
        ));
      }
      else {
        super.onClick(view);
      }
    }
    else if (id == R.id.advert_msg) {
      // Message and call taps also record the row position before the contacts manager acts on the
      // tapped view.
      saveScrollPosition(adapter().indexOf((AdItem) view.getTag()));
      getAdContactsManager().itemMessage(callbacks, view);
    }
    else if (id == R.id.advert_call) {
      saveScrollPosition(adapter().indexOf((AdItem) view.getTag()));
      getAdContactsManager().itemCall(callbacks, view);
    }
    else if (id == R.id.backToTop) {
      list.smoothScrollToPosition(0);
    }
    else {
      super.onClick(view);
    }
  }

  @Override
  public void onVerticalScroll(int totalItemCount, int firstVisibleItem) {
    super.onVerticalScroll(totalItemCount, firstVisibleItem);

    // Visibility depends only on whether the list has any items, not on how far it is scrolled.
    backToTop.setVisibility(totalItemCount > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  protected Set<Integer> getTopBarButtons() {
    return Sets.newHashSet(new Integer[]{R.id.title});
  }

  @Override
  protected CharSequence getTitle() {
    return getString(R.string._app_name);
  }

  @Override
  public void onScrolledToEnd() {
    if (!isFinishing()) {
      loadMoreAds();
    }
  }

  @Override
  protected void onRetryLoadingData() {
    super.onRetryLoadingData();
    loadMoreAds();
  }

  private void loadMoreAds() {
    // Skips the call while one is in flight, when the request or its extra is missing, or when the
    // request says no more can be fetched.
    if (this.loading || this.request == null ||
        this.request.getExtra() == null ||
        !request.canFetchMore())
      return;

    showLoadingState(true);

    JijiApp.app().getApi().getLandingPage(
            request.getExtra(),
            request.getPage(),
            (json, status) -> {
              // The flag is cleared even when the page is finishing, so a later attempt is not
              // blocked; the spinner is only updated while the page is alive.
              this.loading = false;
              if (!isFinishing()) {
                showLoadingState(false);
              }

              if (handleError(status, json)) {
                return;
              }
              // A not-found status or a null body ends this call without changing the page number
              // or canFetchMore.
              if (status == Status.S_NOT_FOUND || json == null) {
                return;
              }

              request.setPage(request.getPage() + 1);
              int prevCount = request.getData() == null ? 0 :
                      request.getData().size();
              // The last argument tells fillListData whether earlier pages are already stored.
              PageDataManager.fillListData(request, json,
                      prevCount > 0);

              // The whole accumulated data is reparsed and set on the adapter, not just the newly
              // received page.
              List<IListItem> items = parseAdvertList(request.getData());

              // The X-Listing-ID value from the response, or null when it is absent, is handed to
              // the post-processor for the parsed adverts.
              String listingToken = JSON.optString(json,
                      "X-Listing-ID", null);
              AdvertPostProcessor processor = new AdvertPostProcessor(listingToken);
              processor.postProcessAdvertList(items);

              showItems(items);

              // For example, 20 stored rows before and 20 after means the page added nothing, so
              // fetching stops; 20 before and 40 after keeps it on.
              if (request.getData().size() == prevCount) {
                // if no items were added
                request.setCanFetchMore(false);
              }
              else {
                request.setCanFetchMore(true);
              }
            }
    );
  }

  private void showItems(List<IListItem> items) {
    hideLoadingError();
    adapter().setItems(items);
  }

  @Override
  protected AdvertAdapter createAdapter() {
    return new LandingAdapter(this);
  }

  @Override
  public String getPageName() {
    return "Landing";
  }
}
