/*
 * Binds the notify_item_banner layout: a LinearLayout root with one required FrameLayout child,
 * banner_body. Either inflate overload ends in bind, which throws with the ID's resource name if
 * banner_body is absent and otherwise builds the binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class NotifyItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The FrameLayout found under the root by banner_body; bind never builds an instance in which it
   * is null.
   */
  @NonNull
  public final FrameLayout bannerBody;

  private NotifyItemBannerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerBody) {
    this.rootView = rootView;
    this.bannerBody = bannerBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notify_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the tree under rootView, so banner_body does not have to be a direct
      // child of the root.
      id = R.id.banner_body;
      FrameLayout bannerBody = ViewBindings.findChildViewById(rootView, id);
      if (bannerBody == null) {
        break missingId;
      }

      return new NotifyItemBannerBinding((LinearLayout) rootView, bannerBody);
    }
    // This line is reached only through the break, and here id is always R.id.banner_body, the
    // single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
