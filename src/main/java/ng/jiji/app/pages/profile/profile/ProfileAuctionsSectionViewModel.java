/*
 * View model for the auctions section. It reads the user's auction count from account info and
 * appends it to the base title.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import ng.jiji.utils.texts.TextUtils;

class ProfileAuctionsSectionViewModel extends ProfileSectionViewModel {

    private int myAuctionsCount;

    ProfileAuctionsSectionViewModel(ProfileCardSection card, ProfileSection section, int layout, int id) {
        super(card, section, layout, id);
    }

    @Override
    void applyParams(Context context, ProfileScopesData profileData) {
        super.applyParams(context, profileData);

        ProfileAccountInfo accountInfo = profileData.getAccountInfo();
        // Without account info the previous count is kept; it starts at 0.
        if (accountInfo != null) {
            this.myAuctionsCount = accountInfo.getAuctionsCount();
        }
    }

    @Override
    CharSequence getText() {
        // Zero or negative shows the plain title. With 4, for example, the title is followed by a
        // grey bullet and 4.
        return myAuctionsCount <= 0 ? super.getText() :
                TextUtils.htmlFormat("%s <font color=\"#99B2BF\"> \u2022 %d</font>", super.getText(), myAuctionsCount);
    }
}
