/*
 * Binds a row for one of the user's own replies on top of OpinionItemViewHolder's filling. It
 * drops the sender icon and adds a "reply to" name when one is known. It also maps the reply's
 * status string to a status label, an error text, and whether the reply button shows. Likes are
 * shown only for active replies. The edit button shares the row's action listener and carries the
 * item as its tag, so the listener can tell which reply was clicked.
 */
package ng.jiji.app.pages.opinions.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ng.jiji.app.R;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.utils.texts.TextUtils;

class MyOpinionReplyViewHolder extends OpinionItemViewHolder {

    static final int LAYOUT_SENT = R.layout.item_my_feedback_reply_sent;
    static final int LAYOUT = R.layout.item_my_feedback_reply;

    private final View statusBlock;
    private final TextView status;
    private final TextView error;
    private final View errorAnchor;
    private final TextView edit;

    MyOpinionReplyViewHolder(View root, View.OnClickListener _actionsListener,
                             int likeLayout) {
        super(root, _actionsListener, likeLayout);
        status = root.findViewById(R.id.status);
        statusBlock = root.findViewById(R.id.status_block);
        error = root.findViewById(R.id.error);
        errorAnchor = root.findViewById(R.id.error_anchor);
        edit = root.findViewById(R.id.edit_feedback);
        // Edit clicks go to the same listener as the other row actions; fill sets the tag that
        // identifies the item.
        edit.setOnClickListener(_actionsListener);
    }

    @Override
    protected void fillLikes(@NonNull OpinionItem _item) {
        if ("active".equals(_item.getStatus())) {
            like.setVisibility(View.VISIBLE);
            super.fillLikes(_item);
        } else {
            like.setVisibility(View.GONE);
            likesCount.setVisibility(View.GONE);
            likesCountIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void fillIcon(@NonNull OpinionItem _item) {
        // own replies are shown without a sender icon
        feedbackIcon.setImageDrawable(null);
    }

    @Override
    protected void fillUserName(@NonNull OpinionItem _item) {
        // With a replied-to user name, the row shows the bold author followed by a grey "reply to"
        // label; otherwise it shows the bold author only.
        if (_item.getReplyOpinionUserName() != null) {
            feedbackUserName.setText(TextUtils.htmlFormat("<b>%s</b> &nbsp; <font color=\"#99B2BF\">reply to %s</font>", _item.getUserName(), _item.getReplyOpinionUserName()));
        } else {
            feedbackUserName.setText(TextUtils.htmlFormat("<b>%s</b>", _item.getUserName()));
        }
    }

    @Override
    public void fill(@NonNull OpinionItem _item, boolean _isLast) {
        super.fill(_item, _isLast);

        // The status string is first mapped to a number. Any unrecognized status becomes -1 and is
        // shown through the declined branch.
        int statusInt = -1;
        switch (_item.getStatus()) {
            case "declined": statusInt = 4; break;
            case "declined_by_ip": statusInt = 5; break;
            case "abuse": statusInt = 3; break;
            case "active": statusInt = 0; break;
            case "on_moderation": statusInt = 1; break;
            case "reviewing": statusInt = 2; break;
            default: statusInt = -1; break;
        }
        switch (statusInt) {
            // Active: the primary color, no status block or error text, and replying is allowed.
            case 0:
                status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary50));
                status.setText(R.string.active);
                statusBlock.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
                errorAnchor.setVisibility(View.GONE);
                reply.setVisibility(View.VISIBLE);
                break;
            // Reviewing and on_moderation share the moderation label, show no error text, and hide
            // replying.
            case 2:
            case 1:
                status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_secondary));
                status.setText(R.string.opinion_status_moderation);
                statusBlock.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                errorAnchor.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                break;
            // Abuse: the error color with the abuse explanation and its anchor, and replying is
            // hidden.
            case 3:
                status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.error50));
                status.setText(R.string.opinion_status_abuse);
                statusBlock.setVisibility(View.VISIBLE);
                error.setVisibility(View.VISIBLE);
                error.setText(R.string.feedback_is_abuse);
                errorAnchor.setVisibility(View.VISIBLE);
                reply.setVisibility(View.GONE);
                break;
            // Declined, declined_by_ip and any unknown status all show as declined, with the
            // declined explanation.
            case 4:
            case 5:
            default:
                status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.error50));
                status.setText(R.string.declined);
                statusBlock.setVisibility(View.VISIBLE);
                error.setVisibility(View.VISIBLE);
                error.setText(R.string.feedback_is_declined);
                errorAnchor.setVisibility(View.VISIBLE);
                reply.setVisibility(View.GONE);
                break;
        }
        // The edit button follows the item's canEdit flag in every status.
        edit.setVisibility(_item.getCanEdit() ? View.VISIBLE : View.GONE);
        edit.setTag(_item);
    }

}
