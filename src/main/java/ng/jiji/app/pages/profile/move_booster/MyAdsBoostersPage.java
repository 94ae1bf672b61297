/*
 * Screen listing the user's adverts so one can be picked as the target for moving a booster from a
 * source advert. The fragment owns a MyAdsBoostersPresenter and forwards lifecycle and list events
 * to it. It restores state from the page request when the view is created and writes it back on
 * pause. List paging, refresh and retry all go through the presenter, and a tap on an item's apply
 * button starts the move.
 */
package ng.jiji.app.pages.profile.move_booster;

import android.os.Bundle;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.common.page.list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;

public class MyAdsBoostersPage extends BaseLazyAdvertListPage implements MyAdsBoostersPresenter.IMyAdsBoostersView {

    private MyAdsBoostersPresenter presenter;

    @Override
    public String getPageName() {
        return "MoveBoosterAds";
    }

    public MyAdsBoostersPage() {
        setLayoutRes(R.layout.fragment_my_ads_boosters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onViewCreated uses it, so it exists before any of
        // the calls below.
        presenter = new MyAdsBoostersPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is restored from the request before the subviews are bound and before present
        // runs, so present sees either cached ads or an empty list to reload.
        presenter.setInitialData(request);
        bindSubviews(view);
        presenter.present();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);
        initList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writing the list back into the request lets a later setInitialData restore the ads, page
        // and source advert without reloading.
        presenter.saveToRequest(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt's cancel action leaves the screen without moving the booster.
        showInstantMessageWithAction(getString(R.string.choose_ad_to_apply_booster),
                R.string.cancel, view -> back());
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void showSourceBoosterAd(AdEditableItem advert) {
        // Only the source advert's id is passed on, so the adapter can tell that item apart from
        // the selectable targets.
        adapter().setBoosterSourceAdvertId(advert.getId());
    }

    @Override
    protected MyAdsBoostersAdapter adapter() {
        return (MyAdsBoostersAdapter) adapter;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.MY_ADS;
    }

    @Override
    protected MyAdsBoostersAdapter createAdapter() {
        return new MyAdsBoostersAdapter(this);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.top_management);
    }

    @Override
    public void onScrolledToEnd() {
        super.onScrolledToEnd();
        // loadMoreAds returns without a request while one is already loading or after paging has
        // ended, so repeated scroll events are harmless.
        presenter.loadMoreAds();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        presenter.loadMoreAds();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // reloadAds cancels any request in flight before starting again from page 1.
        presenter.reloadAds();
    }

    @Override
    public void onClick(View view) {
        // The apply button carries the target AdEditableItem in its tag. The snackbar prompt is
        // hidden before the move request starts.
        if (view.getId() == R.id.apply_booster) {
            hideSnackbar();
            presenter.moveBooster((AdEditableItem) view.getTag());
        } else {
            super.onClick(view);
        }
    }

}
