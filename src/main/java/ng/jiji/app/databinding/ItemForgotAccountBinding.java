/*
 * Gives typed access to the item_forgot_account layout: an avatar, a name text and a profile
 * button inside a LinearLayout root. The inflate overloads build the layout and pass its root to
 * bind. bind looks up the three children in order and either returns a fully populated instance or
 * throws, naming the first missing ID.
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

@SuppressWarnings("all")
public final class ItemForgotAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; cast to LinearLayout when bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView profileButton;

  private ItemForgotAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView avatarView, @NonNull TextView nameView,
      @NonNull TextView profileButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.profileButton = profileButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForgotAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForgotAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters; the separate addView
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_forgot_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForgotAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break leaves it on the missing view; with avatar_view
    // present and name_view absent, the error names name_view and profile_button is not checked.
    missingId: {
      id = R.id.avatar_view;
      AvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.profile_button;
      TextView profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemForgotAccountBinding((LinearLayout) rootView, avatarView, nameView,
          profileButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
