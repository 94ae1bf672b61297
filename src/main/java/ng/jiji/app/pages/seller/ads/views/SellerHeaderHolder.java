/*
 * Builds the seller profile header row shown above the ad list and fills it from a
 * SellerProfileInfo. Each clickable part, including the follow and call buttons, avatar, name and
 * the ads, following and followers blocks, goes to one listener supplied by the page, which
 * dispatches on view id. View tags carry data for those clicks: the avatar keeps its last loaded
 * URL, the follow button keeps the profile, and the call button keeps the phone number.
 */
package ng.jiji.app.pages.seller.ads.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.pages.seller.ads.models.SellerProfileInfo;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.imageloader.IImageLoaderHelper;

public class SellerHeaderHolder extends StaticViewHolder {
    private static final int LAYOUT = R.layout.profile_ads_header;

    private ImageView avatar;
    private TextView userName, userCall, adsCount;
    private View verified;
    private TextView followers;
    private TextView following;
    private Button follow;
    private TextView lastSeen;

    SellerHeaderHolder(ViewGroup parent, View.OnClickListener clickListener) {
        // Inflated with attachToRoot false, because the list adapter attaches the header row
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false), LAYOUT);

        avatar = (AvatarImageView) itemView.findViewById(R.id.profile_photo);
        userName = itemView.findViewById(R.id.profile_name);
        userCall = itemView.findViewById(R.id.profile_call);
        adsCount = itemView.findViewById(R.id.count_ads);
        verified = itemView.findViewById(R.id.profile_verified);
        followers = itemView.findViewById(R.id.count_followers);
        following = itemView.findViewById(R.id.count_following);
        follow = itemView.findViewById(R.id.follow);
        lastSeen = itemView.findViewById(R.id.profile_seen);

        // All click targets share one listener, so the page tells them apart only by view id.
        follow.setOnClickListener(clickListener);
        userCall.setOnClickListener(clickListener);
        avatar.setOnClickListener(clickListener);
        userName.setOnClickListener(clickListener);

        itemView.findViewById(R.id.ads_count_block).setOnClickListener(clickListener);
        itemView.findViewById(R.id.following_block).setOnClickListener(clickListener);
        itemView.findViewById(R.id.followers_block).setOnClickListener(clickListener);
    }

    void showFollowersCount(SellerProfileInfo profileModel) {
        followers.setText(profileModel.getFollowersCount());
    }

    void showProfileInfo(SellerProfileInfo profileModel, IImageLoaderHelper imageLoaderHelper) {
        String avatarUrl = profileModel.getUserAvatarUrl();
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            // The avatar tag holds the last requested URL, so a rebind with the same URL does not
            // start another image load. A null or empty URL leaves the current image as it is.
            if (avatar.getTag() == null || !avatarUrl.equals(avatar.getTag())) {
                avatar.setTag(avatarUrl);

                // The profile drawable is shown while loading; the size comes from the helper,
                // which the page passes as its adapter.
                imageLoaderHelper.getImageLoader().loadImageUrl(avatarUrl, avatar,
                        ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                        ImageView.ScaleType.CENTER_CROP, imageLoaderHelper.getImageBestSize());
            }
        }

        userName.setText(profileModel.getUserName());
        adsCount.setText(profileModel.getAdsCount());
        follow.setActivated(profileModel.isFollowed());
        // The tag is set to the profile here, but SellerPage swaps it for a JSON copy before
        // passing the click on to FollowManager.
        follow.setTag(profileModel);
        follow.setText(profileModel.isFollowed() ? "Following" : "Follow");
        followers.setText(profileModel.getFollowersCount());
        following.setText(profileModel.getFollowingCount());
        // INVISIBLE keeps the badge's space, so the layout does not shift between verified and
        // unverified sellers.
        verified.setVisibility(profileModel.isVerified() ? View.VISIBLE : View.INVISIBLE);

        String phone = profileModel.getUserPhone();
        // Without a phone the call button is removed with GONE. Otherwise the number goes into its
        // tag, which SellerPage reads when the button is tapped.
        if (phone != null) {
            userCall.setVisibility(View.VISIBLE);
            userCall.setTag(phone);
        } else {
            userCall.setVisibility(View.GONE);
        }
        lastSeen.setText(profileModel.getLastSeen());
    }

    /**
     * Plays the added animation when the count rose and the removed one otherwise; the page calls
     * this only for a nonzero delta.
     */
    public void animateFollowersChange(boolean increased) {
        if (increased) {
            AnimUtils.somethingAdded(followers);
        } else {
            AnimUtils.somethingRemoved(followers, followers);
        }
    }

    public void setLoading(boolean loading) {
    }

    void showNoAdsBlock(Context context, String title, String message, boolean partly) {
    }
}
