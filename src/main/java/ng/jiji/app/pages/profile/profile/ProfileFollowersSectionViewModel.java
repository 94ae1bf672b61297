/*
 * Follower entry of the profile screen: applyParams copies the follower, following and
 * new-follower counts from ProfileScopesData for the view layer, and getText decorates the base
 * label with a count.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ng.jiji.utils.texts.TextUtils;

class ProfileFollowersSectionViewModel extends ProfileSectionViewModel {

    private int followersCount;
    private int followingCount;
    private int followersNew;

    ProfileFollowersSectionViewModel(ProfileCardSection card, ProfileSection section, @StringRes int text, @DrawableRes int img) {
        super(card, section, text, img);
    }

    @Override
    void applyParams(Context context, ProfileScopesData scopesData) {
        super.applyParams(context, scopesData);

        ProfileFollowersInfo info = scopesData.getFollowersInfo();
        // When the followers block is missing, the counts keep their earlier values, which start
        // at 0.
        if (info != null) {
            followersCount = info.getFollowersCount();
            followingCount = info.getFollowingCount();
            followersNew = info.getFollowersNew();
        }
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersNew() {
        return followersNew;
    }

    @Override
    CharSequence getText() {
        // The badge appears when either the followers or the following count is positive, while
        // the number shown is followersCount alone.
        int count = followersCount + followingCount;
        if (count <= 0) {
            return super.getText();
        }
        return TextUtils.htmlFormat("%s <font color=\"#99B2BF\"> • %d</font>", super.getText(), followersCount);
    }
}
