/*
 * Wraps the item_my_feedback layout, a LinearLayout root whose descendants make up one feedback
 * entry: author, avatar, date, text, status and error views, like and reply controls, an image
 * container, an attached-picture block and a replies container. inflate inflates the layout
 * detached, attaches it by hand when asked and hands the root to bind. bind looks up nineteen
 * children in a fixed order, stops at the first absent one and throws with its resource name;
 * otherwise it passes all of them to the private constructor. Compared with
 * ItemMyFeedbackReplyBinding, it adds has_attached_picture and replies_container.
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

/**
 * Each field is final and set once, so the holder keeps pointing at the same views for the life of
 * the inflated layout.
 */
public final class ItemMyFeedbackBinding implements ViewBinding {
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

  @NonNull
  public final MaterialTextView feedbackText;

  @NonNull
  public final TextView feedbackUser;

  /**
   * Holds a nested binding for the included layout with id has_attached_picture rather than a
   * view, so that layout's own children are reached through this object.
   */
  @NonNull
  public final AttachedPictureLayoutBinding hasAttachedPicture;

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
  public final LinearLayout repliesContainer;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView status;

  @NonNull
  public final FrameLayout statusBlock;

  /**
   * Private, so only bind creates instances, after all nineteen children have been found.
   */
  private ItemMyFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView editFeedback, @NonNull TextView error, @NonNull ImageView errorAnchor,
      @NonNull FrameLayout feedbackBlock, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser,
      @NonNull AttachedPictureLayoutBinding hasAttachedPicture,
      @NonNull FrameLayout imageContainer, @NonNull TextView like, @NonNull TextView likesCount,
      @NonNull ImageView likesCountIcon, @NonNull AvatarImageView profilePhoto,
      @NonNull LinearLayout repliesContainer, @NonNull TextView reply, @NonNull TextView showMore,
      @NonNull TextView status, @NonNull FrameLayout statusBlock) {
    this.rootView = rootView;
    this.date = date;
    this.editFeedback = editFeedback;
    this.error = error;
    this.errorAnchor = errorAnchor;
    this.feedbackBlock = feedbackBlock;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.hasAttachedPicture = hasAttachedPicture;
    this.imageContainer = imageContainer;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.profilePhoto = profilePhoto;
    this.repliesContainer = repliesContainer;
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

  @NonNull
  public static ItemMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root instead of the parent, which is
    // what bind must receive. The parent still supplies layout params, and a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_my_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFeedbackBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so a break leaves it holding the first
      // missing id. For example, if date and edit_feedback are found but error is not, the message
      // names error and no later child is searched.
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

      id = R.id.has_attached_picture;
      // The included layout's root is fetched as a plain View and then wrapped by
      // AttachedPictureLayoutBinding.bind. If that call throws, the exception leaves this method
      // and the lookups after it are not reached.
      View hasAttachedPicture = ViewBindings.findChildViewById(rootView, id);
      if (hasAttachedPicture == null) {
        break missingId;
      }
      AttachedPictureLayoutBinding binding_hasAttachedPicture = AttachedPictureLayoutBinding.bind(hasAttachedPicture);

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

      id = R.id.replies_container;
      // This is the one LinearLayout among the children; the reply binding has no matching field.
      LinearLayout repliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (repliesContainer == null) {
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

      // Arguments must follow the constructor's parameter order, and many neighbouring parameters
      // share the type TextView, so a swapped pair would still compile but bind the wrong views.
      // The root must be a LinearLayout or the cast throws.
      return new ItemMyFeedbackBinding((LinearLayout) rootView, date, editFeedback, error,
          errorAnchor, feedbackBlock, feedbackIcon, feedbackText, feedbackUser,
          binding_hasAttachedPicture, imageContainer, like, likesCount, likesCountIcon, profilePhoto,
          repliesContainer, reply, showMore, status, statusBlock);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
