/*
 * Binds the invite-friends layout under a FrameLayout root: three HtmlTextView labels, two
 * LinearLayout blocks, an EditText holding the link and three text controls. inflate builds
 * R.layout.fragment_invite_friends and passes it to bind. bind looks up the nine children in a
 * fixed order and throws a NullPointerException naming the first one not found. getRoot returns
 * the same root that bind received.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.HtmlTextView;

/**
 * View Binding class for layout/fragment_invite_friends.xml
 * Provides type-safe access to views in the invite friends fragment
 */
public final class FragmentInviteFriendsBinding implements ViewBinding {
    /**
     * bind casts the passed view to FrameLayout, so another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView copyLink;

    @NonNull
    public final HtmlTextView earnPerShare;

    @NonNull
    public final HtmlTextView earnedSummary;

    @NonNull
    public final HtmlTextView inviteInfo;

    @NonNull
    public final LinearLayout invitedBlock;

    @NonNull
    public final LinearLayout invitedFriendsBlock;

    /**
     * Typed EditText, so the view with id link must be an EditText or a subclass; otherwise bind
     * fails with ClassCastException at its lookup.
     */
    @NonNull
    public final EditText link;

    @NonNull
    public final TextView redeem;

    @NonNull
    public final TextView shareLink;

    /**
     * Private; bind is the only caller, and it passes views it has already checked against null.
     */
    private FragmentInviteFriendsBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView copyLink,
            @NonNull HtmlTextView earnPerShare,
            @NonNull HtmlTextView earnedSummary,
            @NonNull HtmlTextView inviteInfo,
            @NonNull LinearLayout invitedBlock,
            @NonNull LinearLayout invitedFriendsBlock,
            @NonNull EditText link,
            @NonNull TextView redeem,
            @NonNull TextView shareLink
    ) {
        this.rootView = rootView;
        this.copyLink = copyLink;
        this.earnPerShare = earnPerShare;
        this.earnedSummary = earnedSummary;
        this.inviteInfo = inviteInfo;
        this.invitedBlock = invitedBlock;
        this.invitedFriendsBlock = invitedFriendsBlock;
        this.link = link;
        this.redeem = redeem;
        this.shareLink = shareLink;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the result is not in any hierarchy until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInviteFriendsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Unattached inflation keeps the return value at the layout root; a given parent only
        // supplies its layout params.
        View root = inflater.inflate(R.layout.fragment_invite_friends, parent, false);
        if (attachToParent) {
            // With attachToParent set to true, the parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInviteFriendsBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup under way, so after a break it names the view that was
        // missing.
        int id;
        // A failed lookup breaks out of this block, skipping the constructor and reaching the
        // throw.
        missingId: {
            id = R.id.copy_link;
            TextView copyLink = ViewBindings.findChildViewById(rootView, id);
            if (copyLink == null) {
                break missingId;
            }

            id = R.id.earn_per_share;
            HtmlTextView earnPerShare = ViewBindings.findChildViewById(rootView, id);
            if (earnPerShare == null) {
                break missingId;
            }

            id = R.id.earned_summary;
            HtmlTextView earnedSummary = ViewBindings.findChildViewById(rootView, id);
            if (earnedSummary == null) {
                break missingId;
            }

            id = R.id.invite_info;
            HtmlTextView inviteInfo = ViewBindings.findChildViewById(rootView, id);
            if (inviteInfo == null) {
                break missingId;
            }

            // Example: if the first five ids are found but invited_block is not, id is left at
            // R.id.invited_block and the message ends in id/invited_block.
            id = R.id.invited_block;
            LinearLayout invitedBlock = ViewBindings.findChildViewById(rootView, id);
            if (invitedBlock == null) {
                break missingId;
            }

            id = R.id.invited_friends_block;
            LinearLayout invitedFriendsBlock = ViewBindings.findChildViewById(rootView, id);
            if (invitedFriendsBlock == null) {
                break missingId;
            }

            id = R.id.link;
            EditText link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = R.id.redeem;
            TextView redeem = ViewBindings.findChildViewById(rootView, id);
            if (redeem == null) {
                break missingId;
            }

            id = R.id.share_link;
            TextView shareLink = ViewBindings.findChildViewById(rootView, id);
            if (shareLink == null) {
                break missingId;
            }

            return new FragmentInviteFriendsBinding(
                    (FrameLayout) rootView,
                    copyLink,
                    earnPerShare,
                    earnedSummary,
                    inviteInfo,
                    invitedBlock,
                    invitedFriendsBlock,
                    link,
                    redeem,
                    shareLink
            );
        }
        // Only the first missing view is reported; the ids after it go unchecked.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
