package ng.jiji.app.pages.advert.interfaces;

import android.net.Uri;
import android.view.View;

import java.util.List;

import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.ad_buttons.AdButtonType;
import ng.jiji.app.common.entities.badge.PremiumBadgeParams;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.quickmessages.IQuickMessageClickListener;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.sections.IMapViewDelegate;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

/**
 * Base view contract shared by all advert pages; it also handles clicks, links, quick messages and
 * the map.
 */
public interface IAdvertView extends IBaseView,
        IMapViewDelegate,
        View.OnClickListener,
        TextUtils.ILinkClickListener,
        IQuickMessageClickListener {

    void showPremiumBadge(PremiumBadgeParams params, String text);

    void shareAd(Ad ad);

    String getPageName();

    void showLoginRequired();

    void showReportSent();

    void startPresentation();

    void disableContactButton(AdButtonType source);

    void showFeedbacks(List<OpinionItem> feedbacks);

    void showContactButtons(List<AdButton> buttons);

    /**
     * Shows the buyer attention block with the given ads count.
     */
    void showBuyerAttention(int adsCount);

    /**
     * the title-text of the page can change after the advert is parsed,
     * so this method tells the page to update its title
     */
    void updatePageTitle();


    void showAdvertLoadError();

    void showAdvertClosed();

    /**
     * @param show  - true when data starts loading, false when the loading is completed
     */
    void showAdvertLoading(boolean show);


    void showAdvertRatingInfo(JSONObject ratingInfo);


    void call(Uri uri);


    /**
     * this is supposed to be a block-by-block display
     * (e.g. 'attributes', 'description', 'address' etc.)
     * @param ad              - ad object
     * @param sectionsToDisplay - list of block identifiers
     */
    void showAdvertBlocks(Ad ad, List<AdSection> sectionsToDisplay);


    void showPopupWithAction(String action);


    void showCVApplied();
    void showCVApplyError(String message);

    void openDownloadedPdfFile(String filePath);
}
