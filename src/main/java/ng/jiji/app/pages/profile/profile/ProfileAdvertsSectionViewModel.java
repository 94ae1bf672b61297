/*
 * View model for the adverts section. applyParams() copies advert counts, last viewed counts and
 * the confirm-button flags from the profile data. getText() appends the total advert count to the
 * base title, and the view holder reads both count maps to compute its badge.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.Map;

import ng.jiji.app.pages.profile.profile_ads.AdsSection;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

class ProfileAdvertsSectionViewModel extends ProfileSectionViewModel {

    private Map<AdsSection, Integer> counts;
    private Map<AdsSection, Integer> lastViewedCounts;

    private boolean showConfirmEmailButton = false;
    private boolean showConfirmPhoneButton = false;

    ProfileAdvertsSectionViewModel(ProfileCardSection card, ProfileSection section,
                                   int layout, int id) {
        super(card, section, layout, id);
    }

    Map<AdsSection, Integer> getCounts() {
        return counts;
    }

    Map<AdsSection, Integer> getLastViewedCounts() {
        return lastViewedCounts;
    }

    boolean shouldShowConfirmEmailButton() {
        return showConfirmEmailButton;
    }

    boolean shouldShowConfirmPhoneButton() {
        return showConfirmPhoneButton;
    }

    @Override
    void applyParams(Context context, ProfileScopesData profileData) {
        super.applyParams(context, profileData);

        ProfileAdvertsInfo advertsInfo = profileData.getAdsInfo();
        if (advertsInfo != null) {
            // Keeps the very map returned by ProfileAdvertsInfo, so later changes to that map show
            // up here.
            this.counts = advertsInfo.getAdsCounts();
        } else {
            this.counts = null;
        }

        // Unlike counts, a null value keeps the previous map instead of clearing it.
        if (profileData.getLastViewedCounts() != null) {
            this.lastViewedCounts = profileData.getLastViewedCounts();
        }

        ProfileAccountInfo accountInfo = profileData.getAccountInfo();
        // With no account info, both flags keep their earlier values, which start as false.
        if (accountInfo != null) {
            this.showConfirmEmailButton = accountInfo.hasUnconfirmedEmail();
            this.showConfirmPhoneButton = !Strings.isNullOrEmpty(accountInfo.getUnconfirmedPhone());
        }
    }

    @Override
    CharSequence getText() {
        if (counts == null || counts.isEmpty()) {
            return super.getText();
        }

        // If ALL is absent, every value is summed instead; for example, 3 and 2 give 5.
        Integer allCount = counts.get(AdsSection.ALL);
        if (allCount == null) {
            allCount = Stream.of(counts.values()).reduce(0, (a, b) -> a + b);
        }
        // A total of 0 shows the plain title. Otherwise, with 5 for example, the title is followed
        // by a grey bullet and 5.
        return allCount == 0 ? super.getText() : TextUtils.htmlFormat(
                "%s <font color=\"#99B2BF\"> \u2022 %d</font>", super.getText(), allCount);
    }
}
