/*
 * Extends the advert list adapter so that opinion items get their own row, while every other item
 * is left to AdvertAdapter. Each row shows the author's avatar, name, date, HTML comment and
 * rating label. It also has an edit button that carries the bound OpinionItem as its tag for the
 * shared click listener. Long comments are cut to two lines, with a show-more control that expands
 * them.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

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
import ng.jiji.app.common.entities.opinion.enums.OpinionRating;
import ng.jiji.imageloader.ImageLoader;

public class OpinionsAdapter extends AdvertAdapter {

    public OpinionsAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayout(ListItem item) {
        // Non-opinion items get 0 here. OpinionViewHolder.LAYOUT is also the value compared
        // against viewType in onCreateItemViewHolder.
        if (item instanceof OpinionItem) {
            return OpinionViewHolder.LAYOUT;
        }
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OpinionViewHolder.LAYOUT) {
            return new OpinionViewHolder(inflate(viewType, parent), listener);
        } else {
            return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item at the same position in itemList is cast to OpinionItem, matching the type
        // chosen by getItemLayout.
        if (holder instanceof OpinionViewHolder) {
            ((OpinionViewHolder) holder).fillOpinion((OpinionItem) itemList.get(position), getImageLoader(), getImageBestSize());
        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }

    public static class OpinionViewHolder extends RecyclerView.ViewHolder {
        public static final int LAYOUT = R.layout.item_feedback;
        private static final int DEFAULT_COMMENT_LINES = 2;
        private TextView userName;
        private TextView date;
        private TextView comment;
        private TextView rating;
        private TextView edit;
        private ImageView userPhoto;
        private LinearLayout showMore;
        private int linesCount;

        public OpinionViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            date = itemView.findViewById(R.id.date);
            comment = itemView.findViewById(R.id.comment);
            rating = itemView.findViewById(R.id.feedback);
            userPhoto = itemView.findViewById(R.id.profile_photo);
            showMore = itemView.findViewById(R.id.show_more);
            edit = itemView.findViewById(R.id.edit);
            // The listener is attached once per holder. Which opinion was clicked comes from the
            // tag set in fillOpinion.
            edit.setOnClickListener(listener);
        }

        public void fillOpinion(OpinionItem opinion, ImageLoader imageLoader, int imageBestSize) {
            OpinionRating opinionRating = null;
            // Only "bad", "neutral" and "good" map to a rating. Any other string leaves the rating
            // view as it was last set.
            switch (opinion.getRating()) {
                case "bad":
                    opinionRating = OpinionRating.NEGATIVE;
                    break;
                case "neutral":
                    opinionRating = OpinionRating.NEUTRAL;
                    break;
                case "good":
                    opinionRating = OpinionRating.POSITIVE;
                    break;
            }
            if (opinionRating != null) {
                rating.setCompoundDrawablesWithIntrinsicBounds(opinionRating.getIcon(), 0, 0, 0);
                rating.setText(opinionRating.getTitle());
                rating.setTextColor(itemView.getContext().getResources().getColor(opinionRating.getTextColor()));
            }
            edit.setVisibility(opinion.getCanEdit() ? View.VISIBLE : View.GONE);
            // SellerOpinionsPage reads this tag in its edit click handler to know which opinion to
            // edit.
            edit.setTag(opinion);

            imageLoader.loadImageUrl(opinion.getAvatarUrl(), userPhoto, ImageView.ScaleType.CENTER_CROP,
                    R.drawable.profile, ImageView.ScaleType.CENTER_CROP, imageBestSize);
            date.setText(opinion.getDate());
            comment.setText(Html.fromHtml(opinion.getComment()));
            userName.setText(opinion.getUserName());
            // Stays visible until the posted check below has measured the comment.
            showMore.setVisibility(View.VISIBLE);
            // Reset on each bind so that the posted task measures the newly set comment instead of
            // reusing the previous row's count.
            linesCount = 0;

            // Posted so that it runs after layout, when getLineCount reflects the new text. For
            // example, a 5-line comment exceeds the limit of 2, so it shows 2 lines and the
            // show-more control; tapping the control restores 5 lines and hides it. A 2-line
            // comment hides the control at once.
            comment.post(() -> {
                if (linesCount == 0) {
                    linesCount = comment.getLineCount();
                }
                if (linesCount > DEFAULT_COMMENT_LINES) {
                    comment.setMaxLines(DEFAULT_COMMENT_LINES);
                    showMore.setVisibility(View.VISIBLE);
                    showMore.setOnClickListener(v -> {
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
