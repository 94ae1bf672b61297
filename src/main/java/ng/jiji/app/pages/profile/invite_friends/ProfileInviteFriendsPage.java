/*
 * Renders the invite-friends screen: the referral link with copy and share actions, the reward
 * amounts, the bonus earned, a redeem action and a short list of invited users. The page binds
 * views in onViewCreated, creates a ProfileInvitePresenter and forwards each click to it. The
 * presenter calls back through the IView methods implemented here once data is known. Sharing goes
 * through AppAdapter's chooser, and the chosen activity is launched directly.
 */
package ng.jiji.app.pages.profile.invite_friends;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.ui.util.ext.ContextKt;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.labels.SpannableTextBuilder;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.texts.TextUtils;

public class ProfileInviteFriendsPage extends BasePage implements ProfileInvitePresenter.IView {

    private TextView copyLinkButton;
    private TextView myLinkView;
    private TextView textView;
    private ProfileInvitePresenter presenter;
    private LinearLayout invitedUsersParent;
    private View invitedUsersBlock;
    private TextView earnedSumSummaryText;
    private View redeemButton;
    private TextView earnSumPerShareText;

    public ProfileInviteFriendsPage() {
        setLayoutRes(R.layout.fragment_invite_friends);
    }

    /**
     * Views must be bound before present() runs, because present immediately calls showSumsToEarn,
     * which writes into those views.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        bindSubviews(v);
        presenter = new ProfileInvitePresenter(this);
        presenter.setInitialData(request);
        presenter.present();
    }

    private void bindSubviews(View v) {
        invitedUsersBlock = v.findViewById(R.id.invited_block);
        invitedUsersParent = (LinearLayout) v.findViewById(R.id.invited_friends_block);
        earnSumPerShareText = v.findViewById(R.id.earn_per_share);
        earnedSumSummaryText = v.findViewById(R.id.earned_summary);
        textView = v.findViewById(R.id.invite_info);
        textView.setOnClickListener(this);

        copyLinkButton = v.findViewById(R.id.copy_link);
        copyLinkButton.setOnClickListener(this);
        myLinkView = v.findViewById(R.id.link);
        v.findViewById(R.id.share_link).setOnClickListener(this);

        redeemButton = v.findViewById(R.id.redeem);
        redeemButton.setOnClickListener(this);
        // The redeem button starts out visible, and showBonusEarned later hides it when nothing
        // has been earned.
        redeemButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.copy_link) {
            presenter.copyLink();
        } else if (id == R.id.share_link) {
            presenter.share();
        } else if (id == R.id.expand_invited_list) {
            presenter.showAllInvitedContacts();
        } else if (id == R.id.invite_info) {
            presenter.showInviteFriendsDetails();
        } else if (id == R.id.redeem) {
            presenter.redeemEarnedMoney();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showInviteFriendsInfoDialog(long mySum, long otherSum) {
        String mySumText = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + " " + mySum;
        String otherSumText = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + " " + otherSum;
        new SmallDialogs.Builder(getContext(), R.layout.dialog_invite_friends_help)
                .withButtons(new int[] {R.id.but_ok, R.id.close, R.id.terms}, v -> {
                    // Each of the three buttons goes through the dialog's click handler, but only
                    // the terms button also opens the terms page.
                    if (v.getId() == R.id.terms) {
                        open(RequestBuilder.makeEULA(getString(R.string.terms_and_conditions)));
                    }
                })
                .withLabel(R.id.text, getString(R.string.invite_friends_hint_tmpl, mySumText, otherSumText))
                .show();
    }

    @Override
    public void showShareDialog(Intent shareIntent) {
        // The callback pins the intent to the chosen activity by package and class name, so
        // startActivity goes straight to it without another system chooser.
        AppAdapter.shareAppChooser(getContext(), shareIntent, "Tradeloop", pkg -> {
            ActivityInfo info = pkg.activityInfo;
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shareIntent.setComponent(new ComponentName(
                    info.applicationInfo.packageName, info.name));
            startActivity(shareIntent);
        });
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.invite_friends);
    }

    @Override
    public void showReferralUrl(String url) {
        myLinkView.setText(url);
        // Copying is enabled only for a non-null, non-empty URL.
        copyLinkButton.setEnabled(url != null && !url.isEmpty());
    }

    @Override
    public void copyLink(String url) {
        // The clipboard callback's result is ignored.
        ContextKt.copyTextToClip(getContext(), "CLIP_URL", url, result -> {
            return null;
        });
        // Removing the listener makes later taps do nothing, so the "copied" state stays until the
        // view is rebuilt.
        copyLinkButton.setOnClickListener(null);
        copyLinkButton.setText(R.string.copied);
        copyLinkButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primary50));
    }

    @Override
    public void showBonusEarned(long sum) {
        String sumText = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + " " + sum;
        earnedSumSummaryText.setText(TextUtils.html(getString(R.string.you_earned_on_invites_tmpl, sumText)));
        // When sum is 0 or less, only the redeem button is hidden. The invited block keeps
        // whatever visibility it already had.
        if (sum > 0) {
            invitedUsersBlock.setVisibility(View.VISIBLE);
            redeemButton.setVisibility(View.VISIBLE);
        } else {
            redeemButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInvitedContacts(List<InvitedUser> users, int maxShow) {
        if (users == null || users.isEmpty()) {
            invitedUsersParent.setVisibility(View.GONE);
            return;
        } else {
            invitedUsersParent.setVisibility(View.VISIBLE);
        }
        // Rows are rebuilt from scratch on every call, so expanding the list replaces the short
        // list instead of appending to it.
        invitedUsersParent.removeAllViews();
        invitedUsersBlock.setVisibility(View.VISIBLE);
        LayoutInflater inflater = getLayoutInflater();
        int count = 0;
        for (InvitedUser user : users) {
            // With maxShow 5 and 7 users, users 1 to 5 are added while count goes from 0 to 4. The
            // sixth iteration sees 5 >= 5 and adds a "show more" row labelled with the total of 7,
            // then stops. Exactly 5 users produce no extra row.
            if (count++ >= maxShow) {
                View moreLayout = getLayoutInflater().inflate(R.layout.item_more_responded_friends, invitedUsersParent, false);
                ((TextView) moreLayout.findViewById(R.id.count))
                        .setText(getString(R.string.show_more_tmpl, String.valueOf(users.size())));
                moreLayout.setOnClickListener(this);
                invitedUsersParent.addView(moreLayout);
                return;
            }
            ContactViewHolder viewHolder = new ContactViewHolder(inflater.inflate(ContactViewHolder.LAYOUT, invitedUsersParent, false));
            viewHolder.fill(user);
            invitedUsersParent.addView(viewHolder.itemView);
        }
    }

    @Override
    public void showRedeemRequestedSuccessfully(String phone, String sum) {
        // Resets the earned text to zero and hides the redeem button once the payout request is
        // accepted.
        showBonusEarned(0);
        new SmallDialogs.Builder(getContext(), R.layout.dialog_invite_contacts_redeem_success)
                .withLabel(R.id.text, TextUtils.html(getString(
                        R.string.invite_redeem_request_sent_tmpl,
                        JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + " " + sum,
                        phone)))
                .withButtons(new int[] {R.id.but_ok, R.id.close}, v -> {
                })
                .show();
    }

    @Override
    public void showPayoutError(String errors) {
        // Reuses the success dialog layout, with the error text as its label.
        new SmallDialogs.Builder(getContext(), R.layout.dialog_invite_contacts_redeem_success)
                .withLabel(R.id.text, errors)
                .withButtons(new int[] {R.id.but_ok, R.id.close}, v -> {
                })
                .show();
    }

    @Override
    public void showSumsToEarn(long mySum, long otherSum) {
        String currency = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol();
        String mySumText = currency + " " + mySum;
        String otherSumText = currency + " " + otherSum;
        earnSumPerShareText.setText(TextUtils.html(getString(R.string.earn_for_every_friend_tmpl, mySumText)));

        // The hint advertises the reward for 100 invites. For example, mySum 500 gives 50000
        // passed to formatCurrencyPrice, alongside the literal count "100".
        int count = 100;
        String rewards = AttrUtils.formatCurrencyPrice(100 * mySum);
        textView.setText(TextUtils.html(getString(R.string.invite_contacts_tmpl,
                mySumText, otherSumText, String.valueOf(count), rewards)));
    }

    @Override
    public String getPageName() {
        return "InviteFriends";
    }

    /**
     * Holds the views of one invited-user row. It is inflated fresh for each row instead of being
     * recycled.
     */
    private static class ContactViewHolder {
        View itemView;
        TextView nameView;
        TextView phoneView;
        ImageView avatarView;

        static final int LAYOUT = R.layout.item_invited_user;

        ContactViewHolder(View item) {
            itemView = item;
            nameView = item.findViewById(R.id.name);
            phoneView = item.findViewById(R.id.phone);
            avatarView = item.findViewById(R.id.avatar);
        }

        public void fill(InvitedUser user) {
            nameView.setText(user.getName());
            // New users show just the phone number. Others get the phone number, a space and a
            // boxed label, with sizes scaled by screen density and fixed colors.
            if (user.isNew) {
                phoneView.setText(user.getPhone());
            } else {
                float density = itemView.getContext().getResources().getDisplayMetrics().density;
                phoneView.setText(new SpannableTextBuilder(phoneView.getResources())
                        .text(user.getPhone())
                        .text(" ")
                        .textRect(itemView.getContext().getString(R.string.invited_old_user_label),
                                itemView.getContext().getResources().getDimension(R.dimen.text0),
                                density, 4 * density, 2 * density, 0xFFEEF2F4, 0xFF99B2BF
                        )
                        .build());
            }
            ImageViewExtKt.loadImage(avatarView, user.getAvatarUrl(), ImageLoadConfig.avatar());
        }
    }
}
