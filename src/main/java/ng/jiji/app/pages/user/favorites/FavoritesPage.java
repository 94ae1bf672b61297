/*
 * Shows the user's favorite ads as a list page, under a top bar whose two buttons switch between
 * favorite ads and favorite searches. The page creates a FavoritesPresenter, passes it the page
 * request, binds its views and then calls present(). The presenter calls back through
 * IFavoritesView to fill the list, set the header count or show the empty block. Before opening an
 * ad or a list of similar ads, the page saves the presenter's state into the request and stores
 * its scroll position, so the list can be rebuilt on return.
 */
package ng.jiji.app.pages.user.favorites;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.FavoritesAdapter;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.app.deeplinks.DeepLink;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.HistoryAction;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class FavoritesPage extends BaseLazyAdvertListPage implements IFavoritesView {

    /**
     * Created in onViewCreated, so it is null until then; the click handlers and retry rely on it.
     */
    private FavoritesPresenter presenter;

    /**
     * Shown by showEmptyBlock and hidden by showFavorites and when loading starts.
     */
    private View emptyBlock;
    /**
     * Header row that shows the favorite count; it is created in setupHeaders, and showFavorites
     * needs it to exist.
     */
    private SimpleTextHolder subtitle;

    public FavoritesPage() {
        layout_2 = R.layout.fragment_favorites;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter must exist and hold its initial data before present() runs, because
        // present() calls back into this view at once.
        presenter = new FavoritesPresenter(this);
        presenter.setInitialData(request, savedInstanceState);

        bindSubviews(view);
        // Runs after bindSubviews, because the callbacks touch emptyBlock and the list adapter.
        presenter.present();
    }

    @Override
    public void bindSubviews(View rootView) {
        super.bindSubviews(rootView);
        emptyBlock = rootView.findViewById(R.id.empty_block);

        initList();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // A failed load shows an error state, and retrying asks the presenter to present again,
        // which refetches while it can still fetch more.
        presenter.present();
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.VISIBLE;
    }

    /**
     * Hides the empty block only when loading starts; when loading stops, the presenter's next
     * callback decides what shows.
     */
    public void showLoadingState(boolean show) {
        super.showLoadingState(show);
        if (show) {
            emptyBlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_favorites;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.FAV;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.favorites, R.id.subscribes);
    }

    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        topBar.findViewById(R.id.favorites).setActivated(true);
        topBar.findViewById(R.id.subscribes).setActivated(false);
    }

    @Override
    protected AdvertAdapter createAdapter() {
        return new FavoritesAdapter(getContext(), this);
    }

    /**
     * Clears the adapter first so old rows are not left behind the empty block.
     */
    public void showEmptyBlock() {
        adapter().setItems(new ArrayList<AdItem>());
        emptyBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The branch order matters: the tagged buttons are checked first, and only after them does
        // any other view tagged with an AdItem open that ad.
        int id = v.getId();

        if (id == R.id.sold_advert || id == R.id.advert_similars) {
            openSoldAdvertSimilars((AdItem)v.getTag());

        } else if (id == R.id.fav) {
            // The instanceof test alone already rejects a null tag.
            if (v.getTag() != null && v.getTag() instanceof AdItem) {
                AdItem item = (AdItem) v.getTag();
                presenter.removeAdFromFav(item);
            }

        } else if (v.getId() == R.id.favorites) {
            // already on the favorites tab

        } else if (v.getId() == R.id.subscribes) {

            // REPLACE swaps this page for favorite searches rather than stacking a new page, with
            // a slide animation.
            callbacks.getRouter().openWithAnim(
                    RequestBuilder.makeFavoriteSearches(),
                    new NavigationParams(
                            HistoryAction.REPLACE,
                            R.anim.slide_next_to_current,
                            R.anim.slide_current_to_back
                    )
            );

        } else {

            if (v.getTag() != null && v.getTag() instanceof AdItem) {
                openAdvert((AdItem) v.getTag());

            } else {
                super.onClick(v);
            }

        }
    }


    @Override
    protected void openAdvert(AdItem item) {
        // Writes the list into the request only once the server load has finished, so going back
        // redraws the saved list without a new request.
        presenter.saveStateToRequest(this.request);
        saveScrollPosition(adapter().indexOf(item));
        presenter.cacheAndOpenAd(item);
    }

    private void openSoldAdvertSimilars(AdItem adItem) {
        try {
            presenter.saveStateToRequest(this.request);
            saveScrollPosition(adapter().indexOf(adItem));

            // Builds a dynamic list request that GETs the similar-ads link for this ad, titled
            // with the ad title and a sold-ad hint; JSONObject.put can throw, which the catch
            // below handles.
            open(RequestBuilder.makeDynamicAdvertList(
                        new JSONObject()
                                .put("method", "GET")
                                .put("link", DeepLink.SIMILAR_ADS_LINK(adItem.getId()))
                                .put("title", adItem.getTitle())
                                .put("hint", getString(R.string.sold_ad_redirect))
                    )
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        subtitle = new SimpleTextHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_header, list, false),
                R.layout.item_dynamic_header
        );
        adapter.addHeader(subtitle);
    }

    @Override
    public void showFavorites(List<AdItem> ads) {
        hideLoadingError();

        adapter().setItems(ads);
        emptyBlock.setVisibility(View.GONE);

        String pattern = getString(R.string.count_favorites);
        // The count is passed as a string, so for 3 ads the pattern's placeholder becomes "3"; the
        // result is then parsed as HTML.
        String subtitleText = String.format(pattern, String.valueOf(ads.size()));
        subtitle.setText(TextUtils.html(subtitleText));
    }

    @Nullable
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.FAV;
    }


    @Override
    protected PausableScrollListener createScrollListener() {
        // No scroll listener is supplied; the presenter fills the whole list from one response.
        return null;
    }

    @Override
    public String getPageName() {
        return "Favorites";
    }

    @Override
    protected CharSequence getTitle() {
        return "Favorites";
    }

}
