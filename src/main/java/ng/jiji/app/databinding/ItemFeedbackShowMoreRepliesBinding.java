/*
 * Binds the item_feedback_show_more_replies layout to typed references for the user name, avatar
 * and reply count; its FrameLayout root doubles as the expandReplies field. The inflate overloads
 * create the layout and pass its root to bind, which looks up the three children in order and
 * throws on the first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

@SuppressWarnings("all")
public final class ItemFeedbackShowMoreRepliesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout expandReplies;

  @NonNull
  public final TextView feedbackUser;

  @NonNull
  public final AvatarImageView profilePhoto;

  @NonNull
  public final TextView replyCount;

  private ItemFeedbackShowMoreRepliesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout expandReplies, @NonNull TextView feedbackUser,
      @NonNull AvatarImageView profilePhoto, @NonNull TextView replyCount) {
    this.rootView = rootView;
    this.expandReplies = expandReplies;
    this.feedbackUser = feedbackUser;
    this.profilePhoto = profilePhoto;
    this.replyCount = replyCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackShowMoreRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackShowMoreRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; addView then attaches,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_show_more_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackShowMoreRepliesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root rather than looked up, because findChildViewById searches only below
      // the root; a root that is not a FrameLayout throws ClassCastException here, before any ID
      // is checked.
      FrameLayout expandReplies = (FrameLayout) rootView;

      id = R.id.feedback_user;
      TextView feedbackUser = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUser == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      AvatarImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.reply_count;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      return new ItemFeedbackShowMoreRepliesBinding((FrameLayout) rootView, expandReplies,
          feedbackUser, profilePhoto, replyCount);
    }
    // At this point id holds the first ID whose lookup returned null, e.g. R.id.profile_photo when
    // feedback_user was found but the avatar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
