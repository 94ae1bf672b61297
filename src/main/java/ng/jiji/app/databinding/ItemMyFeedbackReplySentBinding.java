/*
 * Holds typed references to the views of the item_my_feedback_reply_sent layout, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind. bind finds each of the
 * seventeen child views by ID under the root and passes them, with the root, to the private
 * constructor. A binding exists only when every listed view was found; otherwise bind throws
 * before any object is made. All fields are final, so a binding keeps pointing at the views of the
 * one tree it was built from.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemMyFeedbackReplySentBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. Every public field below is a
   * descendant of it, located in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView editFeedback;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView errorAnchor;

  @NonNull
  public final FrameLayout feedbackBlock;

  @NonNull
  public final ImageView feedbackIcon;

  /**
   * Declared as MaterialTextView rather than TextView. If a view of another class sits under
   * feedback_text, the assignment in bind throws ClassCastException instead of the missing-ID
   * exception.
   */
  @NonNull
  public final MaterialTextView feedbackText;

  @NonNull
  public final TextView feedbackUser;

  @NonNull
  public final FrameLayout imageContainer;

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
  public final TextView showMore;

  @NonNull
  public final TextView status;

  @NonNull
  public final FrameLayout statusBlock;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private ItemMyFeedbackReplySentBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView editFeedback, @NonNull TextView error, @NonNull ImageView errorAnchor,
      @NonNull FrameLayout feedbackBlock, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser,
      @NonNull FrameLayout imageContainer, @NonNull TextView like, @NonNull TextView likesCount,
      @NonNull ImageView likesCountIcon, @NonNull AvatarImageView profilePhoto,
      @NonNull TextView reply, @NonNull TextView showMore, @NonNull TextView status,
      @NonNull FrameLayout statusBlock) {
    this.rootView = rootView;
    this.date = date;
    this.editFeedback = editFeedback;
    this.error = error;
    this.errorAnchor = errorAnchor;
    this.feedbackBlock = feedbackBlock;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.imageContainer = imageContainer;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.profilePhoto = profilePhoto;
    this.reply = reply;
    this.showMore = showMore;
    this.status = status;
    this.statusBlock = statusBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the root detached and without layout params from a
   * container.
   */
  @NonNull
  public static ItemMyFeedbackReplySentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params for the root.
   * The view is then added by hand when attachToParent is true, and that path requires a non-null
   * parent because parent.addView is called directly.
   */
  @NonNull
  public static ItemMyFeedbackReplySentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_feedback_reply_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order inside the missingId block and stores each ID in id
   * before its lookup. The first lookup that returns null breaks out while id still names that
   * view. Example: if date and edit_feedback are found but error is not, id equals R.id.error and
   * the exception names that resource.
   */
  @NonNull
  public static ItemMyFeedbackReplySentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.edit_feedback;
      TextView editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_anchor;
      ImageView errorAnchor = ViewBindings.findChildViewById(rootView, id);
      if (errorAnchor == null) {
        break missingId;
      }

      id = R.id.feedback_block;
      FrameLayout feedbackBlock = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBlock == null) {
        break missingId;
      }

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

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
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

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_block;
      FrameLayout statusBlock = ViewBindings.findChildViewById(rootView, id);
      if (statusBlock == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ItemMyFeedbackReplySentBinding((LinearLayout) rootView, date, editFeedback, error,
          errorAnchor, feedbackBlock, feedbackIcon, feedbackText, feedbackUser, imageContainer,
          like, likesCount, likesCountIcon, profilePhoto, reply, showMore, status, statusBlock);
    }
    // Only reached through a break, so id is the first ID that was not found. getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
