/*
 * Holds typed references to the views of the item_feedback_new_reply layout, so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up each required child by ID, wraps the has_attached_picture view in an
 * AttachedPictureLayoutBinding, and only then calls the private constructor. Every field is final
 * and set once, so an instance keeps pointing at the view tree it was bound to. A layout lacking
 * any of the thirteen looked-up IDs never yields an instance, because bind throws instead.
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

@SuppressWarnings("all")
public final class ItemFeedbackNewReplyBinding implements ViewBinding {
  /**
   * The root of the bound tree, cast to FrameLayout in bind; kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout feedbackBlock;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final MaterialTextView feedbackText;

  @NonNull
  public final TextView feedbackUser;

  /**
   * Not a view but a nested binding built from the has_attached_picture view, giving access to
   * that included layout's own children.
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
  public final TextView reply;

  @NonNull
  public final TextView showMore;

  /**
   * Private, so instances come only from bind, which has already checked that no looked-up
   * argument is null.
   */
  private ItemFeedbackNewReplyBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout feedbackBlock, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser,
      @NonNull AttachedPictureLayoutBinding hasAttachedPicture,
      @NonNull FrameLayout imageContainer, @NonNull TextView like, @NonNull TextView likesCount,
      @NonNull ImageView likesCountIcon, @NonNull AvatarImageView profilePhoto,
      @NonNull TextView reply, @NonNull TextView showMore) {
    this.rootView = rootView;
    this.date = date;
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
    this.reply = reply;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackNewReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML are not resolved against any
    // container; the caller must attach and size it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackNewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent is used only to build
    // matching layout parameters; the explicit addView afterwards does the attaching. If
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_feedback_new_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNewReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so that, on any break out of this block, it names the view
    // that was not found; lookups run in this fixed order and stop at the first miss. For example,
    // if date and feedback_block exist but feedback_icon does not, the block exits with id equal
    // to R.id.feedback_icon and no later ID is checked.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.feedback_block;
      LinearLayout feedbackBlock = ViewBindings.findChildViewById(rootView, id);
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
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View hasAttachedPicture = ViewBindings.findChildViewById(rootView, id);
      if (hasAttachedPicture == null) {
        break missingId;
      }
      // Wraps the found view in its own binding object, which this class stores instead of the raw
      // view.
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

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ItemFeedbackNewReplyBinding((FrameLayout) rootView, date, feedbackBlock,
          feedbackIcon, feedbackText, feedbackUser, binding_hasAttachedPicture, imageContainer, like,
          likesCount, likesCountIcon, profilePhoto, reply, showMore);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // in something like id/feedback_icon rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
