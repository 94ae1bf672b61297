/*
 * Supplies the invite-friends screen with its data and carries out its actions. It starts from
 * locally stored referral amounts, falling back to a JSON string resource, shows them, and then
 * fetches invite info from the API, which may overwrite the amounts. The loaded info is shared
 * state used by copy, share, expand and redeem. A copy requested before the referral URL arrives
 * is remembered and finished when the response comes back. Redeeming posts the earned bonus as a
 * payout request and reports success or the server's errors to the view.
 */
package ng.jiji.app.pages.profile.invite_friends;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileInvitePresenter extends BasePresenter<ProfileInvitePresenter.IView> {

    interface IView extends IBasePageView {
        void copyLink(String url);
        void showShareDialog(Intent shareIntent);
        void showReferralUrl(String url);
        void showBonusEarned(long sum);
        void showInvitedContacts(List<InvitedUser> users, int maxItemsToShow);
        void showInviteFriendsInfoDialog(long sumForInvite, long sumForFriend);
        void showRedeemRequestedSuccessfully(String phone, String sum);
        void showSumsToEarn(long mySum, long otherSum);
        void showPayoutError(String errors);
    }

    /**
     * Null until the invites request returns a result, and every action that reads it depends on
     * that request having completed.
     */
    private ProfileInvitesInfo info;
    private ReferralProgramParams referralProgramParams;
    /**
     * Set when a copy is requested before a referral URL is available. It is cleared only when a
     * copy actually runs.
     */
    private boolean linkCopyPending = false;

    public ProfileInvitePresenter(IView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        // Stored preferences come first. If they are absent, the bundled resource is parsed, and
        // if that parse throws, the exception is printed and a null model is passed on.
        JSONObject model = JijiApp.app().getConfigProvider().getPrefs().getInviteFriendsData();
        if (model == null) {
            try {
                model = new JSONObject(view.getApplicationContext().getString(R.string.referral_program_params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        referralProgramParams = new ReferralProgramParams(model);
    }

    public void present() {
        // Shows the known amounts before the network request so the page has figures right away.
        view.showSumsToEarn(referralProgramParams.getMyEarnSum(), referralProgramParams.getOtherEarnSum());
        load();
    }

    private void load() {
        JijiApp.app().getApi().getInvitedUsersInfo(
                new ProfileInvitesInfo.Parser(),
                response -> {
                    // The response can arrive when no view is attached, in which case it is
                    // dropped.
                    if (view == null) return;
                    // A copy requested before the URL arrived has its loading indicator hidden
                    // once any response comes, whether it succeeds or not.
                    if (linkCopyPending) view.callbacks().progressHide();
                    if (view.handleError(response.getStatus(), response.getErrorBody())) return;
                    info = response.getResult();
                    if (info != null && info.isStatusOk()) {
                        if (info.hasEarnAmounts()) {
                            // Server amounts replace the stored ones so that the details dialog
                            // shows the same figures as the page.
                            referralProgramParams.myEarnSum = info.getEarnAmount();
                            referralProgramParams.otherEarnSum = info.getOtherEarnAmount();
                            view.showSumsToEarn(info.getEarnAmount(), info.getOtherEarnAmount());
                        }
                        view.showReferralUrl(info.getReferralUrl());
                        view.showBonusEarned(info.getBonusEarned());
                        // The list starts collapsed to 5 rows. showAllInvitedContacts later passes
                        // 1000 to expand it.
                        view.showInvitedContacts(info.getInvitedUsers(), 5);
                        // A copy requested before the URL arrived is completed here.
                        if (linkCopyPending) {
                            copyLink();
                        }
                    }
                }
        );
    }

    public void copyLink() {
        // With no URL yet, the request is deferred: a loading indicator is shown and load's
        // callback calls this method again once info arrives.
        if (info == null || info.getReferralUrl() == null) {
            linkCopyPending = true;
            view.callbacks().progressShow(R.string.loading);
            return;
        }
        linkCopyPending = false;

        view.copyLink(info.getReferralUrl());
    }

    public void showAllInvitedContacts() {
        // This is reached from the "show more" row, which is created only inside load's callback
        // after info has been set.
        view.showInvitedContacts(info.getInvitedUsers(), 1000);
    }

    public void showInviteFriendsDetails() {
        view.showInviteFriendsInfoDialog(referralProgramParams.getMyEarnSum(), referralProgramParams.getOtherEarnSum());
    }

    public void share() {
        // Sharing does nothing until the invite info has loaded.
        if (info == null) return;
        Context context = view.getApplicationContext();
        // The advertised amount is the friend's reward (the other earn amount), formatted as the
        // currency symbol, a space and the number.
        String sum = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + " " + info.getOtherEarnAmount();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.referral_program_invitation_title_tmpl, sum));
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.referral_program_invitation_text_tmpl, info.getReferralUrl(), sum));
        // Carries plain text, a subject and an HTML variant, so targets can use whichever form
        // they support.
        shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"text/html"});
        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, TextUtils.html(context.getString(R.string.referral_program_invitation_html_tmpl, info.getReferralUrl(), sum)));
        view.showShareDialog(shareIntent);
    }

    public void redeemEarnedMoney() {
        // the redeem button is visible before the invites info has loaded
        if (info == null) return;
        // The whole earned bonus is requested, and the same value is later shown in the success
        // dialog.
        long sum = info.getBonusEarned();
        JSONObject request = new JSONObject();
        try {
            request.put("amount", sum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JijiApp.app().getApi().inviteFriendsPayout(request, new ProfileInviteFriendsResponse.Parser(),
                response -> {
                    if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) return;
                    // Anything other than a parsed result with status "ok" counts as a failure.
                    if (!response.isSuccess() || response.getResult() == null
                            || !"ok".equals(response.getResult().getStatus())) {
                        String error = null;
                        if (response.getResult() != null && response.getResult().getErrors() != null) {
                            // All server error messages are joined one per line. A null or empty
                            // result falls back to the generic payout error string.
                            error = Strings.join("\n", response.getResult().getErrors().values());
                        }
                        if (error == null || error.isEmpty()) {
                            error = view.getApplicationContext().getString(R.string.invite_friends_payout_error);
                        }
                        view.showPayoutError(error);
                        return;
                    }
                    String phone = ProfileManager.instance.getProfile().getPhone();
                    // A literal placeholder is used when the profile has no phone number.
                    if (phone == null || phone.isEmpty()) phone = "your phone number";
                    view.showRedeemRequestedSuccessfully(phone, String.valueOf(sum));
                });
    }

}
