/*
 * Binds the item_feedback_new layout, a LinearLayout root with twenty required children, one of
 * which is wrapped in its own binding class. Callers either use inflate to build the tree or call
 * bind on an existing root; both paths end in bind. bind resolves every ID in declaration order
 * and builds the binding only if none is missing. The first missing ID stops the lookup and is
 * reported through a NullPointerException carrying its resource name. Apart from the nested
 * AttachedPictureLayoutBinding, every field is a plain view reference fixed at construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemFeedbackNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appeal;

  @NonNull
  public final ImageView appealAcceptedStatusIcon;

  @NonNull
  public final ImageView appealDeclinedStatusIcon;

  @NonNull
  public final ImageView appealModeratedStatusIcon;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout feedbackBlock;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final MaterialTextView feedbackText;

  @NonNull
  public final TextView feedbackUser;

  /**
   * This field holds a binding object, not a View. bind finds the view with ID
   * has_attached_picture and passes it to AttachedPictureLayoutBinding.bind, so that view's
   * children are reached through this field's own members.
   */
  @NonNull
  public final AttachedPictureLayoutBinding hasAttachedPicture;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final AppCompatImageView ivToolbar;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final ImageView likesCountIcon;

  @NonNull
  public final AvatarImageView profilePhoto;

  @NonNull
  public final TextView removed;

  @NonNull
  public final LinearLayout repliesContainer;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView showMore;

  /**
   * The constructor is private and bind is its only caller, so every argument comes from a
   * successful lookup under the same root.
   */
  private ItemFeedbackNewBinding(@NonNull LinearLayout rootView, @NonNull TextView appeal,
      @NonNull ImageView appealAcceptedStatusIcon, @NonNull ImageView appealDeclinedStatusIcon,
      @NonNull ImageView appealModeratedStatusIcon, @NonNull TextView date,
      @NonNull FrameLayout feedbackBlock, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser,
      @NonNull AttachedPictureLayoutBinding hasAttachedPicture,
      @NonNull FrameLayout imageContainer, @NonNull AppCompatImageView ivToolbar,
      @NonNull TextView like, @NonNull TextView likesCount, @NonNull ImageView likesCountIcon,
      @NonNull AvatarImageView profilePhoto, @NonNull TextView removed,
      @NonNull LinearLayout repliesContainer, @NonNull TextView reply, @NonNull TextView showMore) {
    this.rootView = rootView;
    this.appeal = appeal;
    this.appealAcceptedStatusIcon = appealAcceptedStatusIcon;
    this.appealDeclinedStatusIcon = appealDeclinedStatusIcon;
    this.appealModeratedStatusIcon = appealModeratedStatusIcon;
    this.date = date;
    this.feedbackBlock = feedbackBlock;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.hasAttachedPicture = hasAttachedPicture;
    this.imageContainer = imageContainer;
    this.ivToolbar = ivToolbar;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.profilePhoto = profilePhoto;
    this.removed = removed;
    this.repliesContainer = repliesContainer;
    this.reply = reply;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned instead of the parent because attachment is deferred; the
    // parent, if any, still supplies layout params. When attachToParent is true, a non-null parent
    // is required for addView.
    View root = inflater.inflate(R.layout.item_feedback_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The block is exited with break at the first missing view, and id always holds the ID just
    // tried, which is what the exception names. For example, with appeal present but
    // appealAcceptedStatusIcon missing, the message names appealAcceptedStatusIcon and the
    // remaining lookups, including date, never run.
    missingId: {
      id = R.id.appeal;
      TextView appeal = ViewBindings.findChildViewById(rootView, id);
      if (appeal == null) {
        break missingId;
      }

      id = R.id.appealAcceptedStatusIcon;
      ImageView appealAcceptedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (appealAcceptedStatusIcon == null) {
        break missingId;
      }

      id = R.id.appealDeclinedStatusIcon;
      ImageView appealDeclinedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (appealDeclinedStatusIcon == null) {
        break missingId;
      }

      id = R.id.appealModeratedStatusIcon;
      ImageView appealModeratedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (appealModeratedStatusIcon == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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
      // This is found as a plain View because only its presence is checked here. Its typed
      // children are resolved by the nested binding on the next line.
      View hasAttachedPicture = ViewBindings.findChildViewById(rootView, id);
      if (hasAttachedPicture == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so any exception it throws surfaces before
      // imageContainer and later IDs are checked. The nested binding is built from a view inside
      // this root, and its result is passed straight to the constructor.
      AttachedPictureLayoutBinding binding_hasAttachedPicture = AttachedPictureLayoutBinding.bind(hasAttachedPicture);

      id = R.id.imageContainer;
      // findChildViewById searches all of the root's descendants, not just direct children, so
      // this and later views may sit at any depth in the tree.
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivToolbar;
      AppCompatImageView ivToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbar == null) {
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

      id = R.id.removed;
      TextView removed = ViewBindings.findChildViewById(rootView, id);
      if (removed == null) {
        break missingId;
      }

      id = R.id.replies_container;
      // Unlike most children, this is a LinearLayout container. The binding only locates it;
      // nothing here adds child views to it.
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

      // The root cast requires the inflated or supplied root to be a LinearLayout; any other root
      // type throws ClassCastException.
      return new ItemFeedbackNewBinding((LinearLayout) rootView, appeal, appealAcceptedStatusIcon,
          appealDeclinedStatusIcon, appealModeratedStatusIcon, date, feedbackBlock, feedbackIcon,
          feedbackText, feedbackUser, binding_hasAttachedPicture, imageContainer, ivToolbar, like,
          likesCount, likesCountIcon, profilePhoto, removed, repliesContainer, reply, showMore);
    }
    // Reached only through a break. The numeric ID is mapped to its full resource name so the
    // message identifies the view, for example a name ending in id/show_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
