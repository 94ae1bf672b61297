/*
 * Shows a one-off list of recommended ads stored locally for the page request's id, with no
 * network paging. When the view is created, the views are bound and then present() reads the
 * stored JSON through DBHelper and parses it into list items. If nothing comes back, the page is
 * replaced by the general advert list; otherwise a subtitle header is filled and the saved scroll
 * position is restored. Retrying after an error simply re-runs present().
 */
package ng.jiji.app.pages.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.CategorizedAdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;

public class PushRecommendationsPage extends BaseLazyAdvertListPage {

  private SimpleTextHolder subtitle;

  public PushRecommendationsPage() {
    setLayoutRes(R.layout.fragment_push_recommendations);
  }

  @Override
  public void onViewCreated(View v, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    bindSubviews(v);
    // present() fills the adapter and writes into the subtitle header, so it runs only after the
    // views are bound.
    present();
  }

  private void present() {
    hideLoadingError();
    // A null result, meaning nothing stored or a failed read, is passed to setItems as it is.
    adapter().setItems(loadPushRecommendedAds(request.getId()));

    // With no recommendations to show, the page swaps itself for the regular advert list instead
    // of staying empty.
    if (adapter().itemsCount() == 0) {
      getRouter().openWithAnim(RequestBuilder.makeAdvertList(), NavigationParams.REPLACE());
    } else {
      subtitle.setText(TextUtils.html(getString(R.string.count_recommendations)));

      restoreScrollPosition();
    }
  }

  @Override
  protected void setupHeaders() {
    super.setupHeaders();
    adapter.addHeader(subtitle = new SimpleTextHolder(
        LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_header, list, false),
        R.layout.item_dynamic_header
    ));
  }

  @Override
  public String getPageName() {
    return "RecommendedAds";
  }

  @Override
  public String getTitle() {
    return "Recommended ads";
  }

  /**
   * Returns the parsed items only when the stored array has at least one entry; an empty or
   * missing array and any exception all yield null.
   */
  private List<IListItem> loadPushRecommendedAds(final int id) {
    try {
      final DBHelper db = new DBHelper();
      final JSONArray array = db.getRecommended(id);
      if (array != null && array.length() > 0) {
        final ArrayList<IListItem> items = new ArrayList<>();
        Parsers.forAdList().parseList(array, items);
        db.close();
        return items;
      }

      db.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void bindSubviews(View v) {
    super.bindSubviews(v);
    initList();
  }

  @Override
  protected void setupAdapter() {
    super.setupAdapter();
    adapter().setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForRecommendations());
  }

  @Override
  protected BaseHeaderFooterAdapter<RecyclerView.ViewHolder> createAdapter() {
    return new CategorizedAdvertAdapter(this);
  }

  @Override
  public void onScrolledToEnd() {
    // no pagination in this page
  }

  @Override
  public AdItemReferral getAdvertReferral() {
    return AdItemReferral.DYNAMIC;
  }

  @Override
  protected void onRetryLoadingData() {
    super.onRetryLoadingData();
    present();
  }

  @Override
  public Map<String, Object> getPageParameters() {
    // A region parameter is reported only for a positive region id; otherwise the page has no
    // parameters.
    return request.getRegionId() > 0
        ? Collections.singletonMap("region_id", request.getRegionId())
        : null;
  }
}
