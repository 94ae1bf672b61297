/*
 * Presents an advert to its owner. For job adverts the related list comes from applied CVs, and
 * for other adverts from the owner's active ads. An optional "unchanged" message from the request
 * params is shown once. Section visibility and order are tailored for an owner: a phone hint, a
 * promotion block and edit buttons are added, and buyer-facing sections are hidden.
 */
package ng.jiji.app.pages.advert.presenters;

import android.net.Uri;
import android.os.Bundle;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IMyAdvertView;
import ng.jiji.utils.json.JSON;

import static ng.jiji.app.pages.advert.AdSection.ADDRESS;
import static ng.jiji.app.pages.advert.AdSection.ADVERT_INFO;
import static ng.jiji.app.pages.advert.AdSection.ATTRIBUTES;
import static ng.jiji.app.pages.advert.AdSection.CHANGE_PHONE_HINT;
import static ng.jiji.app.pages.advert.AdSection.DESCRIPTION;
import static ng.jiji.app.pages.advert.AdSection.MY_AD_EDIT_BUTTONS;
import static ng.jiji.app.pages.advert.AdSection.MY_AD_PROMO_CTR;
import static ng.jiji.app.pages.advert.AdSection.MY_AD_UNCHANGED;
import static ng.jiji.app.pages.advert.AdSection.POST_SIMILAR;
import static ng.jiji.app.pages.advert.AdSection.SIMILAR_ADS_HEADER;

public class MyAdvertPresenter extends BaseAdvertRelatedAdsPresenter<IMyAdvertView> {

    /**
     * Text from the "unchanged" request param. Null means there is nothing to show, and it is
     * cleared after being displayed once.
     */
    private String advertIsNotModifiedInfo;

    public MyAdvertPresenter(IMyAdvertView view, Bundle arguments) {
        super(view, arguments);
    }

    @Override
    public void setInitialData(PageRequest request, Bundle savedInstanceState, Bundle arguments) {
        super.setInitialData(request, savedInstanceState, arguments);
        // Stays null when the request has no params.
        advertIsNotModifiedInfo = request.getParams() == null ? null : JSON.optString(request.getParams(), "unchanged");
    }

    @Override
    protected RelatedAdsDataSource relatedAdsDataSource() {
        return isJob() ? RelatedAdsDataSource.APPLIED_CVS : RelatedAdsDataSource.MY_ACTIVE_ADS;
    }

    @Override
    protected void showNoMoreAds() {
        // The empty-list block appears only for the active-ads source and only when no ads are
        // loaded. The applied-CV source shows nothing.
        if (!hasAds() && relatedAdsDataSource() == RelatedAdsDataSource.MY_ACTIVE_ADS) {
            view.showNoActiveAdsBlock();
        }
    }

    @Override
    protected void showAdvert() {
        super.showAdvert();

        if (advertIsNotModifiedInfo != null) {
            if (shouldDisplaySection(MY_AD_UNCHANGED)) {
                view.showAdUnchangedMessage(advertIsNotModifiedInfo);
                // Clearing the text also makes shouldDisplaySection(MY_AD_UNCHANGED) false, so the
                // message is not shown again on a later showAdvert.
                advertIsNotModifiedInfo = null;
            }
        }
    }

    @Override
    public boolean shouldDisplaySection(AdSection section) {
        switch (section) {
            case MY_AD_UNCHANGED: return advertIsNotModifiedInfo != null;
            // Shown only for a most-CTR ad that is not already top.
            case MY_AD_PROMO_CTR: return ad.isMostCtrAd() && !ad.isTop();

            case CHANGE_PHONE_HINT:
                return JijiApp.app().getProfileManager().isUserUnreachable();

            // These buyer-facing sections are always hidden on one's own advert.
            case BUYER_ATTENTION:
            case REQUEST_CALLBACK:
            case INPAGE_CHAT:
                return false;

            default: return super.shouldDisplaySection(section);
        }
    }

    @Override
    protected AdSection[] getOrderedAdvertSections() {
        // Layout order for this page: the phone hint comes before the advert info, and the
        // similar-ads header is last.
        return new AdSection[] {
                CHANGE_PHONE_HINT,
                ADVERT_INFO,
                MY_AD_PROMO_CTR,
                MY_AD_EDIT_BUTTONS,
                MY_AD_UNCHANGED,
                ATTRIBUTES,
                DESCRIPTION,
                ADDRESS,
                POST_SIMILAR,
                SIMILAR_ADS_HEADER
        };
    }

    @Override
    protected boolean isSectionHiddenWhileLoading(AdSection section) {
        // These four sections stay visible while the advert loads. Every other section waits until
        // loading finishes.
        switch (section) {
            case MY_AD_UNCHANGED:
            case CHANGE_PHONE_HINT:
            case MY_AD_PROMO_CTR:
            case ADVERT_INFO: return false;

            default:
                return true;
        }
    }

    @Override
    public void phoneLinkClick(Uri uri) {
        // Phone links are passed straight to the view's call action.
        view.call(uri);
    }

    @Override
    protected boolean handleForbiddenAdvert() {
        return false;
    }
}
