/*
 * Binds the item_display_style layout, a LinearLayout root holding a filters panel and two image
 * views. The inflate overloads create the tree and pass its root to bind. bind checks the three
 * child IDs in order and throws on the first one missing. The root is exposed twice, once as
 * rootView through getRoot and once as the public vContainer field.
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

public final class ItemDisplayStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final AppCompatImageView ivStyleGrid;

  @NonNull
  public final AppCompatImageView ivStyleList;

  /**
   * This is the same object as rootView. It is taken from the root itself, not looked up by ID, so
   * it can never be reported missing.
   */
  @NonNull
  public final LinearLayout vContainer;

  private ItemDisplayStyleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filtersPanel, @NonNull AppCompatImageView ivStyleGrid,
      @NonNull AppCompatImageView ivStyleList, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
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
  public static ItemDisplayStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent. When attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_display_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayStyleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.filters_panel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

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

      // The root is reused here because findChildViewById searches only the root's descendants and
      // would not return the root itself. Like the cast below, this requires the root to be a
      // LinearLayout.
      LinearLayout vContainer = (LinearLayout) rootView;

      return new ItemDisplayStyleBinding((LinearLayout) rootView, filtersPanel, ivStyleGrid,
          ivStyleList, vContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
