/*
 * Loads a seller's profile and paged ad list through Api.sellerAds and pushes each result to an
 * ISellerView. setInitialData must run first, because every other method reads the model it builds
 * from the page request. The loading flag and currentRequest keep at most one page fetch in
 * flight. loadFirst resets the model, cancels any running fetch and then calls loadMoreAds, which
 * requests the next page and renders the parsed result in its callback. Sort and category changes
 * restart the list through loadFirst.
 */
package ng.jiji.app.pages.seller.ads.presenters;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.pages.seller.ads.models.SellerAdsModel;
import ng.jiji.app.pages.seller.ads.models.SellerProfileInfo;
import ng.jiji.app.pages.seller.ads.models.SellerRequestModel;
import ng.jiji.app.pages.seller.ads.models.SellerSortOrder;
import ng.jiji.app.pages.seller.ads.views.ISellerView;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;

public class SellerPresenter extends BasePresenter<ISellerView> {
    /**
     * Handle of the running sellerAds call, kept so loadFirst can cancel it when the list
     * restarts.
     */
    private ICancellable currentRequest;
    /**
     * True while a page request is outstanding; loadMoreAds starts nothing while it is set.
     */
    private boolean loading = false;

    private SellerAdsModel model;

    public SellerPresenter(ISellerView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        model = new SellerAdsModel(request);
    }

    public void saveToRequest(PageRequest request) {
        model.saveToRequest(request);
    }

    public CharSequence getUserName() {
        return model.getProfileModel().getUserName();
    }

    public void present() {
        view.showProfile(model.getProfileModel());
        view.showRequestFilters(model.getRequestModel());
        // An empty model means nothing was restored, so fetching starts from the first page.
        // Otherwise the saved ads are redrawn and the scroll position restored without a network
        // call.
        if (model.isEmpty()) {
            loadFirst();
        } else {
            view.showAds(model);
            view.restoreScrollPosition();
        }
    }

    public void followingCountChanged(int delta) {
        model.getProfileModel().addFollowersCount(delta);
        // The follow state comes from the sign of delta: +1 raises the count and marks the seller
        // followed, -1 lowers it and marks unfollowed, and 0 counts as followed.
        model.getProfileModel().setIsFollowed(delta >= 0);
        view.showFollowersCountChanged(model.getProfileModel(), delta);
    }

    public void loadFirst() {
        // The model is reset before any cancel. Clearing loading is what lets the loadMoreAds call
        // below pass its guard while an older request was still running. Exceptions from cancel
        // are only printed.
        model.reset();
        if (loading) {
            loading = false;
            try {
                if (currentRequest != null) {
                    currentRequest.cancel();
                    currentRequest = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows the reset model at once, so the old ads disappear before the first new page
        // arrives.
        view.showAds(model);
        loadMoreAds();
    }

    public void loadMoreAds() {
        if (!loading && model.canFetchMore()) {
            setLoading(true);
            SellerRequestModel request = model.getRequestModel();
            currentRequest = Api.sellerAds(request.getUserId(), request.getPage(),
                    request.getCategoryId(), request.getSortOrder(), request.getNewAdsFromDate(),
                    (obj, status) -> {
                // The callback can arrive after the view has been detached, in which case the
                // result is dropped.
                if (view == null)
                    return;

                setLoading(false);
                // A missing body is reported to handleError as an error, whose retry action calls
                // loadMoreAds again.
                if (obj == null)
                    status = Status.S_ERROR;

                if (view.handleError(status, obj, view -> loadMoreAds()))
                    return;

                // A page_error response ends pagination, so later loadMoreAds calls do nothing
                // until loadFirst resets the model.
                if (obj.has("page_error")) {
                    model.getRequestModel().setCanFetchMore(false);
                } else {
                    model.parseResult(obj);
                    
                    // The profile is redrawn together with the ads after every parsed page.
                    view.showProfile(model.getProfileModel());
                    view.showAds(model);
                }
            });
        }
    }

    /**
     * The flag is always stored, but the view is only updated while it exists and is not
     * finishing.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (view != null && !view.isFinishing()) {
            view.showLoadingState(loading);
        }
    }

    public int getUserId() {
        return model.getProfileModel().getUserId();
    }

    public SellerProfileInfo getProfileModel() {
        return model.getProfileModel();
    }

    public void trackShowContact() {
        JijiApp.app().getEventsManager().log(new Event.ShowContactUser(model.getProfileModel().getUserId()));
    }

    public void trackCallContact() {
        JijiApp.app().getEventsManager().log(new Event.CallContactUser(model.getProfileModel().getUserId()));
    }

    public void setSortOrder(SellerSortOrder order) {
        model.getRequestModel().setSortOrder(order);
        loadFirst();
    }

    public void setCategory(Category category) {
        // A null category maps to id 0, which the filter header treats as no category selected.
        model.getRequestModel().setCategoryId(category == null ? 0 : category.id);
        view.showFilterCategory(category);
        loadFirst();
    }

    public int getCategoryId() {
        return model.getRequestModel().getCategoryId();
    }

    /**
     * Only resets and redraws the filters, without fetching; SellerPage.onRefresh calls loadFirst
     * afterwards.
     */
    public void clearFilters() {
        model.getRequestModel().clearFilters();
        view.showRequestFilters(model.getRequestModel());
    }
}
