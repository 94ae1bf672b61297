/*
 * Holds typed references to the views of item_top_selection_texts_old: five TextViews, tvFilter1
 * to tvFilter5, and the root LinearLayout, which is also exposed as vContainer. Callers get an
 * instance from either inflate overload, and both of these end in bind. Callers may also call bind
 * directly on a view they already have. bind resolves the children in order and stops at the first
 * one it cannot find.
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

/**
 * View Binding关联类
 */
public final class ItemTopSelectionTextsOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFilter1;

  @NonNull
  public final TextView tvFilter2;

  @NonNull
  public final TextView tvFilter3;

  @NonNull
  public final TextView tvFilter4;

  @NonNull
  public final TextView tvFilter5;

  /**
   * This is the same object as rootView: the container is the root itself, not a separate child
   * view.
   */
  @NonNull
  public final LinearLayout vContainer;

  private ItemTopSelectionTextsOldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFilter1, @NonNull TextView tvFilter2, @NonNull TextView tvFilter3,
      @NonNull TextView tvFilter4, @NonNull TextView tvFilter5,
      @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.tvFilter1 = tvFilter1;
    this.tvFilter2 = tvFilter2;
    this.tvFilter3 = tvFilter3;
    this.tvFilter4 = tvFilter4;
    this.tvFilter5 = tvFilter5;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSelectionTextsOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopSelectionTextsOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachment happens below so bind sees the
    // layout root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_top_selection_texts_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopSelectionTextsOldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from tvFilter1 to tvFilter5 in order, and a break on any null skips the rest.
    // For example, if tvFilter3 and tvFilter4 are both absent, id holds tvFilter3 and only that
    // name is reported.
    missingId: {
      id = R.id.tvFilter1;
      TextView tvFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter1 == null) {
        break missingId;
      }

      id = R.id.tvFilter2;
      TextView tvFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter2 == null) {
        break missingId;
      }

      id = R.id.tvFilter3;
      TextView tvFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter3 == null) {
        break missingId;
      }

      id = R.id.tvFilter4;
      TextView tvFilter4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter4 == null) {
        break missingId;
      }

      id = R.id.tvFilter5;
      TextView tvFilter5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter5 == null) {
        break missingId;
      }

      // vContainer is not looked up. The root is cast directly, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout vContainer = (LinearLayout) rootView;

      return new ItemTopSelectionTextsOldBinding((LinearLayout) rootView, tvFilter1, tvFilter2,
          tvFilter3, tvFilter4, tvFilter5, vContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
