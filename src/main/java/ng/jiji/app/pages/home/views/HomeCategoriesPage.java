/*
 * Renders the home screen: a list whose headers are a category grid and a trending splitter,
 * followed by lazily loaded recommended adverts. A HomePresenter created in onCreate drives it
 * through the IHomeView calls, and the page passes user actions back to it, such as
 * trendingClicked, loadRecommendedAds and the filters. The shared PageRequest `request` carries
 * scroll position, selected item, params and region: the presenter saves into it in onPause, and
 * restoreScrollPosition consumes and clears it. Scrolling drives the back-to-top button, the
 * search bar's collapse and the bottom tab bar. The filter picker's answer replaces this page with
 * an advert list.
 */
package ng.jiji.app.pages.home.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.List;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.adapters.CategorizedAdvertAdapter;
import ng.jiji.app.adapters.cells.extras.TrendingSplitterHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.home.HomePresenter;
import ng.jiji.app.pages.home.model.CategoryItem;
import ng.jiji.app.pages.search_filters.FiltersPickerActivity;
import ng.jiji.app.pages.pickers.filters.IFilterablePage;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPresenter;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.app.views.searchbar.ISearchRequestPage;
import ng.jiji.app.views.searchbar.SearchBarNew;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCategoriesPage extends BaseLazyAdvertListPage
        implements IHomeView, IFilterablePage, ISearchRequestPage {

    /**
     * Created in setupHeaders. Its height is the threshold for the back-to-top button and the
     * distance scrolled by scrollToTrending.
     */
    private HomeCategoriesViewHolder categoriesHeader;

    private HomePresenter presenter;
    private View backToTop;
    private SearchBarNew searchBar;

    /**
     * Assigned inside createScrollListener; restoreScrollPosition and scrollToTop enable, disable
     * and reset it.
     */
    private EndlessLinearOnScrollListener scrollListener;
    /**
     * Created lazily on the first getAdContactsManager call, then reused.
     */
    private AdvertListContactsManager adContactsManager;

    public HomeCategoriesPage() {
        layout_2 = R.layout.fragment_categories_new_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated calls setInitialData and present; the
        // later callbacks null-check it.
        presenter = new HomePresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Subviews are bound first so backToTop exists before any scroll callback or
        // restoreScrollPosition calls showBackToTopButton, which does not null-check it.
        bindSubviews(view);

        presenter.setInitialData(request);

        initList();

        // Runs last, after the presenter has the saved request and initList has run.
        presenter.present();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            // Re-presenting on a configuration change matters because showCategories in the grid
            // recomputes its columns from the current screen width.
            presenter.present();
        }
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        BaseItemAnimator animator = super.createItemAnimator();
        // Zero move and remove durations make those item changes instant; the other animator
        // settings come from the base.
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        return animator;
    }

    @Override
    public void showCategories(List<? extends CategoryItem> items) {
        categoriesHeader.showCategories(items);
    }

    @Override
    public void showAdverts(List<? extends ListItem> items, boolean showFooter) {
        super.showAdverts(items, showFooter);
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        // categories grid
        View categoriesView = getLayoutInflater().inflate(
                HomeCategoriesViewHolder.LAYOUT, list, false
        );
        categoriesHeader = new HomeCategoriesViewHolder(categoriesView, this);
        // The design flag is set before the header is added and before any showCategories call,
        // since it chooses which cell layouts the grid inflates.
        boolean isOldDesign = Flags.isActive("app_old_category_icons");
        categoriesHeader.setOldDesign(isOldDesign);
        // The grid header is added before the trending splitter, so the splitter sits directly
        // below it; scrollToTrending relies on this order.
        adapter.addHeader(categoriesHeader);

        View trendingSplitterView = getLayoutInflater().inflate(
                TrendingSplitterHolder.LAYOUT, list, false
        );
        adapter.addHeader(new TrendingSplitterHolder(trendingSplitterView));
    }

    @Override
    protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> createAdapter() {
        CategorizedAdvertAdapter adapter = new CategorizedAdvertAdapter(
                getApplicationContext(), this
        );
        // Home uses the sponsored-ads manager's default home pool for this adapter.
        adapter.setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForHome());
        return adapter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes presenter state into the request on pause so it is there for the next
        // setInitialData and restoreScrollPosition.
        presenter.saveToRequest(request);
    }

    @Override
    public AdvertListContactsManager getAdContactsManager() {
        if (adContactsManager == null) {
            adContactsManager = new AdvertListContactsManager(this);
        }
        return adContactsManager;
    }

    @Override
    public void restoreScrollPosition() {
        // Nothing to restore when the position is 0 or less and the offset is 0. Otherwise,
        // position 5 with offset -40 calls scrollToPositionWithOffset(5, -40), and position 5 with
        // offset 0 calls scrollToPosition(5).
        if (request.getPageAdapterPosition() <= 0
                && request.getPageAdapterExtraOffset() == 0) {
            showBackToTopButton(false);
        } else {
            if (request.getPageAdapterExtraOffset() != 0) {
                layoutManager.scrollToPositionWithOffset(
                        request.getPageAdapterPosition(),
                        request.getPageAdapterExtraOffset()
                );
            } else {
                layoutManager.scrollToPosition(request.getPageAdapterPosition());
            }

            // collapse the search bar, since the list is scrolled away from the top
            try {
                if (searchBar != null) {
                    // The list is away from the top, so the search bar is drawn fully collapsed
                    // (ratio 0) and the listener's dummy initial Y is reset to match, just as
                    // scrollToTop does for the expanded bar.
                    searchBar.setSizeRatio(0.0f);
                    scrollListener.setDummyInitialY(Integer.MAX_VALUE/2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Position 0 with a nonzero offset still scrolls, but the button stays hidden because
            // only positions above 0 show it.
            showBackToTopButton(request.getPageAdapterPosition() > 0);
        }
        // The listener is re-enabled in a posted task, which runs after the queued scroll work;
        // the finishing check avoids touching a page that is going away.
        list.post(() -> {
            try {
                if (!isFinishing()) {
                    scrollListener.setScrollListenerEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // not needed next time
        request.setPageAdapterPosition(0);
        request.setPageAdapterExtraOffset(0);
        request.setSelectedItemIndex(-1);
    }

    @Override
    public int getAppliedFiltersCount() {
        // Counts the entries in the request params; null params count as 0. The result feeds the
        // search bar's filter badge.
        return request.getParams() == null ? 0 : request.getParams().length();
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // Stores the built listener in the field and returns that same instance.
        return scrollListener = new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(this)
                .withAccurateScrollListener(y -> {
                    // Skipped while the header height is still 0, because then any y above 0 would
                    // show the button. With a 600 px header, y = 650 shows it and y = 400 hides
                    // it.
                    if (backToTop != null && categoriesHeader.itemView.getHeight() > 0) {
                        showBackToTopButton(y > categoriesHeader.itemView.getHeight());
                    }
                    if (searchBar != null) {
                        searchBar.handleScroll(y);
                    }
                })
                .withSignificantMotionListener((dy, state) -> {
                    if (callbacks != null) {
                        // The tab bar shows when state is 0 or the motion is upward (dy < 0), and
                        // hides on downward motion in any other state.
                        callbacks.tabbar().show(state == 0 || dy < 0);
                    }
                });
    }

    private void showBackToTopButton(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Visibility is written only when it differs from the current value.
        if (backToTop.getVisibility() != visibility) {
            backToTop.setVisibility(visibility);
        }
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        backToTop = view.findViewById(R.id.backToTop);
        // Clicks reach this page's onClick, where the backToTop case calls scrollToTop.
        backToTop.setOnClickListener(this);
    }

    @Override
    public void onScrolledToEnd() {
        if (!isFinishing()) {
            // Reaching the end of the list asks the presenter for more recommended ads, unless the
            // page is finishing.
            presenter.loadRecommendedAds();
        }
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.TRENDING;
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_search_new_expanded;
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        // The top bar layout may lack this panel, so everything below is guarded by a null check.
        searchBar = topBar.findViewById(R.id.search_panel);
        if (searchBar != null) {
            searchBar.setupAsDummySearchbar(this);
            // Passes null here, while SubCategoriesPage passes itself.
            searchBar.setupBackButton(null);
            searchBar.setupFilters(this, true, false);
            searchBar.updateFiltersCount(getAppliedFiltersCount());

            // The presenter is read now. The hint is posted so it runs after layout, when the
            // panel can anchor it, and is skipped if the page is detached or finishing by then.
            HintsPresenter hintsPresenter = callbacks.hintsPresenter();
            searchBar.post(() -> {
                if (!isAdded() || isFinishing()) return;

                hintsPresenter.showHintIfNeeded(
                        AppHint.HOME_SEARCH,
                        searchBar.getSearchPanel()
                );
            });
        }
    }

    @Override
    public void setupBottomBar(BottomTabBar tabBar) {
        super.setupBottomBar(tabBar);

        try {
            // Shows the post-ad tab hint anchored to that tab; any failure is printed and ignored.
            callbacks.hintsPresenter().showHintIfNeeded(
                    AppHint.TAB_POST_AD,
                    tabBar.findViewById(R.id.tab_postad)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scrollToTrending() {
        try {
            // Relative scroll by the grid's height. From the top of the list this brings the
            // trending splitter, which follows the grid, to the top; from elsewhere it moves the
            // same distance further.
            list.smoothScrollBy(0, categoriesHeader.itemView.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // After the base retry handling, recommended ads are reloaded through the presenter.
        presenter.loadRecommendedAds();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_bar_dummy:
                open(RequestBuilder.makeSearchHistory(true));
                break;
            case R.id.backToTop:
                scrollToTop();
                break;
            case R.id.category:
                // These values are written before the tag checks below, so they change even when
                // no page opens.
                request.setPageAdapterPosition(0);
                request.setSelectedItemIndex(1);

                // A view without a CategoryItem tag, or with category id 0, opens nothing.
                if (!(view.getTag() instanceof CategoryItem)) return;
                int categoryId = (int) ((CategoryItem) view.getTag()).getId();
                if (categoryId == 0) return;

                // Opens a category-limited advert list when CategoriesCache reports the category
                // has its own page, otherwise the subcategory page. The region is the request's
                // region, or the saved preference when the request region is 0 or less.
                open(CategoriesCache.hasOwnCategoryPage(categoryId) ?
                        RequestBuilder.makeAdvertListCategoryLimited(categoryId,
                                request.getRegionId() <= 0 ?
                                        Prefs.getRegion(getApplicationContext()) :
                                        request.getRegionId()) :
                        RequestBuilder.makeSubcat(categoryId,
                                request.getRegionId() <= 0 ?
                                        Prefs.getRegion(getApplicationContext()) :
                                        request.getRegionId()));
                break;
            case R.id.trending_ads:
                presenter.trendingClicked();
                break;
            default:
                super.onClick(view);
        }
    }

    private void scrollToTop() {
        // The bar is fully expanded (ratio 1) and the listener is disabled during the jump. The
        // posted task then hides the button, re-enables the listener and recomputes its Y from the
        // list.
        searchBar.setSizeRatio(1.0f);
        scrollListener.setDummyInitialY(Integer.MAX_VALUE/2);
        scrollListener.setScrollListenerEnabled(false);
        list.scrollToPosition(0);

        list.post(() -> {
            if (!isFinishing()) {
                showBackToTopButton(false);
                scrollListener.setScrollListenerEnabled(true);
                scrollListener.fixAccurateYPosition(list);
            }
        });
    }

    @Override
    public void openFiltersForPage() {
        try {
            Intent intent = new Intent(getContext(), FiltersPickerActivity.class);

            // The picker reads the search request, in SearchRequestConverter's JSON form.
            SearchRequestConverter converter = new SearchRequestConverter();
            // Converts the page request to a search request, then to the JSON string the picker
            // reads.
            intent.putExtra(FiltersPickerActivity.Param.SEARCH_REQUEST,
                    converter.toJSON(converter.parsePageRequest(request)).toString());

            // filters
            try {
                // A failure here only leaves out the filters extra; the inner catch lets the
                // picker still open.
                Filters filters = presenter.getFilters();
                if (filters != null) {
                    intent.putExtra("filters", filters.getAsJSON().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // FILTERS_REQUEST_CODE marks the result as the picker's answer.
            startActivityForResult(intent, FiltersPickerActivity.FILTERS_REQUEST_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onViewStarted();
        }
    }

    @Override
    public void applyFiltersToPage(Intent data) {
        // The picker answers with the whole search request; it is laid out as a PageRequest, so
        // its params are the flat ones the request reads.
        PageRequest answer = FiltersPickerActivity.parsePageRequest(data);
        // A missing answer becomes an empty PageRequest, so the page is still replaced, here by a
        // list with category -1.
        if (answer == null) {
            answer = new PageRequest();
        }

        int categoryId = answer.getId();
        // Category ids of 0 or less become -1.
        PageRequest request = RequestBuilder.makeAdvertList(
                categoryId > 0 ? categoryId : -1,
                answer.getRegionId()
        );
        request.setParams(answer.getParams());

        if (data.hasExtra("filters")) {
            try {
                String filtersStr = data.getStringExtra("filters");
                // The "filters" extra is parsed as a JSON array and handed to the presenter; a
                // parse failure leaves the presenter's filters unchanged.
                presenter.setFilters(new Filters(new JSONArray(filtersStr)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // REPLACE puts the new advert list in place of this page.
        callbacks.getRouter().openWithAnim(request, NavigationParams.REPLACE());
    }

    @Nullable
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.HOME;
    }

    @Override
    public void saveQueryToPageState(String query) {
        // Keeps the search query in the request's user extra field.
        request.setUserExtra(query);
    }

    @Override
    public String getPageName() {
        return "Home";
    }

    @Override
    protected CharSequence getTitle() {
        return "Jiji - " + "Buy and Sell";
    }
}
