/*
 * Wraps the item_check_connection_start layout, exposing its LinearLayout root and the
 * MaterialButton bStart. inflate creates the view tree and passes it to bind, which requires
 * bStart to be present below the root and throws otherwise.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemCheckConnectionStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null on every instance, since the constructor is private and bind calls it only after the
   * lookup succeeds.
   */
  @NonNull
  public final MaterialButton bStart;

  private ItemCheckConnectionStartBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bStart) {
    this.rootView = rootView;
    this.bStart = bStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckConnectionStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive the root's layout parameters from, and
    // attachToParent false keeps parent from being dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckConnectionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_connection_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckConnectionStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bStart;
      MaterialButton bStart = ViewBindings.findChildViewById(rootView, id);
      if (bStart == null) {
        break missingId;
      }

      return new ItemCheckConnectionStartBinding((LinearLayout) rootView, bStart);
    }
    // Only reached through the break, with id set to R.id.bStart, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
