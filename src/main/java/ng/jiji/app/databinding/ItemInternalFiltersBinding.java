/*
 * Wraps the item_internal_filters layout, whose LinearLayout root holds a filter_name text view
 * and an internal_filters FlowLimitedLayout. Both inflate overloads end in bind, and a caller that
 * already has an inflated root can call bind directly. bind looks up each child by id in order and
 * throws as soon as one is absent. On success it returns a holder whose fields and getRoot never
 * change afterwards.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public final class ItemInternalFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final FlowLimitedLayout internalFilters;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemInternalFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterName, @NonNull FlowLimitedLayout internalFilters) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.internalFilters = internalFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInternalFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInternalFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs, while a given parent still supplies layout params. Attaching is then done
    // by hand, so passing true with a null parent throws here.
    View root = inflater.inflate(R.layout.item_internal_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInternalFiltersBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.internal_filters;
      FlowLimitedLayout internalFilters = ViewBindings.findChildViewById(rootView, id);
      if (internalFilters == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws. With filter_name present and
      // internal_filters absent, the block is left at the second check and the message names
      // internal_filters.
      return new ItemInternalFiltersBinding((LinearLayout) rootView, filterName, internalFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
