/*
 * Screen for an advert owned by the current user, adding owner actions on top of the base advert
 * page: edit, renew, close, delete, top, publishing a draft and opening stats. onClick dispatches
 * by view id. Each action targets the AdItem tagged on the clicked view (a listed ad), or the
 * presenter's main advert when there is no such tag. Results come back through AdvertManager
 * callbacks. These return early when the page is finishing, then either update the presenter's Ad
 * and redraw it via showAdvertStatus or tell the adapter that the listed item changed. The manager
 * and presenter are created on first access.
 */
package ng.jiji.app.pages.advert.views;

import androidx.annotation.NonNull;
import android.view.View;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.EditableAdsAdapter;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.ad.AdEditableItem;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IMyAdvertView;
import ng.jiji.app.pages.advert.presenters.MyAdvertPresenter;
import ng.jiji.app.pages.advert.sections.AdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.MyAdEditPanelViewHolder;
import ng.jiji.app.pages.advert.sections.MyAdUnchangedViewHolder;
import ng.jiji.app.pages.advert.sections.MyAdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.ShowMoreAdsButtonViewHolder;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class MyAdvertPage extends BaseAdvertPage implements IMyAdvertView {

    // -- fields
    private AdvertManager advertManager;

    /**
     * Created on first call and bound to the page's callbacks.
     */
    public AdvertManager manager() {
        if (advertManager == null) {
            advertManager = new AdvertManager(callbacks());
        }
        return advertManager;
    }

    @NonNull
    @Override
    public MyAdvertPresenter presenter() {
        // The presenter field is shared with the base page; the cast assumes it holds the instance
        // created here from the fragment arguments.
        if (presenter == null) {
            presenter = new MyAdvertPresenter(this, getArguments());
        }
        return (MyAdvertPresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        // A null item here means the action targets the main advert of the page rather than a
        // listed ad.
        AdItem adItem = v.getTag() instanceof AdItem ? (AdItem) v.getTag() : null;

        saveScrollPosition(0);

        int viewId = v.getId();
        if (viewId == R.id.ad_unchanged_close) {
            // Hides the unchanged-ad notice by removing its header from the adapter.
            adapter.removeHeadersOfClass(MyAdUnchangedViewHolder.class);
        }

        else if (viewId == R.id.promo_ctr_ad) {
            if (adItem == null)
                adItem = presenter().getAd().getAsEditableItem();
            manager().openSingleTop(adItem, createRedirectRequest());
        }

        else if (viewId == R.id.ad_views) {
            // The item's id is cast from its getter's type to int, which the chart request takes.
            int advertId = (adItem != null) ? (int) adItem.getId() : presenter().getAdvertId();
            open(RequestBuilder.makeChart(advertId));
        }

        else if (viewId == R.id.renew || viewId == R.id.renewad) {
            renewAd(adItem);
        }

        else if (viewId == R.id.close || viewId == R.id.closead) {
            closeAd(adItem);
        }

        else if (viewId == R.id.topad) {
            topAd(adItem);
        }

        else if (viewId == R.id.ad_unchanged || viewId == R.id.edit || viewId == R.id.editad) {
            int advertId = (adItem != null) ? (int) adItem.getId() : presenter().getAdvertId();
            open(RequestBuilder.makeEditAd(advertId));
        }

        else if (viewId == R.id.delete) {
            deleteAd(adItem);
        }

        else if (viewId == R.id.change_phone_block) {
            open(RequestBuilder.makePhoneSettings(null));
        }

        else {
            // Any id not handled here falls through to the base page.
            super.onClick(v);
        }
    }

    private void deleteAd(AdItem adItem) {
        // Uses the tagged item, or the main advert converted to an editable item.
        AdItem adToDelete = adItem != null ? adItem : (AdItem)presenter().getAd().getAsEditableItem();

        manager().deleteAd(adToDelete, (ad) -> {
            if (isFinishing()) return;

            showInstantMessage(MessageType.LONG, R.string.ad_deleted_tmpl, ad.getTitle());

            // For the main advert the status is set locally and the status blocks are redrawn; a
            // listed ad is removed from the adapter instead.
            if (adItem == null) {
                presenter().getAd().setStatus("deleted");
                showAdvertStatus();
            }
            else {
                adapter().removeItem(ad);
            }
        });
    }

    @Override
    public void showNoActiveAdsBlock() {
        // Both sections' holders are dropped and their header classes removed from the adapter
        // before a fresh NO_ACTIVE_ADS block is added, so each call rebuilds that block and drops
        // POST_SIMILAR.
        Class[] types = views.remove(AdSection.NO_ACTIVE_ADS, AdSection.POST_SIMILAR);
        adapter.removeHeadersOfClass(types);

        List<TypedViewHolder> items = views.createSectionsWithFactory(
                createViewFactory(presenter.getAd()),
                Collections.singletonList(AdSection.NO_ACTIVE_ADS)
        );
        adapter.addHeaders(items);
    }

    @Override
    protected AdvertSectionViewFactory createViewFactory(Ad data) {
        // The factory gets this page's image loader and the presenter's top category.
        return new MyAdvertSectionViewFactory(list, data, this)
            .withImageLoader(getImageLoader())
            .withTopCategory(presenter.getTopCategoryId());
    }

    @Override
    public void showAdUnchangedMessage(String title) {
        // Does nothing when no MY_AD_UNCHANGED holder is recorded.
        views.update(AdSection.MY_AD_UNCHANGED, MyAdUnchangedViewHolder.class, (holder) -> {
            holder.fill(title);
        });
    }

    @Override
    public void showAdvertBlocks(Ad data, List<AdSection> blockTypes) {
        super.showAdvertBlocks(data, blockTypes);
        // The status is drawn only once the advert holds full data.
        if (data.isFullData())
            showAdvertStatus();
    }

    @Override
    public void showAdvertStatus() {
        Ad ad = presenter().getAd();
        // main is null when no info section was built, and then only the edit panel, if present,
        // is refreshed.
        if (views.main != null)
            views.main.updateAdvertStatus(ad);
        views.update(AdSection.MY_AD_EDIT_BUTTONS, MyAdEditPanelViewHolder.class, (holder) -> {
            holder.fill(ad);
        });
    }

    @Override
    protected ShowMoreAdsButtonViewHolder createFooterView() {
        // The footer is also kept in the inherited field.
        return footer = super.createFooterView();
    }

    /**
     * Return target for the top and premium flows: this advert, with the MY_ADS referral and 0 in
     * the list info.
     */
    private PageRequest createRedirectRequest() {
        return RequestBuilder.makeAdvert(
                presenter().getAdvertId(),
                presenter().getAd().getXListingID(),
                new AdItemListInfo(
                        AdItemReferral.MY_ADS,
                        0
                )
        );
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.MY_ADS;
    }

    @Override
    public void startPresentation() {

    }

    private void renewAd(AdItem adItem) {
        // A draft main advert goes through publishing instead of renewal.
        if (adItem == null && presenter().getAd().isDraft()) { // нажали на Опубликовать объявление
            publishAd(presenter().getAd());
            return;
        }

        AdItem adToRenew = adItem != null ? adItem : (AdItem) presenter().getAd().getAsEditableItem();

        manager().renewAd(adToRenew, new AdvertManager.OnRenewAdResultListener() {
            @Override
            public void onAdRenew(AdItem item, Status status) {
                // Stops here when handleError reports that it dealt with the status.
                if (handleError(status, null)) return;

                // Local copy is updated so renewal is not offered again for this item.
                item.renewPublishDate();
                if (item instanceof AdEditableItem) {
                    ((AdEditableItem) item).canRenew = false;
                }
                if (adItem == null) { // продвигаем главное объявление на главной странице
                    presenter().getAd().setCanRenew(false);
                    presenter().getAd().setTopsCount(item.getTopsCount());
                    presenter().getAd().setIsTop(item.isTop());
                    showAdvertStatus();
                } else {
                    adapter().notifyAdvertChanged(adItem);
                }

                showInstantMessage(MessageType.SHORT, R.string.ad_renewed);
            }

            @Override
            public void onAdRenewFailed(String message, Status status) {
                // Empty or missing messages are ignored, as is any message once the page is
                // finishing.
                if (message != null && !message.isEmpty() && !isFinishing())
                    showInstantMessage(MessageType.SHORT, message);
            }

            @Override
            public void onAdRenewPremiumRecommended(AdItem item) {
                if (isFinishing()) {
                    return;
                }
                open(RequestBuilder.makePremiumPicker(
                        PickerOrigin.RENEWAD,
                        (int) item.getId(),
                        createRedirectRequest()
                ));
            }

            @Override
            public void onAdRenewPremiumRequired(AdItem item, JSONObject data) {
                if (isFinishing())
                    return;

                // The picker gets the server's packages, the allowed renew options as
                // ordered_key_list, and messages, and it is marked paid and data-ready. If
                // building the JSON fails, the request is still opened without these params.
                PageRequest request = RequestBuilder.makePremiumPicker(
                        PickerOrigin.PAID_RENEW,
                        (int) item.getId(),
                        createRedirectRequest()
                );
                try {
                    request.setParams(new JSONObject()
                            .put("packages", data.optJSONObject("packages"))
                            .put("ordered_key_list", data.optJSONArray("can_renew_with"))
                            .put("messages", data.optJSONObject("messages"))
                            .put("payment_required", true)
                    );
                    request.setDataReady(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                open(request);
            }
        });
    }

    private void publishAd(Ad ad) {
        // Publishing can succeed directly, or it can need tops or a premium package, which the
        // second callback sorts out.
        manager().publishDraftAd(ad.getAsEditableItem(), new AdvertManager.OnDraftAdPublishedListener() {
            @Override
            public void onDraftAdPublished(AdItem item) {
                if (isFinishing()) return;

                showInstantMessage(MessageType.SHORT, R.string.ad_published);
                presenter().getAd().setStatus("active");
                showAdvertStatus();
            }

            @Override
            public void onDraftAdPremiumRequired(AdItem item, JSONObject data) {
                if (isFinishing())
                    return;

                // With use_top, the ad's top status is checked first. Options that are empty with
                // zero tops left lead to purchase; for example, empty options with 2 tops left, or
                // null options, count as published.
                if (data.optBoolean("use_top", false)) {
                    manager().topAdRequired(item, ((adItem, message, topsLeft, options) -> {
                        if (isFinishing())
                            return;

                        if (options != null && options.length() == 0 && topsLeft == 0) {
                            showInstantMessage(MessageType.SHORT, R.string.no_tops_buy_and_publish);
                            buyPremiumAndPublishAd(adItem, data);
                        }
                        else {
                            onDraftAdPublished(adItem);
                        }
                    }));
                }
                else if (!data.isNull("can_post_with")) {
                    buyPremiumAndPublishAd(item, data);
                }
            }

            private void buyPremiumAndPublishAd(AdItem adItem, JSONObject data) {
                if (isFinishing())
                    return;

                PageRequest request = RequestBuilder.makePremiumPicker(
                        PickerOrigin.PUBLISH_DRAFT,
                        (int) adItem.getId(),
                        RequestBuilder.makeAdvert(
                                presenter().getAdvertId(),
                                presenter.getAd().getXListingID(),
                                new AdItemListInfo(AdItemReferral.MY_ADS, 0)
                        )
                );
                try {
                    request.setParams(new JSONObject()
                        .put("packages", data.optJSONObject("packages"))
                        .put("ordered_key_list", data.optJSONArray("can_post_with"))
                        .put("messages", data.optJSONObject("messages"))
                        .put("payment_required", true)
                    );
                    request.setDataReady(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Opened through the router from the callbacks.
                callbacks().getRouter().open(request);
            }
        });
    }

    private void closeAd(AdItem adItem) {
        AdItem adToClose = adItem != null
            ? adItem
            : (AdItem)presenter().getAd().getAsEditableItem();

        manager().closeAd(adToClose, (ad) -> {
            if (isFinishing()) return;

            showInstantMessage(MessageType.LONG, R.string.ad_closed);

            if (adItem == null) { // закрываем главное объявление на главной странице
                // A closed main advert becomes renewable again.
                presenter().getAd().setCanRenew(true);
                presenter().getAd().setStatus("closed");
                showAdvertStatus();
            }
            else {
                adapter().notifyAdvertChanged(adItem);
            }
        });
    }

    private void topAd(AdItem adItem) {
        AdItem itemToTop = adItem  != null ? adItem  : presenter().getAd().getAsEditableItem();

        // With no free tops left, the paid single-top flow opens instead of a top request.
        if (JijiApp.app().getProfileManager().topsLeft() == 0) { // нет бесплатных покупок
            manager().openSingleTop(itemToTop, createRedirectRequest());
        }
        else {
            // Count taken before the request, so a successful top on the main advert sets it to
            // this value plus one.
            int tops = itemToTop.getTopsCount();

            manager().topAd(itemToTop, (itemToTop2, message, topsLeft, options) -> {
                if (isFinishing()) return;

                if (options != null) {
                    try {
                        // The profile's tops count is refreshed whenever options come back. Empty
                        // options with zero tops left send the user to the single-top purchase
                        // instead of showing a result.
                        JijiApp.app().getProfileManager().setTopsLeft(topsLeft);
                        if (options.length() <= 0 && topsLeft == 0) {
                            manager().openSingleTop(itemToTop2, createRedirectRequest());
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The alert and the local update happen only when the server returned a message.
                if (message != null && !message.isEmpty()) {
                    BaseDialogFragment.alert(getContext(), message, 0);
                    if (adItem == null) { // поднимаем главное объявление на главной странице
                        presenter().getAd().setTopsCount(tops + 1);
                        presenter().getAd().setIsTop(true);
                        presenter().onPremiumBadgesUpdated();
                        showAdvertStatus();
                    } else {
                        adapter().notifyAdvertChanged(adItem);
                    }
                }
            });
        }
    }

    @Override
    protected void setupSponsoredAds() {
        // not supported
    }

    @Override
    protected AdvertAdapter createAdapter() {
        // Job adverts keep the base adapter; others get the editable-ads adapter with its own
        // image loader.
        return presenter().isJob() ? super.createAdapter() :
                new EditableAdsAdapter(getApplicationContext(), this, new ImageLoader(getApplicationContext(), 1, true));
    }

    @Override
    public void showPopupWithAction(String action) {
        if (action == null)
            return;
        else if (action.startsWith("top_ad_")) {
            try {
                // Drops "top_ad" but keeps the underscore, then reads the number after the last
                // underscore. For "top_ad_renewed_3", action becomes "_renewed_3", topsLeft is 3
                // and the message uses 2; for "top_ad_5", no prefix matches and the generic texts
                // are used.
                action = action.substring(6);
                int topsLeft = Integer.parseInt(action.substring(action.lastIndexOf("_") + 1));
                // Values under one show nothing, and a non-numeric suffix throws into the catch
                // below.
                if (topsLeft < 1)
                    return;

                String title, message;
                title = getString(R.string.congrats);
                if (action.startsWith("_renewed_"))
                    message = (topsLeft == 1) ?
                        getString(R.string.single_top_activated_after_renew) :
                        getString(R.string.top_activated_from_new_tops_bundle_after_renew,
                            String.valueOf(topsLeft-1));
                else if (action.startsWith("_delayed_"))
                    message = (topsLeft == 1) ?
                        getString(R.string.single_top_activated_after_moderation) :
                        getString(R.string.top_activated_from_new_tops_bundle_after_moderation,
                            String.valueOf(topsLeft-1));
                else
                    message = (topsLeft == 1) ?
                        getString(R.string.single_top_activated) :
                        getString(R.string.top_activated_from_new_tops_bundle,
                            String.valueOf(topsLeft-1));
                BaseDialogFragment.alert(getContext(), title, message, 0);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (action.startsWith("boost_")) {
            try {
                // Drops "boost" but keeps the underscore. For "boost_delayed_7", action becomes
                // "_delayed_7" and days is the text "7", passed on without parsing.
                action = action.substring(5);
                String days = action.substring(action.lastIndexOf("_") + 1);

                String title, message;
                title = getString(R.string.congrats);
                if (action.startsWith("_renewed_"))
                    message = getString(R.string.boost_activated_after_renew, days);
                else if (action.startsWith("_delayed_"))
                    message = getString(R.string.boost_activated_after_postad, days);
                else
                    message = getString(R.string.boost_activated_after_topad, days);
                BaseDialogFragment.alert(getContext(), title, message, 0);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            // "after_post_ad" opens the popup with a null action; any other value is passed to it
            // unchanged.
            switch (action) {
                case "after_post_ad":
                    SmallDialogs.afterPostAdPopup(getApplicationContext(), callbacks, getView(), null);
                    break;
                default:
                    SmallDialogs.afterPostAdPopup(getApplicationContext(), callbacks, getView(), action);
                    break;
            }
        }
    }

    @Override
    protected void showHintForView(AppHint hint, View target) {
    }

}
