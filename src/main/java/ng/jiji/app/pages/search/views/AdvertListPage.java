/*
 * Search results page that shows a paged list of adverts for a PageRequest, with a search bar in
 * the top bar and filter headers above the list; it hands user actions to an AdvertListPresenter.
 * The presenter is created in onAttach. onViewCreated then binds views, has the presenter load
 * initial data from the request and the fragment arguments, builds the list and asks the presenter
 * to present. The presenter calls back through view methods such as showAdverts, showFilters,
 * updateSubtitle and showFavoriteState. Category, region, attribute-value and filters pickers are
 * opened with startActivityForResult, and their results return through onModalActivityResult or
 * applyFiltersToPage. The shared request object carries state across pause and save, and its rows
 * are dropped when more than 100 are saved.
 */
package ng.jiji.app.pages.search.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.IImpressedItem;
import ng.jiji.analytics.impressions.IImpressionsListener;
import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.BaseItemAdapter;
import ng.jiji.app.adapters.CategorizedAdvertAdapter;
import ng.jiji.app.adapters.ShowHintOnceOnViewHolderVisible;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.regions.entities.Region;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.search_filters.FiltersPickerActivity;
import ng.jiji.app.pages.pickers.filters.IFilterablePage;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity;
import ng.jiji.app.pages.search.AdvertListPresenter;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.IPresentationPageControl;
import ng.jiji.app.presentation.PresentationAnimation;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.app.views.form.FieldSelectAttr;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.app.views.searchbar.SearchBarNew;
import ng.jiji.app.views.searchbar.SearchListener;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.app.monetize.BaseAdPool;
import ng.jiji.bl_entities.list_item.IListItem;

import org.json.JSONObject;

public class AdvertListPage extends BaseLazyAdvertListPage implements
        IPresentationPageControl, FieldSelectAttr.ISelectPickerDelegate, IAdvertListView,
        IFilterablePage, SearchListener {

    /**
     * Created in onAttach, so it exists before any view callback; many methods below dereference
     * it without a null check.
     */
    protected AdvertListPresenter presenter;

    /**
     * Set by PresentationAnimation.animateScroll and never reset here, so demoAnimation() starts
     * the scroll demo at most once per page instance.
     */
    private Runnable demoAnimation;

    /**
     * Kept from createScrollListener so showAdverts can switch paging on once the first results
     * arrive.
     */
    private PausableScrollListener onScrollListener;
    /**
     * Header row above the list; assigned in setupHeaders and written by updateSubtitle.
     */
    private SimpleTextHolder subtitle;
    /**
     * Stays null until setupTopBar assigns it, which is why presenter callbacks that touch it
     * check for null first.
     */
    private SearchBarNew searchBar;

    // ================================= Category only, with filters =================================

    protected ICategoryHeaderView filtersPanel;

    // ======================================== Only tops ========================================

    protected FilterTopAdsHeaderHolder filterOnlyTopsPanel;

    public AdvertListPage() {
        // Sets layout_2 to the adverts fragment layout for this page.
        layout_2 = R.layout.fragment_adverts;
    }

    /**
     * Builds a page restricted to one top category: the id goes into the arguments under
     * fixed_top_category, and onViewCreated hands getArguments() to presenter.loadInitialData.
     */
    public static AdvertListPage newInstanceWithinTopCategory(int topCategoryId) {
        AdvertListPage page = new AdvertListPage();

        Bundle args = new Bundle();
        args.putInt("fixed_top_category", topCategoryId);
        page.setArguments(args);

        return page;
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        BaseItemAnimator itemAnimator = super.createItemAnimator();

        // Zero move and remove durations make rows shift and disappear at once when results
        // change; other animation settings keep the base values.
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);

        return itemAnimator;
    }

    @Override
    public void bindSubviews(View rootView) {
        super.bindSubviews(rootView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the presenter loads data, and presenter.present runs last, after
        // initList has built the list.
        bindSubviews(view);

        presenter.loadInitialData(request, getArguments());
        initList();

        presenter.present(request);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Building the presenter here instead of in onViewCreated means it already exists for
        // onViewCreated and every later lifecycle callback.
        presenter = new AdvertListPresenter(this);
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // Paging starts disabled and showAdverts enables it after the first results, so the
        // end-of-list callback cannot ask for a next page before a first one exists; zero-scroll
        // handling is turned off too.
        onScrollListener = super.createScrollListener();
        if (onScrollListener != null) {
            onScrollListener.setHandleZeroScroll(false);
            onScrollListener.setScrollListenerEnabled(false);
        }
        return onScrollListener;
    }

    @Override
    public void onScrolledToEnd() {
        // A scroll to the end after the page starts finishing is dropped, so no next-page search
        // starts for a page that is going away.
        if (!isFinishing()) {
            presenter.searchNext();
        }
    }

    @Override
    public int getAppliedFiltersCount() {
        // Returns the length of the request's params, or 0 when params is null.
        return request().getParams() == null ? 0 : request().getParams().length();
    }

    protected void demoAnimation() {
        if (!isFinishing()) {
            // Starts the demo only when the RecyclerView exists and no demo has been started
            // before.
            if (list != null && demoAnimation == null) {
                demoAnimation = PresentationAnimation.animateScroll(this, list);
            }
        }
    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Category picker result: a missing extra or null category becomes -1 for
            // changeCategory, then a new first-page search runs; any exception is only printed and
            // the current results stay.
            case CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Category cat = null;
                        if (data != null && data.hasExtra("category")) {
                            cat = data.getParcelableExtra("category");
                        }
                        presenter.changeCategory(cat != null ? cat.id : -1);
                        presenter.searchFirst();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Region picker result: the region, or null when the extra is absent, goes to the
            // presenter; unlike the category case, no search is started here.
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Region region = null;
                        if (data != null && data.hasExtra("region")) {
                            region = data.getParcelableExtra("region");
                        }
                        presenter.onRegionChosen(region);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Attribute value picker results are parsed straight into the filters header; if no
            // header exists yet, the result is dropped.
            case AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (filtersPanel != null) {
                        AttributeValuePickerActivity.parseIntent(data, filtersPanel);
                    }
                }
                break;
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onStart() {
        // Image loading resumes before the base onStart; any failure is printed and onStart still
        // continues.
        try {
            adapter().getImageLoader().resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();

        // If nothing is loading and the adapter has no data, a fresh first search is scheduled for
        // 1000 ms later. The lambda repeats every check because during the delay the page may
        // finish, a load may start or data may arrive.
        if (presenter != null && !presenter.isLoadingData() && adapter != null && !adapter().hasData()) {
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    if (presenter != null && !presenter.isLoadingData()) {
                        if (adapter != null && !adapter().hasData()) {
                            // Stored rows are cleared from the request before the new first
                            // search.
                            request.setData((List) null);
                            presenter.searchFirst();
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onStop() {
        try {
            // The image loader's memory is cleared while stopped, and onStart resumes it.
            adapter().getImageLoader().clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (presenter != null) {
            // Any loading the presenter is doing is stopped before the base onStop.
            presenter.stopLoading();
        }
        super.onStop();
    }

    /**
     * Public accessor for the inherited request field.
     */
    public PageRequest request() {
        return request;
    }

    @Override
    public void showAdverts(List<? extends ListItem> list, boolean refresh) {
        super.showAdverts(list, refresh);

        // After each update, the whole adapter item list is reported to the ad contacts manager,
        // tagged with the presenter's list type.
        getAdContactsManager().viewedAdsList(adapter().getItemList(), presenter.getAdsListType());

        // The tops-only header exists only if premium services were enabled in setupHeaders; it
        // shows the request's tops-only flag and whether any top ad is in the list.
        if (filterOnlyTopsPanel != null) {
            filterOnlyTopsPanel.setupForRequest(presenter.request.getTopsOnly(), adapter().hasAtLeastOneTopAd());
        }

        // Paging is switched on here, ending the disabled state set in createScrollListener.
        onScrollListener.setScrollListenerEnabled(true);

        // Here list is the parameter, not the RecyclerView field: demo requests animate only when
        // the received results are non-empty.
        if (request.isDemo() && list != null && !list.isEmpty()) {
            demoAnimation();
        }
    }

    @Override
    public void updateSubtitle(CharSequence text) {
        if (subtitle != null) {
            // Fades in only when the subtitle goes from empty to non-empty text. For example, ''
            // to '120 results' fades over 500 ms, while '120 results' to '80 results' just swaps
            // the text. If reading the old text throws, hadText stays false and the fade still
            // runs.
            boolean hadText = false;

            try {
                hadText = subtitle.getTitleView().getText().length() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            subtitle.setText(text);

            if (!hadText && text != null) {
                try {
                    if (text.length() > 0) {
                        // Alpha is set to 0 first so the fade starts from invisible, and the end
                        // listener sets alpha to 1 so the text ends fully visible.
                        subtitle.getTitleView().setAlpha(0f);

                        ViewCompat.animate(subtitle.getTitleView())
                                .alpha(1f)
                                .setDuration(500)
                                .setInterpolator(new AccelerateInterpolator())
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        view.setAlpha(1f);
                                    }
                                })
                                .start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void setupHeaders() {
        // Headers are rebuilt from scratch on each call, in this order: filters header, then the
        // tops-only header when premium services are enabled, then the subtitle row.
        adapter.removeHeaders();
        addFiltersHeader();
        if (JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled()) {
            adapter.addHeader(filterOnlyTopsPanel = new FilterTopAdsHeaderHolder(
                    getLayoutInflater().inflate(FilterTopAdsHeaderHolder.LAYOUT, list, false),
                    FilterTopAdsHeaderHolder.LAYOUT,
                    this));
        }
        adapter.addHeader(subtitle = new SimpleTextHolder(LayoutInflater.from(getContext())
                .inflate(SimpleTextHolder.LAYOUT, list, false), R.layout.item_recycled_also));
    }

    /**
     * Chooses the filters header by the presenter's fixed top category. Ids 9, 47 and 140 each get
     * their own quick-filter holder, 311 gets CarsFromUSAHeaderHolder, and any other value gets
     * the generic QuickFiltersHeaderHolder, which receives that id.
     */
    private void addFiltersHeader() {
        QuickFiltersHeaderHolder h;

        int fixedTopCategory = presenter.getFixedTopCategory();
        switch (fixedTopCategory) {
            case 9:
                h = new PropertyQuickFiltersHeaderHolder(getApplicationContext(),
                        getLayoutInflater().inflate(PropertyQuickFiltersHeaderHolder.LAYOUT, list, false),
                        PropertyQuickFiltersHeaderHolder.LAYOUT, request.getId(), this);
                h.setCategoryAlwaysShown(false);
                break;
            case 47:
                h = new QuickJobsFiltersHeaderHolder(getApplicationContext(),
                        getLayoutInflater().inflate(QuickJobsFiltersHeaderHolder.LAYOUT, list, false),
                        QuickJobsFiltersHeaderHolder.LAYOUT, this);
                h.setCategoryAlwaysShown(true);
                break;
            case 140:
                h = new QuickServicesFiltersHeaderHolder(getApplicationContext(),
                        getLayoutInflater().inflate(QuickServicesFiltersHeaderHolder.LAYOUT, list, false),
                        QuickServicesFiltersHeaderHolder.LAYOUT, this);
                h.setCategoryAlwaysShown(true);
                break;
            // This branch returns early: the cars holder becomes filtersPanel and is added, but
            // gets no filter-change listener, count provider or picker delegate.
            case 311:
                CarsFromUSAHeaderHolder carsHolder = new CarsFromUSAHeaderHolder(list);
                filtersPanel = carsHolder;
                adapter.addHeader(carsHolder);
                return;
            default:
                h = new QuickFiltersHeaderHolder(getApplicationContext(),
                        getLayoutInflater().inflate(QuickFiltersHeaderHolder.LAYOUT, list, false),
                        QuickFiltersHeaderHolder.LAYOUT, this, fixedTopCategory);

                // In the generic header, the category is forced always shown only for a positive
                // fixed category; with 0 or less, the holder keeps its own default.
                if (fixedTopCategory > 0) {
                    h.setCategoryAlwaysShown(true);
                }
                break;
        }

        // The presenter receives filter changes and supplies counts. This page opens attribute
        // pickers for the header, and their results return through onModalActivityResult into
        // filtersPanel.
        h.setOnFilterChangeListener(getPresenter());
        h.setCountProvider(getPresenter());
        h.setAttributeValuesPickerDelegate(this);
        adapter.addHeader(h);
        filtersPanel = h;
    }

    @Override
    public void updateFiltersCount(int count) {
        // Counts that arrive before setupTopBar assigns the search bar are dropped; setupTopBar
        // later sets the count from getAppliedFiltersCount.
        if (searchBar != null) {
            searchBar.updateFiltersCount(count);
        }
    }

    @Override
    public void showFilters(SearchRequest request) {
        // Fills the header with the presenter's filter definitions and the given request, then
        // refreshes the tops-only header and sets the search bar count from
        // request.filtersCount().
        filtersPanel.fill(getContext(), presenter.getFilters(), request);
        if (filterOnlyTopsPanel != null) {
            filterOnlyTopsPanel.setupForRequest(request.getTopsOnly(), adapter().hasAtLeastOneTopAd());
        }

        updateFiltersCount(request.filtersCount());
    }

    @Override
    public void showFavoriteState(boolean favorite, boolean changed, boolean showMessage) {
        try {

            // favorite sets the bar icon, showMessage adds the saved message only on the favorite
            // branch, and changed plays the add or remove animation toward the favourites tab.
            // setupTopBar passes false for both flags, so only the icon changes.
            if (favorite) {
                if (searchBar != null) {
                    searchBar.setFavoriteState(true);
                }
                if (showMessage) {
                    showInstantMessage(MessageType.SHORT, R.string.subscription_saved);
                }

                if (changed) {
                    AnimUtils.somethingAdded(callbacks.tabbar().findViewById(R.id.tab_fav));
                }

            } else {
                if (searchBar != null) {
                    searchBar.setFavoriteState(false);
                }
                if (changed) {
                    AnimUtils.somethingRemoved(list, callbacks.tabbar().findViewById(R.id.tab_fav));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected AdvertAdapter createAdapter() {
        // Builds the adapter with sponsored ad pools: the default list pools are merged with pools
        // for the request's category and its parent, and category entries overwrite list entries
        // with the same key.
        final CategorizedAdvertAdapter adapter = new CategorizedAdvertAdapter(getContext(), this);

        final ICategoriesProvider categoryProvider = JijiApp.app().getCategoriesProvider();

        Map<String, BaseAdPool> pools = JijiApp.app().getSponsoredAdsManager().defaultPoolForLists();

        String slug = null;
        try {
            // A request id of 0 or less means no category, so only the default pools apply. If a
            // category lookup throws, the error is logged as non-fatal, the pools stay as they
            // were before the failure, and slug stays null.
            String categorySlug = request.getId() <= 0 ? null : categoryProvider.getCategorySlug(request.getId());
            if (categorySlug != null) {
                String parentSlug = null;
                int parentId = categoryProvider.getParentCategoryId(request.getId());
                if (parentId > 0) {
                    parentSlug = categoryProvider.getCategorySlug(parentId);
                }
                Map<String, BaseAdPool> categoryPools = JijiApp.app().getSponsoredAdsManager().defaultPoolForCategory(categorySlug, parentSlug);
                if (categoryPools != null) {
                    // The default pools may be null; a new map is made so the category pools still
                    // apply.
                    if (pools == null) {
                        pools = new HashMap<>();
                    }
                    pools.putAll(categoryPools);
                }
            }
            slug = categorySlug;
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        adapter.setAdPool(pools);
        // Banner ads get a category slug only when the request has a category and its slug was
        // found.
        if (request().getId() > 0 && slug != null) {
            adapter.setCategorySlugForBannerAds(slug);
        }

        // Runs for each shown view holder. On the first ad row only, it schedules the show-phone
        // hint 500 ms later, anchored to that row's phone button if there is one. For every AdItem
        // shown, it reports an impression to the presenter's click-through tracker.
        adapter.setOnViewHolderShownListener(new ShowHintOnceOnViewHolderVisible(callbacks.hintsPresenter()) {
            private boolean hintIsShown = false;
            @SuppressWarnings("FieldCanBeLocal")
            private IImpressionsListener<IImpressedItem> impressionsListener;

            // Chained setter that hands the tracker to the anonymous listener while it is being
            // built.
            private BaseItemAdapter.OnViewHolderShownListener<ListItem> withImpressionsListener(IImpressionsListener<IImpressedItem> listener) {
                this.impressionsListener = listener;
                return this;
            }

            @Override
            public boolean onItemViewHolderShown(RecyclerView.ViewHolder viewHolder, final ListItem item, int position) {
                if (viewHolder instanceof AdItemHolder) {
                    if (!hintIsShown) {
                        // The flag is set before the button lookup, so a first ad row without a
                        // phone button still uses up the single hint attempt.
                        hintIsShown = true;
                        final View phone = ((AdItemHolder) viewHolder).findContactButton(AdButtonType.SHOW_PHONE);
                        if (phone != null) {
                            phone.postDelayed(() -> {
                                // Checked again after the delay because the page may be finishing
                                // by then.
                                if (!AdvertListPage.this.isFinishing()) {
                                    showHintForViewOnce(AppHint.LIST_SHOW_PHONE, phone);
                                }
                            }, 500);
                        }
                    }

                    if (impressionsListener != null && item instanceof AdItem) {
                        impressionsListener.onImpression((IImpressedItem) item);
                    }
                }
                return false;
            }
        }.withImpressionsListener(presenter.ctrTracker()));

        return adapter;
    }

    @Override
    public void onPause() {
        // Presenter state is written into the request before the base pause, so a saved or reused
        // request matches what was on screen.
        presenter.saveStateToRequest(request);
        presenter.onViewInactive();
        super.onPause();
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_search_new_collapsed;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        // More than 100 stored rows are not saved: the data is cleared, the data count is set to
        // -1, the extra URL is set to null, and page, fetch region and region id are set to -2. A
        // request with 100 rows keeps them; one with 101 loses all of them.
        if (request != null && request.getData() != null && request.getData().size() > 100) {
            request.getData().clear();

            request.setDataCount(-1);
            request.setExtraUrl(null);
            request.setPage(-2);
            request.setFetchRegion(-2);
            request.setRegionId(-2);
        }
        super.onSaveInstanceState(state);
    }

    @Override
    public void onSearchRequest(String key) {
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only queries of 3 or more characters after trimming go into search history; '  tv '
            // trims to 'tv' and is skipped, though the untrimmed key still reaches setTerm. Each
            // step has its own try, so one failure does not block the rest.
            if (key != null && key.trim().length() >= 3) {
                UserHistory.addSearchText(getApplicationContext(), key.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            presenter.setTerm(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);

        // The rest of the bar setup is posted to the view's queue and skipped if the page is
        // finishing by the time it runs.
        searchBar = (SearchBarNew) bar.findViewById(R.id.search_panel);

        searchBar.post(() -> {
            if (!isFinishing()) {
                // The request's user extra becomes the initial search text, or an empty string
                // when there is none.
                searchBar.setDefaultValue(request != null && request.getUserExtra() != null ? request.getUserExtra() : "");
                searchBar.setupFilters(this, true, true);
                searchBar.setupBackButton(this);
                searchBar.enableAutocomplete(getActivity(), true, this);
                searchBar.updateFiltersCount(getAppliedFiltersCount());
                try {
                    if (presenter != null && presenter.request != null) {
                        // A positive subscription id marks the search as saved; only the icon is
                        // set, with no message or animation.
                        showFavoriteState(presenter.request.subscriptionId > 0, false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return getPresenter().getAdItemReferral();
    }

    /**
     * Each call builds a new AdvertManager; nothing here keeps a reference to it.
     */
    private AdvertManager manager() {
        return new AdvertManager(callbacks);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promo_top:
                try {
                    // With tops left, the ad is promoted directly, and the callback stores the new
                    // count in the profile and under tops_left in the request's extra data. A
                    // non-empty result refreshes the row; an empty result with no tops left opens
                    // the single-top screen and skips the message. With no tops left at the start,
                    // that screen opens at once.
                    if (JijiApp.app().getProfileManager().topsLeft() > 0) {
                        manager().topAd((AdItem) v.getTag(), (item, message, topsLeft, result) -> {
                            if (result != null) {
                                try {
                                    JijiApp.app().getProfileManager().setTopsLeft(topsLeft);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    ((JSONObject) request.getExtraData()).put("tops_left", topsLeft);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (result.length() > 0) {
                                    adapter().notifyItemUpdated(item);
                                } else if (topsLeft == 0) {
                                    manager().openSingleTop(item, presenter.request.makeRequest());
                                    return;
                                }
                            }
                            if (message != null && !message.isEmpty()) {
                                showInstantMessage(MessageType.LONG, message);
                            }
                        });
                    } else {
                        manager().openSingleTop((AdItem) v.getTag(), presenter.request.makeRequest());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.close_promo:
                // Clears the ad's user-ad flag and redraws its row at the list position stored on
                // the item.
                try {
                    ((AdItem) v.getTag()).setUserAd(false);
                    adapter.notifyItemChanged(((AdItem) v.getTag()).getListPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.favorites:
                presenter.toggleFavorites();
                break;
            case R.id.filter_only_top_ads:
                // Posted to the list, so the toggle runs after the current click handling returns.
                list.post(presenter::toggleTopsOnly);
                break;
            case R.id.categoryTitle:
                chooseCategory();
                break;
            case R.id.regionTitle:
                openRegionPicker();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void saveListStateAtItem(ListItem item) {
        super.saveListStateAtItem(item);
        // After the base saves the position, the adapter's adverts are also copied into the
        // request.
        adapter().saveAdvertListToRequest(request);
    }

    @Override
    protected void openAdvert(AdItem item) {
        // The click is recorded with the click-through tracker before the base opens the advert.
        presenter.ctrTracker().onClick(item);
        super.openAdvert(item);
    }

    private void openRegionPicker() {
        Intent intent = new Intent(getContext(), RegionTreePickerActivity.class);
        // The picker opens at the current region, with allow_choose_parent set to true.
        intent.putExtra("id", presenter.request.regionId);
        intent.putExtra("allow_choose_parent", true);
        startActivityForResult(intent, RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    private void chooseCategory() {
        int topCategory = presenter.getFixedTopCategory();

        // Passes the current category and the fixed top category to the category picker.
        Intent intent = CategoryTreePickerActivity.newIntent(getContext(), presenter.request.categoryId, true, topCategory, false);
        startActivityForResult(intent, CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE);
    }

    @Override
    public void applyFiltersToPage(Intent data) {
        presenter.applyFiltersFromPicker(data);
    }

    @Override
    public void openFiltersForPage() {
        // State is saved first so the converted request sent to the picker matches what is on
        // screen.
        presenter.saveStateToRequest(request);
        try {
            final Intent intent = new Intent(getContext(), FiltersPickerActivity.class);

            // The loaded rows are swapped out for an empty list only while converting, so the
            // filters picker gets the request without its data; the original list is put back
            // right after. If the conversion throws, the catch below runs before the restore and
            // the request is left with an empty list.
            List<JSONObject> dataBackup = request.getData();
            request.setData(new ArrayList<>());
            // The picker reads the search request, in SearchRequestConverter's JSON form.
            SearchRequestConverter converter = new SearchRequestConverter();
            intent.putExtra(FiltersPickerActivity.Param.SEARCH_REQUEST,
                    converter.toJSON(converter.parsePageRequest(request)).toString());
            request.setData(dataBackup);

            // pass top category if applicable
            int topCategory = presenter.getFixedTopCategory();
            // The fixed top category is passed only when positive, under the same key the fragment
            // arguments use.
            if (topCategory > 0) {
                intent.putExtra("fixed_top_category", topCategory);
            }

            startActivityForResult(intent, FiltersPickerActivity.FILTERS_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCategorySlugForBannerAds(String ctaSlug) {
        if (adapter != null) {
            adapter().setCategorySlugForBannerAds(ctaSlug);
        }
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // A retry asks for the next page instead of restarting from the first.
        getPresenter().searchNext();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reports the old list to the contacts manager before a new first search
        // replaces it.
        getAdContactsManager().refreshedAdsList(adapter().getItemList(), presenter.getAdsListType());
        presenter.searchFirst();
    }

    @Override
    public void openAttrValuePicker(BaseAttributeNew attribute, int position, List<? extends AttrValue> values, AttrValue currentValue) {
        // A null current value is sent to the picker as id 0.
        startActivityForResult(AttributeValuePickerActivity.getIntentForFilterPicker(getContext(), attribute.getId(), attribute.getTitle(),
                values, currentValue == null ? 0 : currentValue.getId(),
                attribute.getName(), attribute.getTitle()),
                AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE);
    }

    public AdvertListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public AdItem getRandomAdvert() {
        if (adapter != null && adapter().hasData()) {
            List<IListItem> items = adapter().getItemList();
            if (items != null) {
                for (IListItem item : items) {
                    if (item instanceof AdItem) {
                        return (AdItem) item;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void showSubscriptionRemoved(int id) {
        try {
            // When the previous page is the subscriptions list, the row whose id equals the
            // removed subscription is deleted from its stored data. The scan runs from the end and
            // stops at the first match; rows without an id read as 0.
            PageRequest backRequest = callbacks.getRouter().backRequest();
            if (backRequest.layout_2 == R.layout.fragment_subscriptions) {
                if (backRequest.getData() != null) {
                    for (int i = backRequest.getData().size() - 1; i >= 0; i--) {
                        if (backRequest.getData().get(i).optInt("id", 0) == id) {
                            backRequest.getData().remove(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUnauthorizedActionRefused() {
        showInstantMessage(MessageType.SHORT, R.string.session_nouser);
    }

    @Override
    public void displayCurrentCategory(String title) {
        if (searchBar != null) {
            // A null title shows the general search hint; otherwise the in-category template is
            // filled with the title.
            searchBar.setPlaceholderText(title == null ?
                    getString(R.string.search_hint2) :
                    getString(R.string.search_in_category_tmpl, title));
        }
    }

    @Override
    public String getPageName() {
        return "Category";
    }
}
