/*
 * Advert list page whose adapter is an AdvertAdapter. Tapping a row opens the advert, the apply
 * button opens it with the "apply" action, and the message and call buttons are handed to a lazily
 * made AdvertListContactsManager along with the page's callbacks. Each of these saves the scroll
 * position at the tapped item first. After every vertical scroll it gathers the AdItems in the
 * visible range and passes them to notifyVisibleAdsChanged.
 */
package ng.jiji.app.common.page.list;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.managers.adcontacts.IAdvertListPage;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * Advert list page that routes clicks on apply, message, call and call-back controls to the
 * contacts manager, and saves the scroll position before leaving the list.
 */
abstract public class BaseLazyAdvertListPage extends BaseLazyItemListPage implements IAdvertListPage {

    @Override
    abstract public AdItemReferral getAdvertReferral();

    /**
     * Made on the first getAdContactsManager call and bound to this page for the page's life.
     */
    private AdvertListContactsManager adContactsManager;

    /**
     * Assumes createAdapter returned an AdvertAdapter; any other adapter throws ClassCastException
     * here.
     */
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

    @Override
    protected int getItemViewHeight() {
        // Zero until the adapter exists, which turns off tab bar toggling in onVerticalScroll.
        return adapter == null ? 0 : adapter().getImageBestSize();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Apply opens the advert with the apply action only when the tag is an AdItem;
            // otherwise the base handler gets the click.
            case R.id.advert_apply:
                if (view.getTag() != null && view.getTag() instanceof AdItem)
                    openAdvertAndApplyCV((AdItem) view.getTag());
                else
                    super.onClick(view);
                break;

            // The message and call buttons must carry an IListItem tag, because their handlers
            // cast it without checking.
            case R.id.advert_msg:
                openAdvertChat(view);
                break;

            case R.id.advert_call:
                openAdvertCall(view);
                break;

            default:
                if (view.getTag() != null && view.getTag() instanceof AdItem)
                    openAdvert((AdItem) view.getTag());
                else
                    super.onClick(view);
                break;
        }
    }

    @Override
    public void onStop() {
        // Set before super so the adapter is marked finishing before the page stops.
        if (adapter != null) adapter().setFinishing(true);
        super.onStop();
    }

    @Override
    public void onStart() {
        // Cleared before super, the reverse of onStop, so the adapter is no longer marked
        // finishing once the page starts again.
        if (adapter != null) adapter().setFinishing(false);
        super.onStart();
    }

    /**
     * Called with the adverts on screen after each significant scroll; pages that track ad
     * impressions override it.
     */
    public void notifyVisibleAdsChanged(Iterable<AdItem> items, boolean isScrolling) {
    }

    @Override
    public void onVerticalScroll(int dy, int offset) {
        super.onVerticalScroll(dy, offset);
        // Before initList there is no adapter or layout manager, and then no visible adverts are
        // reported.
        if (adapter == null || layoutManager == null) return;
        List<AdItem> visible = new ArrayList<>();
        List<IListItem> items = adapter().getItemList();
        // Walks the adapter positions from the first visible one to the last. When nothing is
        // visible, the first position is -1 and the pos >= 0 check ends the loop at once.
        for (int pos = layoutManager.findFirstVisibleItemPosition(); pos >= 0 && pos <= layoutManager.findLastVisibleItemPosition(); pos++) {
            int index = adapter.getItemIndex(pos);
            // Positions whose index falls outside the item list, or whose item is not an AdItem,
            // are left out.
            if (index >= 0 && index < items.size() && items.get(index) instanceof AdItem) {
                visible.add((AdItem) items.get(index));
            }
        }
        // From this path isScrolling is always true.
        notifyVisibleAdsChanged(visible, true);
    }

    public void showAdverts(List<? extends IListItem> items, boolean replace) {
        hideLoadingError();
        // Replacing sets the new items; otherwise they are appended.
        if (replace) {
            adapter().setItems(items);
        } else {
            adapter().appendItems(items);
        }
    }

    /**
     * An item not in the adapter gives -1 from indexOf, and saveScrollPosition then uses the first
     * fully visible row instead.
     */
    protected void saveListStateAtItem(IListItem item) {
        saveScrollPosition(adapter().indexOf(item));
    }

    private void openAdvertCall(View view) {
        // The tag is cast without a check, so these buttons must carry a ListItem tag.
        saveListStateAtItem((IListItem) view.getTag());
        // The manager gets the tapped view itself along with the page's callbacks.
        getAdContactsManager().itemCall(callbacks, view);
    }

    private void openAdvertChat(View view) {
        saveListStateAtItem((IListItem) view.getTag());
        getAdContactsManager().itemMessage(callbacks, view);
    }

    private void openAdvertAndApplyCV(AdItem item) {
        saveListStateAtItem(item);
        // The AdItemListInfo carries the page's referral and the item's position in the list into
        // the opened advert page.
        open(RequestBuilder.makeAdvertWithAction(
                item,
                "apply",
                new AdItemListInfo(getAdvertReferral(), item.getListPosition())
        ));
    }

    protected void openAdvert(AdItem item) {
        saveListStateAtItem(item);
        open(RequestBuilder.makeAdvert(
                item,
                new AdItemListInfo(getAdvertReferral(), item.getListPosition())
        ));
    }

}
