/*
 * Shows a short preview of profile feedback on an ad page. The constructor finds the feedback list
 * and the actions row, shows the actions row, and keeps one listener for both buttons. fill
 * rebuilds the list from scratch on each call, adding one inflated row per opinion up to a fixed
 * cap. The show-more button is wired only when there is feedback to show.
 */
package ng.jiji.app.pages.advert.sections;

import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.entities.opinion.enums.OpinionRating;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;

public class OpinionItemViewHolder extends TypedViewHolder {
    /**
     * The cap on rows that fill adds, however many items it gets.
     */
    private static final int MAX_DISPLAY_FEEDBACK_COUNT = 2;
    public static final int LAYOUT = R.layout.layout_advert_opinions;

    private LinearLayout profileFeedbackBlock;
    private LinearLayout profileFeedbackActionsBlock;
    private View.OnClickListener listener;

    public OpinionItemViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);

        profileFeedbackBlock = itemView.findViewById(R.id.profile_feedback);
        profileFeedbackActionsBlock = itemView.findViewById(R.id.profile_feedback_actions);
        // The actions row stays visible even when there is no feedback, so leaving feedback is
        // always offered.
        profileFeedbackActionsBlock.setVisibility(View.VISIBLE);

        this.listener = listener;
    }

    public void fill(List<OpinionItem> items, ImageLoader imageLoader, int width) {
        // Old rows are removed and the block is hidden first, so repeated calls never stack rows,
        // and an empty list leaves the block hidden.
        profileFeedbackBlock.removeAllViews();
        profileFeedbackBlock.setVisibility(View.GONE);

        TextView leaveFeedButton = profileFeedbackActionsBlock.findViewById(R.id.leave_feedback);
        TextView showMoreButton = profileFeedbackActionsBlock.findViewById(R.id.show_more);

        // The leave-feedback button is wired in both branches; only show-more depends on the
        // items.
        leaveFeedButton.setOnClickListener(listener);

        if (items == null || items.isEmpty()) {
            showMoreButton.setVisibility(View.GONE);
            // The listener is cleared as well as hidden, so a recycled holder cannot fire a stale
            // click.
            showMoreButton.setOnClickListener(null);

        } else {
            showMoreButton.setVisibility(View.VISIBLE);
            showMoreButton.setOnClickListener(listener);

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            int added = 0;
            for (final OpinionItem item : items) {
                // With five items, rows for the first two are added. The third pass sees added ==
                // 2 and stops the loop.
                if (added == MAX_DISPLAY_FEEDBACK_COUNT) {
                    break;
                }
                final View feedbackView = inflater.inflate(R.layout.item_feedback_advert, profileFeedbackBlock, false);

                TextView date = feedbackView.findViewById(R.id.date);
                ImageView feedbackIcon = feedbackView.findViewById(R.id.feedback_icon);
                TextView feedbackText = feedbackView.findViewById(R.id.feedback_text);
                AvatarImageView avatar = feedbackView.findViewById(R.id.profile_photo);
                TextView comment = feedbackView.findViewById(R.id.comment);

                final OpinionRating rating;
                // The rating strings "good", "neutral" and "bad" map to the three OpinionRating
                // values. Any other string maps to null.
                switch (item.getRating()) {
                    case "good":
                        rating = OpinionRating.POSITIVE;
                        break;
                    case "neutral":
                        rating = OpinionRating.NEUTRAL;
                        break;
                    case "bad":
                        rating = OpinionRating.NEGATIVE;
                        break;
                    default:
                        rating = null;
                        break;
                }

                // With no known rating, the icon and label keep whatever the row layout defines.
                if (rating != null) {
                    feedbackIcon.setImageResource(rating.getIcon());
                    feedbackText.setText(rating.getTitle());
                    feedbackText.setTextColor(itemView.getContext().getResources().getColor(rating.getTextColor()));
                }

                // R.drawable.profile is the placeholder image, and width is passed straight to the
                // loader.
                imageLoader.loadImageUrl(item.getAvatarUrl(), avatar, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, width);
                date.setText(item.getDate());
                List<Pair<CharSequence, Integer>> combineText = new ArrayList<>();
                // The user name and a trailing space take the secondary text colour, and the
                // comment takes the main text colour, joined into one spannable.
                combineText.add(new Pair<>(item.getUserName() + " ", R.color.text_secondary));
                combineText.add(new Pair<>(item.getComment(), R.color.text));
                comment.setText(TextUtils.formColoredSpannable(combineText, itemView.getContext()));

                profileFeedbackBlock.addView(feedbackView);

                added++;
            }

            // The block is shown only after all rows are added.
            profileFeedbackBlock.setVisibility(View.VISIBLE);
        }
    }
}
