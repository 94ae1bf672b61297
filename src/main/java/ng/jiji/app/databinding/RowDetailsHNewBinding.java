/*
 * Gives typed access to the details name and value SelectableTextViews of the row_details_h_new
 * layout, whose root is a TableRow. inflate builds the row and delegates to bind. bind finds
 * details_name and then details_value, and either returns a binding holding both or throws for the
 * first id it could not find.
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

public final class RowDetailsHNewBinding implements ViewBinding {
  @NotNull
  private final TableRow rootView;

  @NotNull
  public final SelectableTextView detailsName;

  @NotNull
  public final SelectableTextView detailsValue;

  private RowDetailsHNewBinding(@NotNull TableRow rootView,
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
  public static RowDetailsHNewBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDetailsHNewBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView below, so calling
    // with attachToParent true and a null parent throws there.
    View root = inflater.inflate(R.layout.row_details_h_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDetailsHNewBinding bind(@NotNull View rootView) {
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

      // Casting to TableRow assumes the layout's root view is a TableRow; any other root type
      // passed to bind fails here with a ClassCastException.
      return new RowDetailsHNewBinding((TableRow) rootView, detailsName, detailsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
