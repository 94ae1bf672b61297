/*
 * View holder for the row showing an opinion's author, avatar and reply count. fill binds one
 * item, and the listener given at construction handles taps on the whole row.
 */
package ng.jiji.app.pages.opinions.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.texts.TextUtils;

/**
 * Вьюшка для показа количества ответов на отзыв.
 */

class OpinionShowMoreRepliesViewHolder extends RecyclerView.ViewHolder {

	static final int LAYOUT = R.layout.item_feedback_show_more_replies;

	private final TextView feedbackUserName;
	private final AvatarImageView userPhoto;
	private final TextView replyCount;

	OpinionShowMoreRepliesViewHolder(View itemView, final View.OnClickListener listener) {
		super(itemView);

		this.feedbackUserName = itemView.findViewById(R.id.feedback_user);
		this.userPhoto = itemView.findViewById(R.id.profile_photo);
		this.replyCount = itemView.findViewById(R.id.reply_count);
		this.itemView.setOnClickListener(listener);
	}

	/**
	 * The item is stored as the view tag so the clicked view carries it. The count line is hidden
	 * when maxReplies is zero or negative. Otherwise it shows the replies string formatted with
	 * that number.
	 */
	void fill(OpinionItem item, int maxReplies) {
		itemView.setTag(item);
		feedbackUserName.setText(TextUtils.htmlFormat("<b>%s</b>", item.getUserName()));
		ImageViewExtKt.loadImage(userPhoto, item.getAvatarUrl(), ImageLoadConfig.avatar());

		if (maxReplies > 0) {
			replyCount.setText(replyCount.getContext().getString(R.string.replies, maxReplies));
			replyCount.setVisibility(View.VISIBLE);
		} else {
			replyCount.setVisibility(View.GONE);
		}
	}

}
