/*
 * Binds the item_settings_avatar layout, which has an AvatarImageView and an llBackground
 * LinearLayout under a LinearLayout root. Callers either inflate a fresh tree, optionally adding
 * it to a parent, or hand an existing tree to bind. Both paths end in the same lookup, which
 * throws a NullPointerException if a required child id is not found beneath the root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemSettingsAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final LinearLayout llBackground;

  private ItemSettingsAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView ivAvatar, @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, and the caller
    // must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // ivAvatar is checked first, so if both views are missing, only ivAvatar appears in the
      // exception.
      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. A root of any other type would
      // fail here with ClassCastException instead of the missing-view exception.
      return new ItemSettingsAvatarBinding((LinearLayout) rootView, ivAvatar, llBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
