/*
 * Builds a history screen with two lists from the history database: a vertical list of up to five
 * recent search terms and a horizontal strip of up to ten recently viewed ads. Tapping a term
 * copies it into the top-menu search bar and opens a search in the saved region. While attached
 * and resumed, the fragment shows the search panel and takes over the menu back button; `onStop`
 * hands both back to the activity. The fragment itself handles clicks for back, clear history, see
 * all and ad cells, and each list shows a single placeholder row when it has no data.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.SpiceActivity;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsGridViewHolder;
import ng.jiji.app.adapters.SplitterViewHolder;
import ng.jiji.app.adapters.cells.extras.TitleViewHolder;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.dbs.HistoryDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.menu.TopMenu;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.imageloader.ImageLoader;

public class SearchHistoryPage extends Base
{
	public SearchHistoryPage() {
		layout = R.layout.fragment_search_history;
	}
	
	@Override
	public String getAdvertReferral() {
		return "history";
	}
	
	ImageLoader imageLoader;
	RecyclerView searches;
	SearchRequestAdapter searchesAdapter;
	RecyclerView views;
	ViewsAdapter viewsAdapter;
	
	@Override
	public String getPageName() { return "History"; }
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle s) {
		super.onViewCreated(view, s);
		
		// Read before the adapters are set, so every ad cell gets this width limit in `fillAd`.
		limitSizes = getContext().getResources().getDimensionPixelSize(R.dimen.ads_width);
		
		trackUserPageView();
		
		searches = (RecyclerView)view.findViewById(R.id.searches);
		searches.setNestedScrollingEnabled(false);
		searches.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		searches.setAdapter(searchesAdapter = new SearchRequestAdapter(getContext(), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The term comes from the row tag set in `SearchRequestHolder.setData`. A failure
				// to fill the search bar is logged, and the search still opens.
				try{
					((AutoCompleteTextView)mCallbacks.menu().findViewById(R.id.search_bar))
						.setText(v.getTag().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Uses the region saved in Prefs, not this request's region.
				open(RequestBuilder.makeSearch(v.getTag().toString(), Prefs.getRegion(getContext()), Request.ListStyle.DEFAULT));
			}
		}));
		
		views = (RecyclerView)view.findViewById(R.id.views);
		views.setNestedScrollingEnabled(true);
		views.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		// Passing the fragment as the listener routes ad-cell taps to the `item_ad_holder` case in
		// `onClick`, which reads the tag as an AdItem.
		views.setAdapter(viewsAdapter = new ViewsAdapter(getContext(), this));
		
		view.findViewById(R.id.clear_history).setOnClickListener(this);
		view.findViewById(R.id.see_all).setOnClickListener(this);
		
		// Posted so the focus and keyboard request run after `onViewCreated` returns; any failure
		// is only logged.
		if(request.extra != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					try{
						View searchView = mCallbacks.menu().findViewById(R.id.search_bar);
						searchView.requestFocus();
						InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	protected int[] visibleMenuItems() { return new int[] { R.id.title, R.id.menu_search }; }
	
	@Override
	public void onStop() {
		try{
			// Undoes what `onAttach`/`onResume` set up, returning back-button handling to the
			// activity callbacks; errors here are ignored.
			TopMenu.hideSearchPanel((SpiceActivity) mCallbacks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			mCallbacks.menu().findViewById(R.id.menu_back).setOnClickListener(mCallbacks);
		} catch (Exception e){
		
		}
		super.onStop();
		
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		try{
			// Repeated in `onResume` because `onStop` undoes it each time the page is left.
			TopMenu.showSearchPanel((SpiceActivity) mCallbacks, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			mCallbacks.menu().findViewById(R.id.menu_back).setOnClickListener(this);
		} catch (Exception e){
		
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try{
			TopMenu.showSearchPanel((SpiceActivity) mCallbacks, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			mCallbacks.menu().findViewById(R.id.menu_back).setOnClickListener(this);
		} catch (Exception e){
		
		}
	}
	
	@Override
	protected String getTitle() { return getString(R.string.search); }
	
	public ImageLoader getImageLoader() {
		// Created on first bind and reused for all ad cells after that.
		if(imageLoader == null)
			imageLoader = new ImageLoader(getContext(), 3);
		return imageLoader;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.menu_back:
				try{
					// The activity's back listener is restored before navigating away, so back
					// presses no longer reach this page.
					mCallbacks.menu().findViewById(R.id.menu_back).setOnClickListener(mCallbacks);
				} catch (Exception e){
				
				}
				mCallbacks.getRouter().goBack(v);
				break;
			case R.id.clear_history:
				// Clears both database tables and the in-memory `ViewHistory`; `setData(null)`
				// switches each list to its single placeholder row.
				HistoryDB db = HistoryDB.getInstance(mCallbacks.getApplicationContext());
				db.clearSearches();
				searchesAdapter.setData(null);
				db.clearViews();
				viewsAdapter.setData(null);
				ViewHistory.clearViews();
				break;
			case R.id.see_all:
				open(RequestBuilder.makeViewHistory());
				break;
			case R.id.item_ad_holder:
				// The ad id is narrowed to int for the advert request.
				mCallbacks.getRouter().open(RequestBuilder.makeAdvert((int)((AdItem)v.getTag()).getId()));
				break;
			default:
				super.onClick(v);
				break;
		}
	}
	
	/**
	 * Pixel width from `ads_width`, passed to each ad cell when it is bound.
	 */
	int limitSizes;
	
	/**
	 * Each row's view tag holds its search term, which the click listener reads back.
	 */
	private static class SearchRequestHolder extends TitleViewHolder
	{
		TextView subtitle;
		
		private SearchRequestHolder(View view) {
			super(view);
			
			this.subtitle = (TextView) view.findViewById(R.id.subtitle);
		}
		
		public void setData(CharSequence s) {
			itemView.setTag(s);
			super.setText(s);
		}
		
		public void setSubTitle(CharSequence s) {
			// A null subtitle hides the view instead of showing empty text.
			if(s == null) {
				subtitle.setVisibility(View.GONE);
				return;
			}
			subtitle.setText(s);
			subtitle.setVisibility(View.VISIBLE);
		}
	}
	
	private class SearchRequestAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		private LayoutInflater inflater;
		private List<String> data;
		private View.OnClickListener listener;
		
		SearchRequestAdapter(Context context, View.OnClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			// Reads up to five terms from the database synchronously when the adapter is built.
			this.data = HistoryDB.getInstance(context.getApplicationContext()).lastSearches(5);
			this.listener = listener;
		}
		
		public void setData(List<String> data) {
			this.data = data;
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type 1 is the placeholder, used only when there is no data; type 0 is a term row.
			return data == null || data.size() == 0 ? 1 : 0;
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			switch(viewType) {
				case 1:
					holder = new SplitterViewHolder(inflater.inflate(R.layout.item_ad_also, parent, false));
					((SplitterViewHolder)holder).setText("\nNo searches yet.\n");
					break;
				default:
					holder = new SearchRequestHolder(inflater.inflate(R.layout.item_search_request, parent, false));
					holder.itemView.setOnClickListener(listener);
					break;
			}
			return holder;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Only term rows are bound; the placeholder has no entry in `data` to read.
			if(holder instanceof SearchRequestHolder) {
				((SearchRequestHolder) holder).setData(data.get(position));
			}
			
		}
		
		@Override
		public int getItemCount() {
			// A null or empty list yields one row (the placeholder); three terms yield three rows.
			return data == null || data.size() == 0 ? 1 : data.size();
		}
	}
	
	private class ViewsAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		LayoutInflater inflater;
		List<AdItem> data;
		View.OnClickListener listener;
		
		ViewsAdapter(Context context, View.OnClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			// Reads up to ten viewed ads synchronously when the adapter is built.
			this.data = HistoryDB.getInstance(context.getApplicationContext()).views(10);
			this.listener = listener;
		}
		
		public void setData(List<AdItem> data) {
			this.data = data;
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemViewType(int position) {
			// Layout resource ids double as view types, so `onCreateViewHolder` can switch on them
			// directly.
			return data == null || data.size() == 0 ? R.layout.item_ad_also : R.layout.item_ad_holder;
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			switch(viewType){
				case R.layout.item_ad_also:
					holder = new SplitterViewHolder(inflater.inflate(R.layout.item_ad_also, parent, false));
					((SplitterViewHolder)holder).setText("\nNo recently viewed ads.\n");
					break;
				default:
					// The holder gets the fragment; the click listener is attached here, once per
					// created holder.
					holder = new AdsGridViewHolder(inflater.inflate(R.layout.item_ad_holder, parent, false), SearchHistoryPage.this);
					holder.itemView.setOnClickListener(listener);
					break;
			}
			
			return holder;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if(holder instanceof AdsGridViewHolder){
				((AdsGridViewHolder)holder).fillAd(data.get(position), getImageLoader(), limitSizes);
			}
		}
		
		@Override
		public int getItemCount() {
			return data == null || data.size() == 0 ? 1 : data.size();
		}
	}
}
