package ng.jiji.app.common.page.views;

import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.managers.adcontacts.IAdvertListPage;

/**
 * Advert list page of the older page generation, over the list items of common.entities in an
 * AdvertAdapter: shows the adverts, opens the advert a row stands for (or its apply action) and
 * saves the scroll position at that row before leaving the list.
 */
abstract public class BaseLazyAdvertListPage extends BaseLazyItemListPage implements IAdvertListPage {

    private AdvertListContactsManager adContactsManager;

    @Override
    abstract public AdItemReferral getAdvertReferral();

    /** The adapter createAdapter made, which for an advert list is an AdvertAdapter. */
    protected AdvertAdapter adapter() {
        return (AdvertAdapter) adapter;
    }

    @Override
    public AdvertListContactsManager getAdContactsManager() {
        if (adContactsManager == null) {
            adContactsManager = new AdvertListContactsManager(this);
        }
        return adContactsManager;
    }

    /** Zero until the adapter exists, which keeps the tab bar as it is while scrolling. */
    @Override
    protected int getItemViewHeight() {
        return adapter == null ? 0 : adapter().getImageBestSize();
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof AdItem) {
            AdItem item = (AdItem) view.getTag();
            if (view.getId() == R.id.advert_apply) {
                saveListStateAtItem(item);
                open(RequestBuilder.makeAdvertWithAction(item, "apply",
                        new AdItemListInfo(getAdvertReferral(), item.getListPosition())));
            } else {
                openAdvert(item);
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onStop() {
        // The adapter is marked finishing before the page stops.
        if (adapter != null) adapter().setFinishing(true);
        super.onStop();
    }

    @Override
    public void onStart() {
        if (adapter != null) adapter().setFinishing(false);
        super.onStart();
    }

    /** Replaces the list's items with these, or appends them. */
    public void showAdverts(List<? extends ListItem> items, boolean replace) {
        hideLoadingError();
        if (replace) {
            adapter().setItems(items);
        } else {
            adapter().appendItems(items);
        }
    }

    protected void saveListStateAtItem(ListItem item) {
        saveScrollPosition(adapter().indexOf(item));
    }

    protected void openAdvert(AdItem item) {
        saveListStateAtItem(item);
        open(RequestBuilder.makeAdvert(item,
                new AdItemListInfo(getAdvertReferral(), item.getListPosition())));
    }
}
