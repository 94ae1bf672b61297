/*
 * Binds the item_feedback_new_reply_collapsed layout to typed fields, following the same
 * inflate-then-bind path as ItemFeedbackNewReplyBinding. inflate produces the root, bind resolves
 * each required child by ID, and the private constructor stores the results. Unlike the other
 * fields, expandReplies is not looked up: it is the root view itself, so expandReplies and
 * getRoot() return the same FrameLayout. Any missing child makes bind throw instead of returning
 * an instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

@SuppressWarnings("all")
public final class ItemFeedbackNewReplyCollapsedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Same object as rootView; set in bind from the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout expandReplies;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final MaterialTextView feedbackText;

  @NonNull
  public final TextView feedbackUser;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final ImageView likesCountIcon;

  @NonNull
  public final AvatarImageView profilePhoto;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final TextView showMore;

  /**
   * Private, so only bind can build an instance, after its null checks.
   */
  private ItemFeedbackNewReplyCollapsedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView date, @NonNull FrameLayout expandReplies, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser, @NonNull TextView like,
      @NonNull TextView likesCount, @NonNull ImageView likesCountIcon,
      @NonNull AvatarImageView profilePhoto, @NonNull TextView reply, @NonNull TextView replyCount,
      @NonNull TextView showMore) {
    this.rootView = rootView;
    this.date = date;
    this.expandReplies = expandReplies;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.profilePhoto = profilePhoto;
    this.reply = reply;
    this.replyCount = replyCount;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackNewReplyCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so XML layout parameters on the root are not applied until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackNewReplyCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and attaches separately; attachToParent true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_feedback_new_reply_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNewReplyCollapsedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id precedes its lookup so that a break leaves id naming the first missing
    // view; if reply_count is missing, for instance, id stays R.id.reply_count and show_more is
    // never looked up.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, because findChildViewById searches
      // only the root's children; this cast throws ClassCastException if the root is not a
      // FrameLayout, before any remaining lookup runs.
      FrameLayout expandReplies = (FrameLayout) rootView;

      id = R.id.feedback_icon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      MaterialTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.feedback_user;
      TextView feedbackUser = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUser == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likes_count;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likes_count_icon;
      ImageView likesCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesCountIcon == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      AvatarImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply_count;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // Casts rootView a second time for the rootView field; both fields end up pointing to the
      // same view.
      return new ItemFeedbackNewReplyCollapsedBinding((FrameLayout) rootView, date, expandReplies,
          feedbackIcon, feedbackText, feedbackUser, like, likesCount, likesCountIcon, profilePhoto,
          reply, replyCount, showMore);
    }
    // Converts the stored ID to its resource name for the message; only the first missing view is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
