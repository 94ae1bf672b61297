/*
 * Exposes the six LinearLayout containers of item_quick_filters_panel, under a FrameLayout root,
 * as typed fields. inflate builds the tree and bind searches each container by id in declaration
 * order, returning the binding only when all six are found. On the first miss bind throws a
 * NullPointerException naming that id, so a partly matching layout never yields a binding with
 * null fields.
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

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemQuickFiltersPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is not searched, only cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final LinearLayout filtersPanelSecond;

  @NonNull
  public final LinearLayout fitlerPanelThird;

  @NonNull
  public final LinearLayout fixedFiltersPanel;

  /**
   * Despite its name this is a child found by id, distinct from rootView, which is a FrameLayout.
   */
  @NonNull
  public final LinearLayout quickFiltersRoot;

  @NonNull
  public final LinearLayout vContainer;

  private ItemQuickFiltersPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout filtersPanel, @NonNull LinearLayout filtersPanelSecond,
      @NonNull LinearLayout fitlerPanelThird, @NonNull LinearLayout fixedFiltersPanel,
      @NonNull LinearLayout quickFiltersRoot, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
    this.filtersPanelSecond = filtersPanelSecond;
    this.fitlerPanelThird = fitlerPanelThird;
    this.fixedFiltersPanel = fixedFiltersPanel;
    this.quickFiltersRoot = quickFiltersRoot;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickFiltersPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickFiltersPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches through the inflater; with attachToParent true the root is added by
    // addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_quick_filters_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickFiltersPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run filters_panel, filters_panel_second, fitler_panel_third, fixed_filters_panel,
    // quick_filters_root, vContainer; e.g. if only the last is missing, five searches succeed and
    // the exception names vContainer.
    missingId: {
      id = R.id.filters_panel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

      id = R.id.filters_panel_second;
      LinearLayout filtersPanelSecond = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanelSecond == null) {
        break missingId;
      }

      id = R.id.fitler_panel_third;
      LinearLayout fitlerPanelThird = ViewBindings.findChildViewById(rootView, id);
      if (fitlerPanelThird == null) {
        break missingId;
      }

      id = R.id.fixed_filters_panel;
      LinearLayout fixedFiltersPanel = ViewBindings.findChildViewById(rootView, id);
      if (fixedFiltersPanel == null) {
        break missingId;
      }

      id = R.id.quick_filters_root;
      LinearLayout quickFiltersRoot = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersRoot == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The root cast comes only after all lookups, so a non-FrameLayout root with all children
      // present throws ClassCastException here.
      return new ItemQuickFiltersPanelBinding((FrameLayout) rootView, filtersPanel,
          filtersPanelSecond, fitlerPanelThird, fixedFiltersPanel, quickFiltersRoot, vContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
