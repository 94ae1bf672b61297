/*
 * Screen listing the users who added one ad to favorites. On view creation it builds the presenter
 * from the page request, binds views, and lets the presenter show cached users or start a load,
 * then restores scroll. Before a row opens a chat, the page saves the list into its request and
 * stores the row index, so returning can rebuild the list without a new load. Refresh and retry
 * both ask the presenter to load again.
 */
package ng.jiji.app.pages.profile.ad_followers;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.list.BaseLazyItemListPage;

public class AdvertFollowersPage extends BaseLazyItemListPage implements AdvertFollowersPresenter.IView {

    {
        // The instance initializer sets the layout before any lifecycle callback runs.
        setLayoutRes(R.layout.fragment_ad_followers);
    }

    private AdvertFollowersPresenter presenter;

    private View emptyBlock;

    public AdvertFollowersPage() {
        super();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new AdvertFollowersPresenter(this);
        // Initial data must be set before present so that users cached in the request are shown
        // instead of reloaded.
        presenter.setInitialData(request);
        bindSubviews(view);

        presenter.present();

        restoreScrollPosition();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        emptyBlock = view.findViewById(R.id.empty_block);

        initList();
    }

    /**
     * The cast holds because createAdapter returns this type.
     */
    private AdvertFollowersAdapter adapter() {
        return (AdvertFollowersAdapter) adapter;
    }

    @Override
    protected AdvertFollowersAdapter createAdapter() {
        return new AdvertFollowersAdapter(this);
    }

    @Override
    public void onClick(View view) {
        // Only the start_chat view is handled here, and its tag is expected to hold an
        // AdvertFollowerInfo.
        if (view.getId() == R.id.start_chat) {
            AdvertFollowerInfo info = (AdvertFollowerInfo) view.getTag();
            String url = info.getChatUrl();
            PageRequest request = callbacks.parseDeepLink(url, DeepLinkSource.AD_FOLLOWER_CHAT);
            // A chat URL that parses to no request does nothing; otherwise state is saved before
            // leaving the page.
            if (request != null) {
                presenter.saveStateToRequest(this.request);
                // AdvertFollowerInfo does not override equals, so indexOf matches by reference
                // within the presenter's list.
                saveScrollPosition(presenter.getUsers().indexOf(info));
                open(request);
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    protected CharSequence getTitle() {
        // The title can be asked for before onViewCreated creates the presenter, and an empty
        // title is returned then.
        return presenter == null ? "" : presenter.getPageTitle();
    }

    @Override
    public void showTitle(String title) {
        callbacks.topbar().setTitle(title);
    }

    @Override
    public void showUsers(List<AdvertFollowerInfo> users) {
        emptyBlock.setVisibility(View.GONE);
        adapter().setItems(users);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadUsers();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        presenter.loadUsers();
    }

    @Override
    public void showEmptyState() {
        emptyBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "MyAdFollowers";
    }
}
