/*
 * Shows up to one hundred recently viewed ads from UserHistory in a vertical list, with one
 * placeholder row when none are stored. The page is the click listener for every row. Message and
 * call buttons go to a lazily created AdvertListContactsManager, and any other view tagged with an
 * AdItem opens that ad with the HISTORY referral.
 */
package ng.jiji.app.pages.user.history;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.extras.SplitterViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.managers.adcontacts.IAdvertListPage;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;

public class ViewHistoryPage extends BasePage implements IAdvertListPage {

	/**
	 * Created on first use by getAdContactsManager and bound to this page.
	 */
	private AdvertListContactsManager adContactsManager;

	public ViewHistoryPage() {
		layout_2 = R.layout.fragment_ad_view_history;
	}

	@Override
	public AdvertListContactsManager getAdContactsManager() {
		if (adContactsManager == null) {
			adContactsManager = new AdvertListContactsManager(this);
		}
		return adContactsManager;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		RecyclerView list = view.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		// The adapter loads its data in its constructor, and the page is passed in as the listener
		// for row clicks.
		list.setAdapter(new AdViewHistoryAdapter(getContext(), this));
	}

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_def_back;
	}

	@Override
	public AdItemReferral getAdvertReferral() {
		return AdItemReferral.HISTORY;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(
				R.id.title
		);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.advert_msg:
				getAdContactsManager().itemMessage(callbacks, view);
				break;

			case R.id.advert_call:
				getAdContactsManager().itemCall(callbacks, view);
				break;

			default:
				// Only views tagged with an AdItem open an ad. Anything else goes to the base
				// page.
				if (view.getTag() != null && view.getTag() instanceof AdItem) {
					AdItem ad = (AdItem)view.getTag();
					open(RequestBuilder.makeAdvert(ad, new AdItemListInfo(AdItemReferral.HISTORY, ad.getListPosition())));
				}
				else {
					super.onClick(view);
				}
				break;
		}
	}

	@Override
	public String getPageName() {
		return "AdHistory";
	}

	@Override
	protected CharSequence getTitle() {
		return "Recently Viewed Ads";
	}

	/**
	 * Holds the ad list read once at construction. It also keeps its own image loader and the
	 * ad-width size, which it exposes as an image helper.
	 */
	private static class AdViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
			implements IImageLoaderHelper {

		private LayoutInflater inflater;
		private View.OnClickListener listener;
		private int limitSizes;
		private List<AdItem> data;
		private ImageLoader imageLoader;

		AdViewHistoryAdapter(Context context, View.OnClickListener listener) {
			inflater = LayoutInflater.from(context);
			this.listener = listener;
			limitSizes = context.getResources().getDimensionPixelSize(R.dimen.ads_width);
			// At most one hundred items, read once. The list is not refreshed while the adapter
			// lives.
			data = UserHistory.getLastViews(100);
			imageLoader = new ImageLoader(context);
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			// No view types are declared, so the holder is chosen from the data. The check matches
			// getItemCount, so an empty list yields exactly one placeholder holder.
			if (data == null || data.size() == 0) {
				SplitterViewHolder splitter = new SplitterViewHolder(inflater.inflate(R.layout.item_ad_also, viewGroup, false));
				splitter.setText("No recently viewed ads.");
				return splitter;
			}

			AdItemHolder holder = new AdItemHolder(inflater.inflate(AdItemHolder.LAYOUT, viewGroup, false), listener);
			// Clicks on the whole row reach the page's onClick, which opens the ad through its
			// tag.
			holder.itemView.setOnClickListener(listener);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			// The placeholder has nothing to bind. Only ad holders get filled from the list.
			if (viewHolder instanceof AdItemHolder) {
				((AdItemHolder)viewHolder).fill(data.get(i));
			}
		}

		@Override
		public int getItemCount() {
			// A null or empty list gives 1 row; forty stored views give 40.
			return data == null || data.size() == 0? 1 : data.size();
		}

		@Override
		public int getImageBestSize() {
			return limitSizes;
		}

		@Override
		public ImageLoader getImageLoader() {
			return imageLoader;
		}

	}

}
