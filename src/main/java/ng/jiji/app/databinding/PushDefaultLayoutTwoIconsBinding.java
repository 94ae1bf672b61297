/*
 * Gives typed access to the two image views and two TextViews of the push_default_layout_two_icons
 * layout, whose root is a FrameLayout. inflate builds the tree and delegates to bind. bind
 * resolves the four children by id in a fixed order and stops at the first one that is absent,
 * putting that id's resource name into the message of a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ng.jiji.app.R;

public final class PushDefaultLayoutTwoIconsBinding implements ViewBinding {
  @NotNull
  private final FrameLayout rootView;

  @NotNull
  public final ImageView icon;

  @NotNull
  public final AppCompatImageView iconRight;

  @NotNull
  public final TextView subtitle;

  @NotNull
  public final TextView title;

  private PushDefaultLayoutTwoIconsBinding(@NotNull FrameLayout rootView, @NotNull ImageView icon,
      @NotNull AppCompatImageView iconRight, @NotNull TextView subtitle, @NotNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconRight = iconRight;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NotNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static PushDefaultLayoutTwoIconsBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static PushDefaultLayoutTwoIconsBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it still gets layout params from parent. Attaching is
    // left to addView, which runs only when attachToParent is true; a null parent there throws.
    View root = inflater.inflate(R.layout.push_default_layout_two_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static PushDefaultLayoutTwoIconsBinding bind(@NotNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block. For example, if icon_right is
    // absent, id is left at R.id.icon_right, the subtitle and title lookups never run, and the
    // exception below reports icon_right's resource name.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_right;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PushDefaultLayoutTwoIconsBinding((FrameLayout) rootView, icon, iconRight,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
