/*
 * Handles taps on a follow button whose tag is the user's JSON (user_id, name fields, avatar_url)
 * and whose activated state marks a user already followed. An inactive button sends a follow
 * request at once; an active one first opens a confirmation dialog whose OK action sends the
 * unfollow request. Both requests disable the button until the reply arrives. On an "ok" status
 * they flip the activated state and, for a TextView, its label, then report a +1 or -1 change to
 * the optional delegate, which also receives unauthorized replies.
 */
package ng.jiji.app.managers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

@Deprecated
public class FollowManager implements View.OnClickListener {

    /**
     * Host screen: it is cast to Context for the dialog, checked with isFinishing before any reply
     * touches the UI, and given each reply for generic error handling.
     */
    @NonNull
    private final NavigateCallbacks callbacks;
    /**
     * Optional listener; when null, count changes and unauthorized replies are not reported, and
     * the confirmation dialog shows no avatar.
     */
    @Nullable
    private final FollowPageDelegate onChanged;


    public interface FollowPageDelegate {

        /**
         * view is the tapped button; delta is +1 after a successful follow and -1 after a
         * successful unfollow.
         */
        void followingCountChanged(View view, int delta);

        /**
         * Called instead of the generic error handling when a follow or unfollow reply has the
         * unauthorized status.
         */
        void handleUnauthorized();
    }

    public FollowManager(@NonNull NavigateCallbacks callbacks, @Nullable FollowPageDelegate onChanged) {
        this.callbacks = callbacks;
        this.onChanged = onChanged;
    }


    @Override
    public void onClick(View v) {
        // Only the view with the follow id is handled, so taps on any other view this listener is
        // set on do nothing.
        if (v.getId() == R.id.follow) {
            // Activated means the user is already followed, so the tap asks before unfollowing.
            if (v.isActivated()) {
                confirmUnfollow(v);
            } else {
                JSONObject tag = (JSONObject) v.getTag();
                // The tag must be a JSONObject; a missing or non-positive user_id sends no
                // request.
                int userId = tag.optInt("user_id", 0);
                if (userId > 0) {
                    follow(userId, v);
                }
            }
        }
    }


    private void confirmUnfollow(View v) {
        final JSONObject tag = (JSONObject) v.getTag();
        final int userId = tag.optInt("user_id", 0);

        String userName = ProfileManagerKt.parseName(tag);
        // A blank name falls back to a fixed phrase so the message template still reads as a
        // sentence.
        if (userName.trim().isEmpty()) {
            userName = "this user";
        }
        String ubfollowMessage = v.getResources().getString(R.string.confirm_unfollow_tmpl, userName);

        // The dialog's OK action runs unfollow with the id read above and the same button.
        final View dialog = SmallDialogs.confirmUserDialog((Context) callbacks, ubfollowMessage, R.string.confirm_unfollow_ok, dialog1 -> unfollow(userId, v));

        // Any failure finding the photo view or loading the avatar is only printed, so the dialog
        // stays usable.
        try {
            String photoUrl = JSON.optString(tag, "avatar_url");
            // avatar is only loaded for real uploads, not for static placeholders
            if (photoUrl != null && !photoUrl.isEmpty() && !photoUrl.contains("/static/") && onChanged != null) {
                ImageViewExtKt.loadImage((ImageView) dialog.findViewById(R.id.profile_photo), photoUrl, ImageLoadConfig.avatar());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void follow(final int userId, final View v) {
        // Disabled for the whole request so repeated taps can't send a second follow.
        v.setEnabled(false);
        JijiApp.app().getApi().followUser(userId, (OnFinish) (object, status) -> {
            if(callbacks == null || callbacks.isFinishing()) return;
            try {
                v.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unauthorized replies go only to the delegate and skip both handleError and the state
            // change.
            if(status == Status.S_UNAUTHORIZED) {
                if(onChanged != null) onChanged.handleUnauthorized();
                return;
            }
            // When handleError reports the reply as handled, the button keeps its previous state.
            if(callbacks.handleError(status, object)) return;
            try {
                // A reply without a status field counts as "ok"; any other value leaves the button
                // unchanged.
                String stat = JSON.optString(object, "status", "ok");
                if (stat.equals("ok")) {
                    v.setActivated(true);
                    if (v instanceof TextView) {
                        ((TextView) v).setText(R.string.following);
                    }
                    if(onChanged != null) onChanged.followingCountChanged(v, +1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Mirror of follow: on an "ok" reply the button is deactivated, relabelled and a -1 change is
     * reported.
     */
    private void unfollow(final int userId, final View v) {
        v.setEnabled(false);
        JijiApp.app().getApi().unfollowUser(userId, (OnFinish) (object, status) -> {
            if(callbacks == null || callbacks.isFinishing()) return;
            try {
                v.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(status == Status.S_UNAUTHORIZED) {
                if(onChanged != null) onChanged.handleUnauthorized();
                return;
            }
            if(callbacks.handleError(status, object)) return;
            try {
                String stat = JSON.optString(object, "status", "ok");
                if (stat.equals("ok")) {
                    v.setActivated(false);
                    if (v instanceof TextView) {
                        ((TextView) v).setText(R.string.follow);
                    }
                    if(onChanged != null) onChanged.followingCountChanged(v, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
