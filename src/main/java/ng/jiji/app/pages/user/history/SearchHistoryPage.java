/*
 * Shows a search page with the last five saved search queries in a vertical list and the last ten
 * viewed ads in a horizontal row, each read from UserHistory when its adapter is built. Tapping a
 * query opens an ad list for that text in the stored region. Tapping an ad opens it with the
 * HISTORY referral. The clear button wipes stored history, empties both lists and clears the
 * global ad-view tracker. The top-bar search field is set up after layout and seeded from the
 * request's user extra, which saveQueryToPageState updates as the user types.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsGridViewHolder;
import ng.jiji.app.adapters.cells.extras.SplitterViewHolder;
import ng.jiji.app.adapters.cells.extras.TitleViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.ISearchRequestPage;
import ng.jiji.app.views.searchbar.SearchBar;
import ng.jiji.app.views.searchbar.SearchBarNew;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;

/**
 * The page is its own image-loader helper, so the views adapter shares one lazily built loader and
 * the ad-width pixel size.
 */
public class SearchHistoryPage extends BasePage implements ISearchRequestPage, IImageLoaderHelper {

	private SearchBarNew mSearchBar;

    private SearchRequestAdapter mSearches;
    private ViewsAdapter mViews;

	/**
	 * Pixel size of the ads_width dimension. It is read in onViewCreated and stays 0 until then.
	 */
	private int limitSizes;
	private ImageLoader imageLoader;

	public SearchHistoryPage() {
		// Picks the content layout through the base page's layout field before any view exists.
		layout_2 = R.layout.fragment_search_history;
	}
	
	@Override
	protected int getTopBarLayout() {		
		return R.layout.menu_search_new_collapsed;
	}

	@Override
	public void setupTopBar(TopBar topBar) {
		super.setupTopBar(topBar);
		
		mSearchBar = topBar.findViewById(R.id.search_panel);
		
		// Deferred with post so setup runs on a later main-thread pass. The isFinishing check
		// skips it if the page is already closing.
		mSearchBar.post(() -> {
			if (isFinishing()) return;
			
			// Falls back to an empty string when there is no request or no user extra.
			mSearchBar.setDefaultValue(request != null && request.getUserExtra() != null? request.getUserExtra() : "");
			mSearchBar.setupFilters(this, false, false);
			mSearchBar.setupBackButton(this);
            mSearchBar.enableAutocomplete(getActivity(), false, new SearchBar.DefaultSearchListener(this, callbacks));
            mSearchBar.updateFiltersCount(0);
		});
	}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before the adapters are created, so getImageBestSize returns the real size when ads
        // are bound.
        limitSizes = getResources().getDimensionPixelSize(R.dimen.ads_width);

        RecyclerView list = view.findViewById(R.id.searches);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Each query row carries its text as the view tag, set in SearchRequestHolder.setData. The
        // click rebuilds an ad-list request from that tag, with -1 as the first argument and the
        // region saved in Prefs.
        list.setAdapter(mSearches = new SearchRequestAdapter(getContext(), v ->
                open(RequestBuilder.makeAdvertList(
                        -1,
                        Prefs.getRegion(getContext()),
                        v.getTag().toString()
                ))
        ));

        list = view.findViewById(R.id.views);
        list.setNestedScrollingEnabled(true);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The page serves as both image helper and click listener, so ad taps arrive in onClick
        // under item_ad_holder.
        list.setAdapter(mViews = new ViewsAdapter(getContext(), this, this));

        // Both buttons are handled in onClick below.
        view.findViewById(R.id.clear_history).setOnClickListener(this);
        view.findViewById(R.id.see_all).setOnClickListener(this);

        // one-shot: focus the search field and show the keyboard
        if (request.getExtra() != null) {
            // The extra is cleared before posting, so the focus and keyboard step runs only once.
            // A later view creation sees a null extra and skips it.
            request.setExtra(null);
            view.post(() -> {
                // Errors from the top-bar lookup or the input method service are printed and
                // swallowed, leaving the page usable without the keyboard.
                try {
                    View search = callbacks.topbar().findViewById(R.id.search_bar);
                    if (search != null) {
                        search.requestFocus();
                        ((InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
	protected Set<Integer> getTopBarButtons() {
		// Only the title is requested from the top bar.
		return Sets.newHashSet(
				R.id.title
		);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();
    }

    @Override
	protected CharSequence getTitle() {
		return getString(R.string.search);
	}

	@Override
	public ImageLoader getImageLoader() {
		// Created on first use and reused for every later ad binding.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getContext());
		}
		return imageLoader;
	}

	@Override
	public int getImageBestSize() {
		return limitSizes;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back: {
				callbacks.getRouter().goBack();
				break;
			}

            case R.id.item_ad_holder: {
                // Assumes the clicked view's tag is an AdItem. Its list position is passed along
                // with the HISTORY referral.
                AdItem ad = (AdItem)view.getTag();
                callbacks.getRouter().open(
                        RequestBuilder.makeAdvert(ad, new AdItemListInfo(AdItemReferral.HISTORY, ad.getListPosition()))
                );
                break;
            }

            case R.id.clear_history: {
                // Storage is cleared first. Setting both adapters to null then makes each one show
                // its single placeholder row.
                UserHistory.clearSearchAndViewHistory(callbacks.getApplicationContext());
                mSearches.setData(null);
                mViews.setData(null);
                JijiApp.app().getGlobalViewsTracker().clearAdvertViews();
                break;
            }

            case R.id.see_all: {
                open(RequestBuilder.makeViewHistory());
                break;
            }

			default:
				// Any other id falls back to the base page's handling.
				super.onClick(view);
		}
	}

    @Override
    public void saveQueryToPageState(String query) {
        // With no request, the typed query is not kept.
        if (request != null) {
            request.setUserExtra(query);
        }
    }

    @Override
    public String getPageName() {
        return "History";
    }

    /**
     * Shows up to ten recent ads. When there are none, it shows one "No recently viewed ads." row
     * instead.
     */
    private static class ViewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private LayoutInflater inflater;
            private List<AdItem> data;
            private View.OnClickListener listener;
            private IImageLoaderHelper imageLoaderHelper;

            ViewsAdapter(Context context, IImageLoaderHelper helper, View.OnClickListener listener) {
                inflater = LayoutInflater.from(context);
                // Loaded once at construction. The list only changes later through setData.
                data = UserHistory.getLastViews(context.getApplicationContext(), 10);
                this.listener = listener;
                imageLoaderHelper = helper;
            }

            public void setData(List<AdItem> data) {
                this.data = data;
                notifyDataSetChanged();
            }

            @Override
            public int getItemViewType(int position) {
                // Layout ids double as view types. An empty or null list gives its single position
                // the placeholder type.
                return data == null || data.size() == 0 ? R.layout.item_ad_also : R.layout.item_history_ad_holder;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == R.layout.item_ad_also) {
                    SplitterViewHolder holder = new SplitterViewHolder(inflater.inflate(R.layout.item_ad_also, parent, false));
                    holder.setText("\nNo recently viewed ads.\n");
                    return holder;
                }

                // The listener goes to the holder and is also set on the whole item view.
                AdsGridViewHolder holder = new AdsGridViewHolder(
                        inflater.inflate(R.layout.item_history_ad_holder, parent, false),
                        listener);
                holder.itemView.setOnClickListener(listener);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                // Only ad rows need binding, since the placeholder text is fixed when the holder
                // is created.
                if (viewHolder instanceof AdsGridViewHolder) {
                    ((AdsGridViewHolder)viewHolder).fillAd(
                            data.get(position),
                            imageLoaderHelper.getImageLoader(),
                            imageLoaderHelper.getImageBestSize());
                }
            }

            @Override
            public int getItemCount() {
                // A null or empty list gives 1 row (the placeholder); three ads give 3.
                return data == null || data.size() == 0 ? 1 : data.size();
            }
    }

    /**
     * Lists up to five past query strings, with a "No searches yet." row when there are none.
     */
    private class SearchRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private List<String> data;
        private View.OnClickListener listener;

        SearchRequestAdapter(Context context, View.OnClickListener listener) {
            inflater = LayoutInflater.from(context);
            data = UserHistory.getLastSearches(context.getApplicationContext(), 5);
            this.listener = listener;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the placeholder and type 0 is a query row, matching the check in
            // onCreateViewHolder.
            return data == null || data.size() == 0 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != 1) {
                SearchRequestHolder holder = new SearchRequestHolder(
                        inflater.inflate(R.layout.item_search_request, parent, false));
                holder.itemView.setOnClickListener(listener);
                return holder;
            }
            SplitterViewHolder holder = new SplitterViewHolder(inflater.inflate(R.layout.item_ad_also, parent, false));
            holder.setText("\nNo searches yet.\n");
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof SearchRequestHolder) {
                ((SearchRequestHolder) viewHolder).setData(data.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return data == null || data.size() == 0 ? 1 : data.size();
        }
    }

    private static class SearchRequestHolder extends TitleViewHolder {
        TextView subtitle;

        private SearchRequestHolder(View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.subtitle);
        }

        /**
         * The tag holds the query text that the click listener in onViewCreated reads back.
         */
        public void setData(CharSequence request) {
            itemView.setTag(request);
            super.setText(request);
        }
    }

}
