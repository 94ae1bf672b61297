/*
 * Shows a paged list of ads for one landing page, chosen by the request's extra value. When the
 * view is created it either rebuilds rows from data already held in the request, or starts at page
 * 1 through onScrolledToEnd. Each load goes through loadMoreAds, which merges the response into
 * the request, reparses the whole stored list and replaces the adapter's items. The loading flag
 * set in showLoadingState keeps loads from overlapping, and the request's canFetchMore flag stops
 * paging once a page adds no rows.
 */
package ng.jiji.app.pages.lists;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.LandingAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.PageDataManager;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class LandingPage extends BaseLazyAdvertListPage {

	private View backToTop;

	private boolean loading;

	public LandingPage()
	{
		layout_2 = R.layout.fragment_lp_ads;
	}

	@Override
	public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(root, savedInstanceState);

		list = root.findViewById(R.id.list);
		backToTop = root.findViewById(R.id.backToTop);
		backToTop.setOnClickListener(this);

		initList();

		// When the request already holds data, for example on returning to this page, the rows are
		// shown at once at the saved scroll position instead of being fetched again.
		if(request.getData()!=null && !request.getData().isEmpty()) {
			adapter().setItems(parseAdvertList(request.getData()));
			showLoadingState(false);
			restoreScrollPosition();
		} else {
			request.setPage(1);
			onScrolledToEnd();
		}
	}

	/**
	 * An object with an also_text key becomes a splitter row carrying that text; any other becomes
	 * an AdItem. Each AdItem is built with its index in the whole data list, splitters included,
	 * so the number counts raw entries rather than ads.
	 */
	private static List<ListItem> parseAdvertList(List<JSONObject> data) {
		List<ListItem> ads = new ArrayList<>();
		if(data==null) return ads;

		for(int i = 0; i< data.size(); i++) {
			JSONObject obj = data.get(i);
			if(obj.has("also_text")) {
				ads.add(new ListItem(ListItem.Type.SPLITTER, JSON.optString(obj, "also_text", "")));
			} else {
				ads.add(new AdItem(obj, i));
			}
		}

		return ads;
	}

	@Override
	public void showLoadingState(boolean isLoading)
	{
		super.showLoadingState(isLoading);
		// Mirrors the base loading state so loadMoreAds can refuse a second call while a request
		// is still in flight.
		this.loading = isLoading;
	}

	@Nullable
	@Override
	public Map<String, Object> getPageParameters()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("lp", request.getExtra());
		params.put("id", request.getId());
		params.put("region_id", request.getRegionId());
		return params;
	}

	@Override
	public AdItemReferral getAdvertReferral()
	{
		return AdItemReferral.LANDING;
	}

	@Override
	protected int getTopBarLayout()
	{
		return R.layout.menu_def_back;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if(id==R.id.advert_apply) {
			Object tag = v.getTag();
			if(tag!=null && tag instanceof AdItem) {
				AdItem item = (AdItem)tag;
				// The scroll position is saved before leaving the list, so restoreScrollPosition
				// can return to it when the page is rebuilt from request data.
				saveScrollPosition(adapter().indexOf(item));
				open(
						RequestBuilder.makeAdvertWithAction(
								item,
								"apply",
								new AdItemListInfo(AdItemReferral.LANDING, item.getListPosition())));
			} else {
				super.onClick(v);
			}

		} else if(id==R.id.advert_msg) {
			saveScrollPosition(adapter().indexOf((AdItem) v.getTag()));
			getAdContactsManager().itemMessage(callbacks, v);

		} else if(id==R.id.advert_call) {
			saveScrollPosition(adapter().indexOf((AdItem) v.getTag()));
			getAdContactsManager().itemCall(callbacks, v);

		} else if(id==R.id.backToTop) {
			list.smoothScrollToPosition(0);

		} else super.onClick(v);
	}

	@Override
	public void onVerticalScroll(int offset, int delta)
	{
		super.onVerticalScroll(offset, delta);
		// The back-to-top button is shown only while the list is scrolled away from offset 0.
		backToTop.setVisibility(offset>0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected Set<Integer> getTopBarButtons()
	{
		return Sets.newHashSet(R.id.title);
	}

	@Override
	protected CharSequence getTitle()
	{
		return getString(R.string.app_name);
	}

	@Override
	public void onScrolledToEnd()
	{
		if(isFinishing()) return;

		loadMoreAds();
	}

	@Override
	protected void onRetryLoadingData() {
		super.onRetryLoadingData();
		loadMoreAds();
	}

	private void loadMoreAds() {
		// A null extra leaves no landing page to ask for, so nothing loads.
		if(loading || request==null || request.getExtra()==null || !request.canFetchMore())
			return;

		showLoadingState(true);

		Api.getLandingPage(request.getExtra(), request.getPage(), (response, error) -> {
			// When handleError reports that it dealt with the failure, the callback stops here:
			// the page number is not advanced and the loading state is left to the error handling.
			if(handleError(error, response)) return;

			showLoadingState(false);
			if(response!=null) {
				request.setPage(request.getPage() + 1);

				// Rows are counted before the merge so the result can be compared afterwards. For
				// example, 20 rows before and 20 after means the page added nothing and paging
				// stops.
				int oldSize = request.getData()==null ? 0 : request.getData().size();
				// The third argument tells fillListData whether rows were already present.
				PageDataManager.fillListData(request, response, oldSize > 0);

				// The whole stored list is reparsed, not just the new page. The post-processing
				// value from this response is applied to all of it before the adapter's items are
				// replaced.
				List<ListItem> items = parseAdvertList(request.getData());
				String postProcessing = JSON.optString(response, AdvertPostProcessor.KEY, null);
				new AdvertPostProcessor(postProcessing).postProcessAdvertList(items);
				showItems(items);
				if(request.getData().size()==oldSize)
					request.setCanFetchMore(false);
				else
					request.setCanFetchMore(true);
			}
		});
	}

	private void showItems(List<ListItem> ads) {
		hideLoadingError();
		adapter().setItems(ads);
	}

	@Override
	protected AdvertAdapter createAdapter()
	{
		return new LandingAdapter(getContext(), this);
	}

	@Override
	public String getPageName()
	{
		return "Landing";
	}

	@Override
	protected void setupHeaders()
	{
	}
}
