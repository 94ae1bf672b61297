/*
 * Gives typed access to the details name and value SelectableTextViews of the row_details_h
 * layout, whose root is a TableRow. Both inflate overloads inflate the layout and call bind. bind
 * checks details_name before details_value and builds the binding only when both are found.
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

public final class RowDetailsHBinding implements ViewBinding {
  @NotNull
  private final TableRow rootView;

  @NotNull
  public final SelectableTextView detailsName;

  @NotNull
  public final SelectableTextView detailsValue;

  private RowDetailsHBinding(@NotNull TableRow rootView,
      @NotNull SelectableTextView detailsName, @NotNull SelectableTextView detailsValue) {
    this.rootView = rootView;
    this.detailsName = detailsName;
    this.detailsValue = detailsValue;
  }

  @Override
  @NotNull
  public TableRow getRoot() {
    return rootView;
  }

  @NotNull
  public static RowDetailsHBinding inflate(@NotNull LayoutInflater inflater) {
    // With no parent and attach set to false, the row is never attached, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDetailsHBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_details_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDetailsHBinding bind(@NotNull View rootView) {
    // If both children are missing, id stops at details_name, because the first failed lookup
    // breaks out before the second one runs.
    int id;
    missingId: {
      id = R.id.details_name;
      SelectableTextView detailsName = ViewBindings.findChildViewById(rootView, id);
      if (detailsName == null) {
        break missingId;
      }

      id = R.id.details_value;
      SelectableTextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      return new RowDetailsHBinding((TableRow) rootView, detailsName, detailsValue);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
