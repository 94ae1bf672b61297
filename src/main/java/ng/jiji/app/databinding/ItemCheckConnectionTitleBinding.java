/*
 * Wraps the item_check_connection_title layout, which has no child views with ids to bind, so the
 * holder carries only its FrameLayout root. inflate inflates the layout and passes it to bind
 * unchanged.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class ItemCheckConnectionTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemCheckConnectionTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckConnectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckConnectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_connection_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckConnectionTitleBinding bind(@NonNull View rootView) {
    // Unlike the other holders here, there are no lookups to fail, so this explicit null test is
    // the only input check. A root that is not a FrameLayout throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCheckConnectionTitleBinding((FrameLayout) rootView);
  }
}
