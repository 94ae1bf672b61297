/*
 * Shows the follower list in a RecyclerView. Every item uses one layout, each row is filled from
 * one follower, and clicks on the row go to the listener passed in. The row's background and
 * avatar depend on whether a chat already exists and whether an avatar URL is present.
 */
package ng.jiji.app.pages.profile.ad_followers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.texts.TextUtils;

class AdvertFollowersAdapter extends BaseItemAdapter<AdvertFollowerInfo, AdvertFollowersAdapter.AdvertFollowerViewHolder> {

    AdvertFollowersAdapter(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Every follower maps to the same layout id, which then arrives in onCreateItemViewHolder as
     * the view type.
     */
    @Override
    protected int getItemLayout(AdvertFollowerInfo element) {
        return AdvertFollowerViewHolder.LAYOUT;
    }

    @NonNull
    @Override
    protected AdvertFollowerViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int type) {
        // Any other view type falls back to the base adapter.
        if (type == AdvertFollowerViewHolder.LAYOUT) {
            return new AdvertFollowerViewHolder(inflate(type, parent), listener);
        }

        return super.onCreateItemViewHolder(parent, type);
    }

    @Override
    protected void onBindItemViewHolder(@NonNull AdvertFollowerViewHolder holder, int position) {
        // The base bind runs first, then the row is filled from the follower at that position.
        super.onBindItemViewHolder(holder, position);
        holder.fill(getItemAt(position));
    }

    static class AdvertFollowerViewHolder extends RecyclerView.ViewHolder {

        /**
         * This layout id also serves as the item's view type.
         */
        private static final int LAYOUT = R.layout.item_ad_favorite_user;

        private final TextView textView;
        private final ImageView avatarView;

        AdvertFollowerViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);

            // The listener is set once per holder, so it finds the current follower through the
            // tag that fill sets.
            itemView.setOnClickListener(listener);

            textView = itemView.findViewById(R.id.text);
            avatarView = itemView.findViewById(R.id.avatar);
        }

        void fill(AdvertFollowerInfo element) {
            // The tag is reset on every bind, so a recycled row hands its current follower to
            // click handlers.
            itemView.setTag(element);

            // A follower with an existing chat gets the stroked green background; otherwise the
            // row gets the transparent ripple.
            itemView.setBackgroundResource(element.chatExists() ? R.drawable.ripple_llight_llgreen_active_stroke5_green_right : R.drawable.ripple_transparent_llgreen_r4);

            // The user name fills the %s placeholder in bold, followed by a green start-chat
            // prompt, all rendered as HTML.
            textView.setText(TextUtils.htmlFormat("<b>%s</b> added your ad to favorites! <font color=\"#00B53F\">Start&nbsp;chat&nbsp;&gt;&gt;</font>", element.getUserName()));

            // A null URL shows the stock profile drawable, which also replaces any image left on a
            // recycled row.
            if (element.getAvatarUrl() == null)
                avatarView.setImageResource(R.drawable.profile);
            else ImageViewExtKt.loadImage(avatarView, element.getAvatarUrl(), new ImageLoadConfig());
        }

    }
}
