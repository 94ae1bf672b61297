/*
 * Gives typed access to the two children of the item_chats_allow_notifications layout, the
 * MaterialButton bAllow and the AppCompatImageView ivClose, under a LinearLayout root. inflate
 * builds the view tree and defers to bind, which looks up each child in turn. bind builds the
 * object only once both are found; otherwise it throws, naming the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemChatsAllowNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAllow;

  @NonNull
  public final AppCompatImageView ivClose;

  private ItemChatsAllowNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bAllow, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.bAllow = bAllow;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chats_allow_notifications, parent, false);
    // The parent is used for inflation, but attachment happens here, and only when asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsAllowNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in a fixed order and each one overwrites id first. So if bAllow is present but
      // ivClose is not, id ends as R.id.ivClose, and that name goes into the exception.
      id = R.id.bAllow;
      MaterialButton bAllow = ViewBindings.findChildViewById(rootView, id);
      if (bAllow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new ItemChatsAllowNotificationsBinding((LinearLayout) rootView, bAllow, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
