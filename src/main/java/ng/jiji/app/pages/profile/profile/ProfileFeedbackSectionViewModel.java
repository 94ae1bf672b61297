/*
 * Holds the data behind the feedback entry of the profile screen. applyParams copies the feedback
 * link, the per-kind feedback counts, the last-viewed counts and whether any active ads exist out
 * of ProfileScopesData, and the getters hand them to the view layer. getText adds the summed
 * feedback count to the base label. The copied-link flag is set by callers and only read back
 * here.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.annimon.stream.Stream;

import java.util.Map;

import ng.jiji.app.pages.profile.profile_ads.AdsSection;
import ng.jiji.utils.texts.TextUtils;

class ProfileFeedbackSectionViewModel extends ProfileSectionViewModel {

    private String feedbackUrl;
    private Map<ProfileFeedbackKind, Integer> feedbackCounts;
    private Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts;

    /**
     * Set only through setUrlCopied; applyParams does not reset it when it runs again.
     */
    private boolean urlCopied = false;

    /**
     * Starts true, so the section assumes active ads until an ads count map arrives; applyParams
     * then sets it false when that map has no ACTIVE entry or its count is zero or less.
     */
    private boolean hasActiveAds = true;

    ProfileFeedbackSectionViewModel(ProfileCardSection card, ProfileSection section, @StringRes int text, @DrawableRes int img) {
        super(card, section, text, img);
    }

    @Override
    void applyParams(Context context, ProfileScopesData scopesData) {
        super.applyParams(context, scopesData);

        ProfileFeedbackInfo feedbackInfo = scopesData.getFeedbackInfo();
        // A missing feedback block leaves the link and counts from the previous call, or null, in
        // place rather than clearing them.
        if (feedbackInfo != null) {
            feedbackUrl = feedbackInfo.getFeedbackUrl();
            feedbackCounts = feedbackInfo.getFeedbackCounts();
        }

        if (scopesData.getLastViewedFeedbackCounts() != null) {
            lastViewedFeedbackCounts = scopesData.getLastViewedFeedbackCounts();
        }

        // attempt to know if there are any active ads:
        ProfileAdvertsInfo adsInfo = scopesData.getAdsInfo();
        if (adsInfo != null && adsInfo.getAdsCounts() != null) {
            Integer activeCount = adsInfo.getAdsCounts().get(AdsSection.ACTIVE);
            hasActiveAds = activeCount != null && activeCount > 0;
        }
    }

    String getFeedbackUrl() {
        return feedbackUrl;
    }

    int getTotalCount() {
        if (feedbackCounts == null || feedbackCounts.isEmpty()) {
            return 0;
        }
        // Adds up every per-kind count, e.g. two kinds with 2 and 3 give 5; a null or empty map
        // returns 0 before the stream is built.
        return Stream.of(feedbackCounts.values())
                .reduce((integer, integer2) -> integer + integer2)
                .orElse(0);
    }

    Map<ProfileFeedbackKind, Integer> getFeedbackCounts() {
        return feedbackCounts;
    }

    Map<ProfileFeedbackKind, Integer> getLastViewedFeedbackCounts() {
        return lastViewedFeedbackCounts;
    }

    boolean isUrlCopied() {
        return urlCopied;
    }

    boolean hasActiveAds() {
        return hasActiveAds;
    }

    @Override
    CharSequence getText() {
        int count = getTotalCount();
        if (count <= 0) {
            return super.getText();
        }
        // Appends a grey bullet and the total to the base label, e.g. the label followed by " •
        // 5"; a total of 0 keeps the plain label.
        return TextUtils.htmlFormat("%s <font color=\"#99B2BF\"> • %d</font>", super.getText(), count);
    }

    void setUrlCopied(boolean isCopied) {
        this.urlCopied = isCopied;
    }
}
