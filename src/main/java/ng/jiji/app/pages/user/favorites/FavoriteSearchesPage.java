/*
 * Lists the user's saved search subscriptions on top of the lazy advert list page, with an empty
 * block shown when there are none. The presenter owns the data: it gets the page request before
 * views are bound, and present runs after binding because it calls straight back into
 * showEmptyBlock, showFavoriteSearches and showLoadingState. Tapping a subscription first saves
 * the presenter's list and the scroll position, then opens the search. The clear button asks the
 * presenter to delete the subscription, and the favorites button switches to the favorites page.
 */
package ng.jiji.app.pages.user.favorites;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.SearchSubscriptionsAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.HistoryAction;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.utils.collections.Sets;

public class FavoriteSearchesPage extends BaseLazyAdvertListPage implements IFavoriteSearchesView {

    private FavoriteSearchesPresenter presenter;

    private View emptyBlock;

    public FavoriteSearchesPage() {
        layout_2 = R.layout.fragment_subscriptions;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = new FavoriteSearchesPresenter(this);
        presenter.setInitialData(request);

        bindSubviews(view);

        presenter.present();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        // emptyBlock must be found before present runs, since the show methods use it without a
        // null check.
        emptyBlock = view.findViewById(R.id.empty_block);

        initList();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // Running present again refetches while the presenter still allows fetching, for example
        // after a failed first load.
        presenter.present();
    }

    @Override
    public void showEmptyBlock() {
        emptyBlock.setVisibility(View.VISIBLE);
        hideLoadingError();
        adapter().setItems(null);
    }

    @Override
    public void showFavoriteSearches(List<ListItem> searches) {
        emptyBlock.setVisibility(View.GONE);
        hideLoadingError();
        adapter().setItems(searches);
    }

    @Override
    public void showLoadingState(boolean isLoading) {
        super.showLoadingState(isLoading);
        // While loading, the empty block is hidden; when loading ends it is left for
        // showEmptyBlock or showFavoriteSearches to decide.
        if (isLoading) {
            emptyBlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.VISIBLE;
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_favorites;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.SUBSCRIPTIONS;
    }

    @Override
    @NonNull
    public String getPageName() {
        return "SearchSubscriptions";
    }

    @Nullable
    @Override
    protected CharSequence getTitle() {
        return "Subscriptions";
    }

    @Nullable
    @Override
    protected AdvertAdapter createAdapter() {
        return new SearchSubscriptionsAdapter(getContext(), this);
    }

    @Nullable
    @Override
    protected PausableScrollListener createScrollListener() {
        // No scroll listener: the presenter gets all subscriptions in one request, so there is
        // nothing to page.
        return null;
    }

    @Nullable
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.FAV;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.favorites, R.id.subscribes);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        // Marks the subscriptions button as the active one of the pair.
        super.setupTopBar(topBar);
        topBar.findViewById(R.id.favorites).setActivated(false);
        topBar.findViewById(R.id.subscribes).setActivated(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_ads:
            // Both the view-ads button and the subscription row carry the SearchRequest as their
            // tag.
            case R.id.subscription: {
                openSearch((SearchRequest) v.getTag());
                break;
            }
            case R.id.clear: {
                presenter.deleteSubscription((SearchRequest) v.getTag());
                break;
            }
            case R.id.favorites: {
                callbacks.getRouter().openWithAnim(RequestBuilder.makeFavorites(), new NavigationParams(HistoryAction.REPLACE, R.anim.slide_back_to_current, R.anim.slide_current_to_next));
                break;
            }
            case R.id.subscribes: {
                // This page already shows subscriptions, so this button does nothing.
                break;
            }
            default:
                super.onClick(v);
        }
    }

    private void openSearch(SearchRequest searchParams) {
        presenter.saveStateToRequest(request);
        saveScrollPosition(adapter().indexOf(searchParams));
        // Only a positive subscriptionId is reported as visited; the search opens either way.
        if (searchParams.subscriptionId > 0) {
            Api.markSubscriptionAsVisited(searchParams.subscriptionId);
        }
        open(searchParams.makeRequest());
    }

}
