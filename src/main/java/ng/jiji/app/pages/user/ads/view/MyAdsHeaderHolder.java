/*
 * Builds and updates the header row shown above the user's own ad list. The constructor inflates
 * my_ads_header, looks up every child view once and attaches the single listener it was given, so
 * that one listener receives every header click. The other methods only toggle visibility and set
 * text on those cached views, and some put data in view tags (phone number, moderation count,
 * unchanged-ad id, avatar URL) for click handling or reload checks. The tops area is the one part
 * rebuilt from scratch: each tops method empties topsBlock before inflating new child layouts into
 * it.
 */
package ng.jiji.app.pages.user.ads.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.pages.user.ads.models.ModerationInfo;
import ng.jiji.app.pages.user.ads.models.MyProfileInfo;
import ng.jiji.app.pages.user.ads.models.UnchangedInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.CatPremiumSubscriptionModel;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.texts.TextUtils;

public class MyAdsHeaderHolder extends StaticViewHolder {

    /**
     * Kept after construction because showTopPromoPersonalDiscount attaches it to topsBlock later.
     */
    private View.OnClickListener listener;

    /**
     * Read from the is_phone_not_tablet resource. When true, showTabsCounts hides the whole tab
     * strip if there are no ads and hides empty tabs; when false, all four tabs are always shown.
     */
    private boolean shouldHideEmptyTabs;

    private View confirmPhoneBlock;
    private View confirmPhoneBut;

    private View confirmEmailBlock;
    private View resend;
    private TextView confirmEmailResult;
    private View closeEmailBlock;
    private View changePhoneBlock;
    private View noAdsPromoBlock;
    private TextView noAdsWithSelectedStatus;

    private View tabs;
    private TextView tabActive;
    private TextView tabModeration;
    private TextView tabNotActive;
    private TextView tabDraft;

    private ImageView avatar;
    private TextView userName;
    private TextView userContacts;
    private TextView agentInfo;

    private ViewGroup topsBlock;

    private View unchanged;
    private TextView unchangedInfo;

    private View moderation;
    private TextView moderationInfo;

    private View helpBut;

    private TextView followersCount;
    private TextView followingCount;

    /**
     * The layout is inflated with attachToRoot false, as a view holder must be; the parent list
     * attaches the row itself.
     */
    MyAdsHeaderHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.my_ads_header, parent, false), R.layout.my_ads_header);

        this.listener = listener;

        confirmPhoneBlock = itemView.findViewById(R.id.confirm_phone_block);
        confirmPhoneBut = confirmPhoneBlock.findViewById(R.id.confirm_phone);
        confirmPhoneBut.setOnClickListener(listener);
        confirmEmailBlock = itemView.findViewById(R.id.confirm_email_block);
        changePhoneBlock = itemView.findViewById(R.id.change_phone_block);
        resend = confirmEmailBlock.findViewById(R.id.resend);
        // Only needs the click listener, so it is not kept in a field.
        View checkNow = confirmEmailBlock.findViewById(R.id.check_now);
        confirmEmailResult = confirmEmailBlock.findViewById(R.id.resend_result);
        closeEmailBlock = confirmEmailBlock.findViewById(R.id.close_resend);
        closeEmailBlock.setOnClickListener(listener);
        changePhoneBlock.setOnClickListener(listener);

        noAdsPromoBlock = itemView.findViewById(R.id.no_ads_block);

        topsBlock = itemView.findViewById(R.id.tops_info);
        helpBut = itemView.findViewById(R.id.help_but);
        // The cast checks at runtime that the layout really holds an AvatarImageView; the field
        // itself is typed as a plain ImageView.
        avatar = (AvatarImageView) itemView.findViewById(R.id.profile_photo);
        userName = itemView.findViewById(R.id.user_name);
        userContacts = itemView.findViewById(R.id.user_contacts);
        agentInfo = itemView.findViewById(R.id.agent_info);
        shouldHideEmptyTabs = context.getResources().getBoolean(R.bool.is_phone_not_tablet);
        tabs = itemView.findViewById(R.id.tabs);
        // On tablets the strip is shown at once; on phones it keeps its layout visibility until
        // showTabsCounts decides.
        if (!shouldHideEmptyTabs)
            tabs.setVisibility(View.VISIBLE);
        tabActive = tabs.findViewById(R.id.active_ads);
        tabModeration = tabs.findViewById(R.id.moderation_ads);
        tabNotActive = tabs.findViewById(R.id.not_active_ads);
        tabDraft = tabs.findViewById(R.id.draft_ads);
        noAdsWithSelectedStatus = itemView.findViewById(R.id.no_ads_hint);
        unchanged = itemView.findViewById(R.id.ad_unchanged);
        unchangedInfo = unchanged.findViewById(R.id.ad_unchanged_info);
        moderation = itemView.findViewById(R.id.block_moderation_info);
        moderationInfo = moderation.findViewById(R.id.ad_moderation_info);
        followersCount = itemView.findViewById(R.id.count_followers);
        followingCount = itemView.findViewById(R.id.count_following);

        // Every clickable header view shares the one listener passed to the constructor.
        checkNow.setOnClickListener(listener);
        resend.setOnClickListener(listener);
        tabActive.setOnClickListener(listener);
        tabModeration.setOnClickListener(listener);
        tabNotActive.setOnClickListener(listener);
        tabDraft.setOnClickListener(listener);
        helpBut.setOnClickListener(listener);
        avatar.setOnClickListener(listener);
        userName.setOnClickListener(listener);
        userContacts.setOnClickListener(listener);

        moderation.setOnClickListener(listener);
        moderation.findViewById(R.id.ad_moderation_close)
                .setOnClickListener(listener);

        unchanged.setOnClickListener(listener);
        unchanged.findViewById(R.id.ad_unchanged_close)
                .setOnClickListener(listener);

        itemView.findViewById(R.id.following_block).setOnClickListener(listener);
        itemView.findViewById(R.id.followers_block).setOnClickListener(listener);

        itemView.findViewById(R.id.premium_but)
                .setOnClickListener(listener);

        noAdsPromoBlock.findViewById(R.id.postAd)
                .setOnClickListener(listener);
    }

    View getHelpBut() {
        return helpBut;
    }

    /**
     * Only a true value changes anything: it hides the status blocks and clears the tops area.
     * Passing false leaves them hidden until their show methods are called again.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            noAdsPromoBlock.setVisibility(View.GONE);
            noAdsWithSelectedStatus.setVisibility(View.GONE);
            moderation.setVisibility(View.GONE);
            unchanged.setVisibility(View.GONE);
            hideTopsBlock();
        }
    }

    /**
     * On success the whole email block and its parts are hidden and errorMessage is ignored. On
     * failure the error text is shown, resend is hidden and the close button is shown so the user
     * can still dismiss the block.
     */
    void finishConfirmEmailBlock(String errorMessage, boolean wasSend) {
        if (wasSend) {
            confirmEmailBlock.setVisibility(View.GONE);
            confirmEmailResult.setVisibility(View.GONE);
            resend.setVisibility(View.GONE);
            closeEmailBlock.setVisibility(View.GONE);
        } else {
            confirmEmailResult.setText(errorMessage);
            confirmEmailResult.setVisibility(View.VISIBLE);
            resend.setVisibility(View.GONE);
            closeEmailBlock.setVisibility(View.VISIBLE);
        }
    }

    void showConfirmPhoneBlock(boolean show, String phone) {
        if (show) {
            confirmPhoneBlock.setVisibility(View.VISIBLE);
            // The number is stored as the button's tag so whoever handles its click can read it
            // from the view.
            confirmPhoneBut.setTag(phone);
        } else {
            confirmPhoneBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Each label gets its count in bold only when positive; for example activeAdsCount 3 gives
     * "Active (<b>3</b>)", while 0 gives plain "Active".
     */
    void showTabsCounts(String currentSection, MyProfileInfo profileInfo) {

        tabActive.setText(TextUtils.html(profileInfo.activeAdsCount > 0 ?
                "Active (<b>"+profileInfo.activeAdsCount+"</b>)" : "Active"));

        tabModeration.setText(TextUtils.html(profileInfo.moderationAdsCount > 0 ?
                "Moderation (<b>"+profileInfo.moderationAdsCount+"</b>)" : "Moderation"));

        tabNotActive.setText(TextUtils.html(profileInfo.inactiveAdsCount > 0 ?
                "Inactive (<b>"+profileInfo.inactiveAdsCount+"</b>)" : "Inactive"));

        tabDraft.setText(TextUtils.html(profileInfo.draftAdsCount > 0 ?
                "Draft (<b>"+profileInfo.draftAdsCount+"</b>)" : "Draft"));

        // On phones an empty tab is hidden unless it is the current section, so the selected tab
        // never disappears. Example: current "draft" with 0 drafts, 5 active, 0 moderation, 0
        // inactive shows Active and Draft only.
        if (shouldHideEmptyTabs) {
            // With no ads at all the whole strip is hidden.
            if (profileInfo.totalAdsCount() != 0) {
                tabs.setVisibility(View.VISIBLE);
                tabActive.setVisibility(!"active".equals(currentSection) && profileInfo.activeAdsCount == 0 ? View.GONE : View.VISIBLE);
                tabModeration.setVisibility(!"on_moderation".equals(currentSection) && profileInfo.moderationAdsCount == 0 ? View.GONE : View.VISIBLE);
                tabNotActive.setVisibility(!"not_active".equals(currentSection) && profileInfo.inactiveAdsCount == 0 ? View.GONE : View.VISIBLE);
                tabDraft.setVisibility(!"draft".equals(currentSection) && profileInfo.draftAdsCount == 0 ? View.GONE : View.VISIBLE);
            } else {
                tabs.setVisibility(View.GONE);
            }
        } else {
            tabs.setVisibility(View.VISIBLE);
            tabActive.setVisibility(View.VISIBLE);
            tabModeration.setVisibility(View.VISIBLE);
            tabNotActive.setVisibility(View.VISIBLE);
            tabDraft.setVisibility(View.VISIBLE);
        }
    }

    void showPostAdsPromoBlock(boolean show) {
        noAdsPromoBlock.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the four section keys to hint strings. section must be non-null when show is true,
     * because switching on a null String throws.
     */
    void showNoAdsInSection(String section, boolean show) {
        if (!show) {
            noAdsWithSelectedStatus.setVisibility(View.GONE);
            return;
        }

        // Zero marks "no known section"; an unknown key leaves it 0 and the hint is hidden.
        int statusTextResId = 0;

        switch (section) {
            case "active":
                statusTextResId = R.string.no_active_ads;
                break;
            case "on_moderation":
                statusTextResId = R.string.no_moderation_ads;
                break;
            case "not_active":
                statusTextResId = R.string.no_inactive_ads;
                break;
            case "draft":
                statusTextResId = R.string.no_draft_ads;
                break;
        }

        if (statusTextResId != 0) {
            noAdsWithSelectedStatus.setText(statusTextResId);
            noAdsWithSelectedStatus.setVisibility(View.VISIBLE);
        } else {
            noAdsWithSelectedStatus.setVisibility(View.GONE);
        }
    }

    void showFollowersCount(MyProfileInfo profileInfo) {
        followersCount.setText(String.valueOf(profileInfo.followersCount));
        followingCount.setText(String.valueOf(profileInfo.followingCount));
    }

    void showConfirmEmailBlock(boolean show) {
        confirmEmailBlock.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showChangePhoneBlock(boolean show) {
        changePhoneBlock.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces whatever the tops area held with the discount promo and makes the whole area
     * clickable through the shared listener. Example: discountPercent 15 gives "15% OFF on all TOP
     * packages!", since %% prints a literal percent sign.
     */
    void showTopPromoPersonalDiscount(Context context, int discountPercent){
        View topPromo = LayoutInflater.from(context)
                .inflate(R.layout.block_promo_tops_personal_discount, topsBlock, false);
        ((TextView)topPromo.findViewById(R.id.top_discount)).setText(String.format("%s%% OFF on all TOP packages!",String.valueOf(discountPercent)));
        topsBlock.removeAllViews();
        topsBlock.addView(topPromo);
        topsBlock.setOnClickListener(listener);
        topsBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the tops area in stages. With allAdsSelected the multiple-tops promo is added first
     * and stays even if nothing else is added. A null or unpaid model then stops here: the area is
     * hidden unless that promo was added. A paid model adds an active-services block when there is
     * active tops info or any boost, then an available-tops block when tops remain, then shows the
     * area.
     */
    void showCurrentTopsInfoBlock(Context context, CatPremiumSubscriptionModel premiumSubscriptionModel, boolean allAdsSelected) {
        topsBlock.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        if (allAdsSelected) {
            View topPromo = inflater.inflate(R.layout.block_promo_multiple_tops, topsBlock, false);
            topsBlock.addView(topPromo);
            // Clears any listener left by showTopPromoPersonalDiscount, so this promo does not act
            // as the discount promo.
            topsBlock.setOnClickListener(null);
            topsBlock.setVisibility(View.VISIBLE);
        } else if (premiumSubscriptionModel == null) {
            topsBlock.setVisibility(View.GONE);
            return;
        }

        // without paid services only the multiple tops promo (if any) stays visible
        if (premiumSubscriptionModel == null || !premiumSubscriptionModel.isUserPaid()) {
            if (!allAdsSelected)
                topsBlock.setVisibility(View.GONE);
            return;
        }

        if (premiumSubscriptionModel.getActiveTopsInfo() != null || !premiumSubscriptionModel.getBoosts().isEmpty()) {
            View activeServicesBlock = inflater.inflate(R.layout.block_active_cat_premium_services_info, topsBlock, false);

            LinearLayout activeServicesLayout = activeServicesBlock.findViewById(R.id.active_services_layout);

            // Tracks whether a text row is already present, so a divider goes between entries but
            // never before the first. Example: tops info plus two boosts gives title, details,
            // divider, boost 1, divider, boost 2.
            boolean addedText = false;
            if (premiumSubscriptionModel.getActiveTopsInfo() != null) {
                TextView topInfo = (TextView) inflater.inflate(R.layout.block_textview, activeServicesLayout, false);
                topInfo.setText(TextUtils.htmlFormat("<b>%s</b>", premiumSubscriptionModel.getActiveTopsInfo().getTitle()));
                activeServicesLayout.addView(topInfo);

                topInfo = (TextView) inflater.inflate(R.layout.block_textview, activeServicesLayout, false);
                topInfo.setText(premiumSubscriptionModel.getActiveTopsInfo().getDetails());
                activeServicesLayout.addView(topInfo);

                addedText = true;
            }

            if (!premiumSubscriptionModel.getBoosts().isEmpty()) {
                for (BoostPremiumSubscription subscription : premiumSubscriptionModel.getBoosts()) {

                    if (addedText)
                        activeServicesLayout.addView(inflater.inflate(R.layout.block_hr, activeServicesLayout, false));

                    TextView topInfo = (TextView) inflater.inflate(R.layout.block_textview, activeServicesLayout, false);
                    // A null category becomes an empty string, so the sentence still formats, with
                    // just an extra space.
                    topInfo.setText(TextUtils.htmlFormat("Your %s %s is active from <b>%s</b> until <b>%s</b>",
                            subscription.getTitle(),
                            subscription.getCategoryText() == null ? "" : subscription.getCategoryText(),
                            subscription.getDateFrom(), subscription.getDateTo()));
                    activeServicesLayout.addView(topInfo);

                    addedText = true;
                }
            }

            topsBlock.addView(activeServicesBlock);
        }

        // Tops that still need activating are joined into one bold, comma-separated list. Example:
        // "A" with category "Cars" and "B" with none gives "<b>A Cars, B</b> need to be
        // activated…".
        if (!premiumSubscriptionModel.getTops().isEmpty()) {
            View inactiveServicesBlock = inflater.inflate(R.layout.block_available_cat_tops_info, topsBlock, false);

            LinearLayout inactiveServicesLayout = inactiveServicesBlock.findViewById(R.id.active_services_layout);

            StringBuilder statusAgentInfoTextBody = new StringBuilder("<b>");

            boolean nonFirstIteration = false;
            for (TopPremiumSubscription topSubscription : premiumSubscriptionModel.getTops()) {
                if (nonFirstIteration) {
                    statusAgentInfoTextBody.append(", ");
                }
                statusAgentInfoTextBody.append(topSubscription.getTitle());
                if (topSubscription.getCategoryText() != null)
                    statusAgentInfoTextBody.append(" ").append(topSubscription.getCategoryText());

                nonFirstIteration = true;
            }

            statusAgentInfoTextBody.append("</b> need to be activated<br>Press <b>Top Ad</b> on advert you want to promote");

            TextView topInfo = (TextView) inflater.inflate(R.layout.block_textview, inactiveServicesLayout, false);
            topInfo.setText(TextUtils.html(statusAgentInfoTextBody.toString()));
            inactiveServicesLayout.addView(topInfo);

            inactiveServicesLayout.addView(inflater.inflate(R.layout.block_hr, inactiveServicesLayout, false));

            topInfo = (TextView) inflater.inflate(R.layout.block_textview, inactiveServicesLayout, false);
            topInfo.setText(TextUtils.html("Take your sales to the next level with TOPs!"));
            inactiveServicesLayout.addView(topInfo);

            topsBlock.addView(inactiveServicesBlock);
        }

        // Reached only for a paid model, and it shows the area whether or not either block was
        // added above.
        topsBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Children are removed as well as hidden, so the next tops call starts from an empty
     * container.
     */
    void hideTopsBlock() {
        topsBlock.removeAllViews();
        topsBlock.setVisibility(View.GONE);
    }

    /**
     * Hidden when show is false or there is no info. The count is stored as the block's tag in
     * both visible cases so the click handler can tell one failed ad from many.
     */
    void showAdvertModerationBlock(boolean show, ModerationInfo moderationInfo) {
        if (!show || moderationInfo == null) {
            moderation.setVisibility(View.GONE);
        } else if (moderationInfo.moderationCount == 1 && moderationInfo.hasModerationMessages()) {
            moderation.setVisibility(View.VISIBLE);

            moderation.setTag(moderationInfo.moderationCount);

            this.moderationInfo.setText(TextUtils.html(String.format("Your ad <b>%s</b> did not pass the moderation.\n%s\n<b>Click here to edit</b>", moderationInfo.moderationAdTitle, moderationInfo.moderationReason)));
        } else {
            moderation.setVisibility(View.VISIBLE);
            moderation.setTag(moderationInfo.moderationCount);

            this.moderationInfo.setText(TextUtils.html(String.format("<b>%s</b> ads did not pass the moderation.\n<b>Open the entire list to start editing</b>",
                    String.valueOf(moderationInfo.moderationCount))));
        }
    }

    /**
     * Marks only the tab whose key matches as activated; currentTab must be non-null, since equals
     * is called on it.
     */
    void showCurrentTab(String currentTab) {
        tabActive.setActivated(currentTab.equals("active"));
        tabModeration.setActivated(currentTab.equals("on_moderation"));
        tabNotActive.setActivated(currentTab.equals("not_active"));
        tabDraft.setActivated(currentTab.equals("draft"));
    }

    void showMyProfileInfo(MyProfileInfo profileInfo, IImageLoaderHelper imageLoaderHelper) {
        String avatarUrl = profileInfo.getUserAvatarUrl();
        // The URL is stored in the view's tag, so rebinding with the same avatar skips a reload. A
        // null or empty URL leaves the current image as it is.
        if (avatarUrl != null && !avatarUrl.isEmpty() && (avatar.getTag() == null || !avatarUrl.equals(avatar.getTag()))) {
            avatar.setTag(avatarUrl);

            imageLoaderHelper.getImageLoader()
                    .loadImageUrl(avatarUrl, avatar,
                            ImageView.ScaleType.CENTER_CROP, R.drawable.avatar, ImageView.ScaleType.CENTER_CROP,
                            imageLoaderHelper.getImageBestSize());
        }
        userName.setText(profileInfo.getUserName());
        userContacts.setText(profileInfo.getContactsInfo());
        // The agent line is always hidden here, whatever the profile holds.
        agentInfo.setVisibility(View.GONE);
    }

    /**
     * Stores the unchanged ad's id as the tag for the click handler. An empty or null message
     * falls back to the ad_unchanged_hint string instead of the "Click here to edit" text.
     */
    void showUnchangedBlock(boolean show, UnchangedInfo unchangedInfo) {
        if (show && unchangedInfo != null) {
            unchanged.setVisibility(View.VISIBLE);
            unchanged.setTag(unchangedInfo.unchangedId);

            if (unchangedInfo.unchangedMsg == null || unchangedInfo.unchangedMsg.isEmpty())
                this.unchangedInfo.setText(R.string.ad_unchanged_hint);
            else
                this.unchangedInfo.setText(TextUtils.html(String.format("%s<br><b>Click here to edit</b>", unchangedInfo.unchangedMsg)));
        } else {
            unchanged.setVisibility(View.GONE);
        }
    }

    /**
     * The premium button is looked up on each call rather than cached in a field.
     */
    void showPremiumServices(boolean show) {
        itemView.findViewById(R.id.premium_but).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
