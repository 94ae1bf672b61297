/*
 * Wraps an inflated item_top_selection_icons_old layout and exposes its root LinearLayout and the
 * child LinearLayout with id filters as typed fields. Both inflate overloads end in bind, which
 * looks up the child and either builds the holder or throws an error naming the missing id.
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

/**
 * View Binding关联类
 */
public final class ItemTopSelectionIconsOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filters;

  private ItemTopSelectionIconsOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filters) {
    this.rootView = rootView;
    this.filters = filters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSelectionIconsOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopSelectionIconsOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by hand below, so bind receives the layout's own
    // root and not the parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_top_selection_icons_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopSelectionIconsOldBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends any failed lookup to one shared error path, and id still holds the
    // id that failed.
    missingId: {
      id = R.id.filters;
      LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemTopSelectionIconsOldBinding((LinearLayout) rootView, filters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
