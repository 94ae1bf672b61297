/*
 * Gives typed access to the single details_value SelectableTextView of the row_details_v_value
 * layout, whose root is a TableRow. inflate produces the row and calls bind. bind wraps the root
 * and that child, or throws a NullPointerException naming details_value when the child is missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.SelectableTextView;

public final class RowDetailsVValueBinding implements ViewBinding {
  @NotNull
  private final TableRow rootView;

  @NotNull
  public final SelectableTextView detailsValue;

  private RowDetailsVValueBinding(@NotNull TableRow rootView,
      @NotNull SelectableTextView detailsValue) {
    this.rootView = rootView;
    this.detailsValue = detailsValue;
  }

  @Override
  @NotNull
  public TableRow getRoot() {
    return rootView;
  }

  @NotNull
  public static RowDetailsVValueBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDetailsVValueBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent as a source of layout params only. The row is added to it solely
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_details_v_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDetailsVValueBinding bind(@NotNull View rootView) {
    int id;
    missingId: {
      // details_value is the only id checked, so it is the only name that can appear in the
      // exception below.
      id = R.id.details_value;
      SelectableTextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      return new RowDetailsVValueBinding((TableRow) rootView, detailsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
