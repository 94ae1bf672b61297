/*
 * Binds the older quick filters panel layout: a HorizontalScrollView root with three LinearLayout
 * panels beneath it, all required. The inflate overloads lead to bind, which finds the panels by
 * id in a fixed order and either returns the full binding or throws a NullPointerException naming
 * the first panel it could not find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemQuickFiltersPanelOldBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final LinearLayout fixedFiltersPanel;

  /**
   * Found by lookup beneath the root, so it is a different view from the HorizontalScrollView that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout quickFiltersRoot;

  private ItemQuickFiltersPanelOldBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout filtersPanel, @NonNull LinearLayout fixedFiltersPanel,
      @NonNull LinearLayout quickFiltersRoot) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
    this.fixedFiltersPanel = fixedFiltersPanel;
    this.quickFiltersRoot = quickFiltersRoot;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemQuickFiltersPanelOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemQuickFiltersPanelOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params still come from parent, then adds the view
    // explicitly only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quick_filters_panel_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemQuickFiltersPanelOldBinding bind(@NonNull View rootView) {
    int id;
    // The first missing panel breaks out with id still set to it. For example, if filters_panel is
    // found but fixed_filters_panel is not, the message names fixed_filters_panel, and
    // quick_filters_root is never searched for.
    missingId: {
      id = R.id.filters_panel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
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

      // Throws ClassCastException if the root is not a HorizontalScrollView.
      return new ItemQuickFiltersPanelOldBinding((HorizontalScrollView) rootView, filtersPanel,
          fixedFiltersPanel, quickFiltersRoot);
    }
    // Reached only through a break. It resolves the failing id to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
