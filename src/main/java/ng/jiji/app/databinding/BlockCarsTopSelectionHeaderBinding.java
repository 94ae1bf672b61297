/*
 * Binds block_cars_top_selection_header: a LinearLayout root with a FlowLimitedLayout and a nested
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind. bind locates
 * both children by id, chosen_filters before filters, and wraps them together with the root in a
 * holder with final fields.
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

import ng.jiji.app.R;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public final class BlockCarsTopSelectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLimitedLayout chosenFilters;

  @NonNull
  public final LinearLayout filters;

  private BlockCarsTopSelectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLimitedLayout chosenFilters, @NonNull LinearLayout filters) {
    this.rootView = rootView;
    this.chosenFilters = chosenFilters;
    this.filters = filters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockCarsTopSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCarsTopSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for its layout params. The returned root is attached below only
    // when attachToParent is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.block_cars_top_selection_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCarsTopSelectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If chosen_filters is missing, the break happens before filters is searched, so only
      // chosen_filters appears in the exception.
      id = R.id.chosen_filters;
      FlowLimitedLayout chosenFilters = ViewBindings.findChildViewById(rootView, id);
      if (chosenFilters == null) {
        break missingId;
      }

      id = R.id.filters;
      LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a LinearLayout throws ClassCastException.
      return new BlockCarsTopSelectionHeaderBinding((LinearLayout) rootView, chosenFilters, filters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
