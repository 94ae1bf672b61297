/*
 * Binds the item_feedback_advert layout, a FrameLayout root with ten required children: five text
 * views, two image views, a nested FrameLayout, a MaterialTextView and an AvatarImageView. The
 * inflate overloads build the tree and pass its root to bind. bind resolves the ten IDs one after
 * another inside a labeled block and constructs the binding only after every lookup succeeds. Any
 * missing child aborts the block and becomes a NullPointerException whose message carries the
 * resource name of that ID. The binding keeps no other state, holding each view as a final public
 * field.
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

public final class ItemFeedbackAdvertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * This constructor is private, so instances come only from bind, which ensures every argument
   * was found under the same root.
   */
  private ItemFeedbackAdvertBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull FrameLayout feedbackBlock, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser,
      @NonNull TextView like, @NonNull TextView likesCount, @NonNull ImageView likesCountIcon,
      @NonNull AvatarImageView profilePhoto, @NonNull TextView reply) {
    this.rootView = rootView;
    this.date = date;
    this.feedbackBlock = feedbackBlock;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.profilePhoto = profilePhoto;
    this.reply = reply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, since attachment is done separately. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_feedback_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackAdvertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields. If, say, feedback_text and reply are both
    // absent, the thrown message names feedback_text, because the block exits at the first null.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.feedback_block;
      // findChildViewById is generic, so the cast happens at this assignment. A view with this ID
      // but an incompatible class would throw ClassCastException here rather than reach the null
      // check.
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

      // The root cast requires the layout root to be a FrameLayout.
      return new ItemFeedbackAdvertBinding((FrameLayout) rootView, date, feedbackBlock, feedbackIcon,
          feedbackText, feedbackUser, like, likesCount, likesCountIcon, profilePhoto, reply);
    }
    // Reached only after a break; getResourceName maps the stored ID to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
