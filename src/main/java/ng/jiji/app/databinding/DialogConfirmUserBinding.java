/*
 * Binds the views of the dialog_confirm_user layout to typed final fields: two TextViews, an
 * AvatarImageView and an HtmlTextView from the app's view packages, under a LinearLayout root.
 * Inflation passes through bind. bind resolves each id in a fixed order and either constructs the
 * binding with all four views or throws for the first one it cannot find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.app.views.labels.HtmlTextView;

public final class DialogConfirmUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView butCancel;

  @NonNull
  public final TextView butUnfollow;

  @NonNull
  public final AvatarImageView profilePhoto;

  @NonNull
  public final HtmlTextView unfollowHint;

  private DialogConfirmUserBinding(@NonNull LinearLayout rootView, @NonNull TextView butCancel,
      @NonNull TextView butUnfollow, @NonNull AvatarImageView profilePhoto,
      @NonNull HtmlTextView unfollowHint) {
    this.rootView = rootView;
    this.butCancel = butCancel;
    this.butUnfollow = butUnfollow;
    this.profilePhoto = profilePhoto;
    this.unfollowHint = unfollowHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it instead, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.but_cancel;
      TextView butCancel = ViewBindings.findChildViewById(rootView, id);
      if (butCancel == null) {
        break missingId;
      }

      id = R.id.but_unfollow;
      TextView butUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (butUnfollow == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      // The generic lookup is cast to the declared type at this assignment. A view with this id
      // that is not an AvatarImageView therefore fails with ClassCastException here, not with the
      // missing-view message.
      AvatarImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.unfollow_hint;
      HtmlTextView unfollowHint = ViewBindings.findChildViewById(rootView, id);
      if (unfollowHint == null) {
        break missingId;
      }

      return new DialogConfirmUserBinding((LinearLayout) rootView, butCancel, butUnfollow,
          profilePhoto, unfollowHint);
    }
    // With but_cancel present and but_unfollow absent, id holds but_unfollow when the block exits,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
