/*
 * Declares what the page listing the user's own ads must be able to display: the profile header
 * and follower counts, loading and error states, the ad list, per-section tabs with counts and
 * empty-section hints, and promotional, moderation, unchanged-ad, confirmation and premium blocks.
 * Most block methods take a boolean that shows or hides that block, plus the data to fill it when
 * shown.
 */
package ng.jiji.app.pages.user.ads.view;

import android.view.View;

import java.util.List;

import javax.annotation.Nullable;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.ads.models.ModerationInfo;
import ng.jiji.app.pages.user.ads.models.MyProfileInfo;
import ng.jiji.app.pages.user.ads.models.UnchangedInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.CatPremiumSubscriptionModel;

public interface IMyAdsView extends IBaseView {

    void showProfile(MyProfileInfo profile);

    void showLoadingState(boolean loading);

    /**
     * shouldScrollToTop lets the caller choose between jumping to the list start and keeping the
     * current scroll position when the list is replaced.
     */
    void showAdverts(List<? extends ListItem> items, boolean shouldScrollToTop);

    void showCurrentAdsSection(String section);

    void showNoAdsInCurrentTabBlock(String section, boolean show);

    void showNoAdsPromoBlock(boolean show);

    void showLoadingError();

    void showTabsCounts(String currentSection, MyProfileInfo profile);

    void showPremiumServices(boolean show);

    void showFollowersCount(MyProfileInfo profile);

    void showConfirmEmailBlock(boolean show, MyProfileInfo profile);

    void showConfirmPhoneBlock(boolean show, String phone);

    void showChangePhoneBlock(boolean show, MyProfileInfo profile);

    void showTopPromoPersonalDiscount(MyProfileInfo profile);

    void hideTopsBlock();

    void showActiveTopsInfoBlock(CatPremiumSubscriptionModel premiumSubscriptionModel, boolean shouldShow);

    void showAdvertModerationBlock(boolean show, ModerationInfo moderationInfo);

    void showUnchangedBlock(boolean show, UnchangedInfo unchangedInfo);

    /**
     * A null error means the resend succeeded; a non-null value is the message to show.
     */
    void showConfirmationEmailWasResend(@Nullable String error);

    void showItemUpdated(AdItem item);

    void showBlocked(String msg, View.OnClickListener onClick);

    void restoreScrollPosition();
}
