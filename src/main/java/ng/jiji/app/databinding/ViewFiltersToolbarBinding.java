/*
 * Holds typed references to the filter toolbar's three LinearLayout panels and its FrameLayout,
 * inflating the layout into a given parent and binding with that parent as root. bind requires all
 * four views and otherwise throws a NullPointerException naming the first missing id.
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

public final class ViewFiltersToolbarBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, since the layout's views are attached to it.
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

  private ViewFiltersToolbarBinding(@NonNull View rootView, @NonNull LinearLayout filtersPanel,
      @NonNull LinearLayout filtersParent, @NonNull LinearLayout fixedFiltersPanel,
      @NonNull FrameLayout moreFilters) {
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
  public static ViewFiltersToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument named when parent is null, before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_filters_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFiltersToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a null result breaks out with id still set. So if only
    // more_filters is missing, the first three succeed and the message names more_filters.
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

      return new ViewFiltersToolbarBinding(rootView, filtersPanel, filtersParent, fixedFiltersPanel,
          moreFilters);
    }
    // Only reached through a break; the id becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
