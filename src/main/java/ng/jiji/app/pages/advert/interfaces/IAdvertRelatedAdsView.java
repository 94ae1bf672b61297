/*
 * Adds related-ads callbacks to the advert view: ads, new ads, the no-more state with text, a load
 * error, progress, and a header text from a string resource.
 */
package ng.jiji.app.pages.advert.interfaces;

import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;

public interface IAdvertRelatedAdsView extends IAdvertView {

    void showAds(List<AdItem> ads);
    void showNewAds(List<AdItem> ads);
    void showNoMoreAds(boolean show, String text);
    void showAdsLoadingError();
    void showLoadingState(boolean loading);

    void showCustomAdsHeaderText(@StringRes int textRes);
}
