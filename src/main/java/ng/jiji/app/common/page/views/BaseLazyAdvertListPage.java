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
 * Advert list page that routes clicks on apply, message, call and call-back controls to the
 * contacts manager, and saves the scroll position before leaving the list.
 */
abstract public class BaseLazyAdvertListPage extends BaseLazyItemListPage implements IAdvertListPage {

    @Override
    abstract public AdItemReferral getAdvertReferral();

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

            case R.id.advert_msg:
                openAdvertChat(view);
                break;

            case R.id.advert_call:
                openAdvertCall(view);
                break;

            case R.id.advert_call_back:
                requestCallBack(view);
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
        if (adapter != null) adapter().setFinishing(false);
        super.onStart();
    }

    public void showAdverts(List<? extends ListItem> items, boolean replace) {
        hideLoadingError();
        // Replacing clears the image memory cache before the new items; appending keeps it and
        // precaches only the new items.
        if (replace) {
            adapter().getImageLoader().clearMemory();
            adapter().setItems(items);
        } else {
            adapter().appendItems(items);
            adapter().precacheImages(items);
        }
    }

    protected void saveListStateAtItem(ListItem item) {
        saveScrollPosition(adapter().indexOf(item));
    }

    private void openAdvertCall(View view) {
        // The tag is cast without a check, so these buttons must carry a ListItem tag.
        saveListStateAtItem((ListItem) view.getTag());
        getAdContactsManager().itemCall(callbacks, view);
    }

    private void openAdvertChat(View view) {
        saveListStateAtItem((ListItem) view.getTag());
        getAdContactsManager().itemMessage(callbacks, view);
    }

    private void requestCallBack(View view) {
        // The result item is copied before flagging the call request, so the adapter gets a new
        // object to replace the old one.
        getAdContactsManager().itemSellerCallBack(callbacks, view, res -> {
            AdItem callBackItem = res.getCopy();
            callBackItem.setCallRequestedUsa(true);
            adapter().replaceItem(callBackItem);
        });
    }

    private void openAdvertAndApplyCV(AdItem item) {
        saveListStateAtItem(item);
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
