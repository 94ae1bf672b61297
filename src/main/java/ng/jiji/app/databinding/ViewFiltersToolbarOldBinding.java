/*
 * Holds typed references to the same four view ids as the filters toolbar binding, but inflates
 * R.layout.view_filters_toolbar_old into the given parent and binds with that parent as root. All
 * four views are required; the first one not found makes bind throw a NullPointerException naming
 * its id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewFiltersToolbarOldBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final LinearLayout filtersParent;

  @NonNull
  public final LinearLayout fixedFiltersPanel;

  @NonNull
  public final FrameLayout moreFilters;

  private ViewFiltersToolbarOldBinding(@NonNull View rootView,
      @NonNull LinearLayout filtersPanel, @NonNull LinearLayout filtersParent,
      @NonNull LinearLayout fixedFiltersPanel, @NonNull FrameLayout moreFilters) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
    this.filtersParent = filtersParent;
    this.fixedFiltersPanel = fixedFiltersPanel;
    this.moreFilters = moreFilters;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFiltersToolbarOldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so bind searches parent rather than the view the
    // inflater returns.
    inflater.inflate(R.layout.view_filters_toolbar_old, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFiltersToolbarOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id set to the view that failed. For example, a missing
    // filters_parent stops the search after filters_panel, and fixed_filters_panel and
    // more_filters are never checked.
    missingId: {
      id = R.id.filters_panel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

      id = R.id.filters_parent;
      LinearLayout filtersParent = ViewBindings.findChildViewById(rootView, id);
      if (filtersParent == null) {
        break missingId;
      }

      id = R.id.fixed_filters_panel;
      LinearLayout fixedFiltersPanel = ViewBindings.findChildViewById(rootView, id);
      if (fixedFiltersPanel == null) {
        break missingId;
      }

      id = R.id.more_filters;
      FrameLayout moreFilters = ViewBindings.findChildViewById(rootView, id);
      if (moreFilters == null) {
        break missingId;
      }

      return new ViewFiltersToolbarOldBinding(rootView, filtersPanel, filtersParent,
          fixedFiltersPanel, moreFilters);
    }
    // Reached only through a break; the message carries the resource name rather than the raw id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
