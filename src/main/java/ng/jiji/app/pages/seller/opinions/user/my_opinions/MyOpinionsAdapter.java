/*
 * Adapter for the user's own opinions list. Items that are OpinionItem get their own layout and
 * OpinionViewHolder; every other item type falls through to AdvertAdapter for layout, creation and
 * binding. Each opinion row shows a status, an avatar and a comment that collapses to two lines
 * behind a show-more control. Each row also has an edit button tagged with its item, whose clicks
 * go to the listener given to the adapter.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.entities.opinion.enums.OpinionStatus;
import ng.jiji.imageloader.ImageLoader;

public class MyOpinionsAdapter extends AdvertAdapter {

    public MyOpinionsAdapter(Context context, View.OnClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected int getItemLayout(ListItem item) {
        // The layout id returned here is the value onCreateItemViewHolder compares against to
        // recognise opinion rows.
        if (item instanceof OpinionItem)
            return OpinionViewHolder.LAYOUT;

        return 0;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only a view type equal to the opinion layout id builds an opinion holder; any other type
        // is created by the base adapter.
        if (viewType == OpinionViewHolder.LAYOUT)
            return new OpinionViewHolder(inflate(viewType, parent), this.listener);

        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to OpinionItem holds because getItemLayout gives the opinion layout only to
        // OpinionItem instances.
        if (holder instanceof OpinionViewHolder) {
            ((OpinionViewHolder) holder).fillOpinion(
                    (OpinionItem) this.itemList.get(position),
                    getImageLoader(),
                    getImageBestSize()
            );
        } else {
            super.onBindItemViewHolder(holder,position);
        }
    }

    /**
     * linesCount is reset on every bind, so a recycled holder measures the line count of the
     * comment it currently shows.
     */
    public static class OpinionViewHolder extends RecyclerView.ViewHolder {
        public static final int LAYOUT = R.layout.item_my_feedback;
        /**
         * Number of comment lines shown while collapsed.
         */
        private static final int DEFAULT_COMMENT_LINES = 2;
        /**
         * Measured line count of the comment; the expand click restores this many lines.
         */
        private int linesCount;

        private TextView userName;
        private TextView date;
        private TextView comment;
        private TextView status;
        private LinearLayout showMore;
        private TextView error;
        private TextView edit;
        private ImageView userPhoto;

        public OpinionViewHolder(View v, View.OnClickListener listener) {
            super(v);
            userName = v.findViewById(R.id.user_name);
            date = v.findViewById(R.id.date);
            comment = v.findViewById(R.id.comment);
            status = v.findViewById(R.id.status);
            error = v.findViewById(R.id.error);
            userPhoto = v.findViewById(R.id.profile_photo);
            showMore = v.findViewById(R.id.show_more);
            edit = v.findViewById(R.id.edit);

            // Clicks on edit go to the adapter's listener, which reads the item back from the tag
            // set in fillOpinion.
            edit.setOnClickListener(listener);
        }

        /**
         * Maps the status string to OpinionStatus, fills the text views and avatar, then measures
         * the comment after layout to decide whether to collapse it.
         */
        public void fillOpinion(OpinionItem item, ImageLoader imageLoader, int imageBestSize) {
            OpinionStatus opinionStatus;

            switch (item.getStatus()) {
                case "active":
                    opinionStatus = OpinionStatus.ACTIVE;
                    break;
                case "on_moderation":
                    opinionStatus = OpinionStatus.ON_MODERATION;
                    break;
                // Any string other than "active" or "on_moderation" is shown as declined; for
                // example, "deleted" gets the declined title and colour and shows the error text.
                default:
                    opinionStatus = OpinionStatus.DECLINED;
                    break;
            }

            status.setText(opinionStatus.getTitle());
            status.setTextColor(itemView.getContext().getResources().getColor(opinionStatus.getTextColor()));
            // The error text appears only for declined opinions.
            error.setVisibility(opinionStatus==OpinionStatus.DECLINED? View.VISIBLE : View.GONE);

            edit.setVisibility(item.getCanEdit() ? View.VISIBLE : View.GONE);
            // The item rides on the edit button so the click handler can pass it on without
            // looking it up by position.
            edit.setTag(item);

            imageLoader.loadImageUrl(
                    item.getAvatarUrl(), userPhoto,
                    ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                    ImageView.ScaleType.CENTER_CROP, imageBestSize);
            date.setText(item.getDate());
            linesCount = 0;
            // Max lines is lifted before the text is set, so the measurement below sees the
            // comment's full height and not the two-line clamp left over from a recycled row.
            comment.setMaxLines(Integer.MAX_VALUE);
            comment.setText(Html.fromHtml(item.getComment()));
            userName.setText(item.getUserName());
            // Shown during the bind; the posted check below decides whether it stays.
            showMore.setVisibility(View.VISIBLE);
            // Posting defers the measurement until after layout, when getLineCount is valid. A
            // five-line comment is clamped to two lines and keeps show-more; tapping it sets max
            // lines back to five and hides the control. A two-line comment hides show-more
            // straight away.
            comment.post(() -> {
                if (linesCount == 0)
                    linesCount = comment.getLineCount();
                if (linesCount > DEFAULT_COMMENT_LINES) {
                    comment.setMaxLines(DEFAULT_COMMENT_LINES);
                    showMore.setVisibility(View.VISIBLE);
                    // The listener is replaced on every bind, so it always expands the comment of
                    // the row currently bound.
                    showMore.setOnClickListener(view -> {
                        comment.setMaxLines(linesCount);
                        showMore.setVisibility(View.GONE);
                    });
                } else {
                    showMore.setVisibility(View.GONE);
                }
            });
        }
    }
}
