/*
 * Binds the item_home_display_style layout to typed fields for two image views, ivStyleGrid and
 * ivStyleList, and an inner LinearLayout container. inflate creates the layout and passes its root
 * to bind. bind looks up the three children in order and builds the instance only if all are
 * found; otherwise it throws with the missing ID's name.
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

import ng.jiji.app.R;

@SuppressWarnings("all")
public final class ItemHomeDisplayStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStyleGrid;

  @NonNull
  public final AppCompatImageView ivStyleList;

  /**
   * A child looked up by ID, distinct from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout vContainer;

  private ItemHomeDisplayStyleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivStyleGrid, @NonNull AppCompatImageView ivStyleList,
      @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.ivStyleGrid = ivStyleGrid;
    this.ivStyleList = ivStyleList;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDisplayStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDisplayStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it afterwards when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_display_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDisplayStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its lookup so the thrown message names the first view not found,
    // e.g. R.id.ivStyleList when ivStyleGrid exists but ivStyleList does not.
    missingId: {
      id = R.id.ivStyleGrid;
      AppCompatImageView ivStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGrid == null) {
        break missingId;
      }

      id = R.id.ivStyleList;
      AppCompatImageView ivStyleList = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleList == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      return new ItemHomeDisplayStyleBinding((LinearLayout) rootView, ivStyleGrid, ivStyleList,
          vContainer);
    }
    // Only the first missing ID is reported, since the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
