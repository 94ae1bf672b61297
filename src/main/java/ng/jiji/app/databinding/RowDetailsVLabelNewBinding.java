/*
 * Gives typed access to the single details_name SelectableTextView of the row_details_v_label_new
 * layout, whose root is a TableRow. inflate builds the row and hands it to bind. bind returns a
 * binding only if details_name is found under the root, and otherwise throws with that id's
 * resource name.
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

public final class RowDetailsVLabelNewBinding implements ViewBinding {
  @NotNull
  private final TableRow rootView;

  @NotNull
  public final SelectableTextView detailsName;

  private RowDetailsVLabelNewBinding(@NotNull TableRow rootView,
      @NotNull SelectableTextView detailsName) {
    this.rootView = rootView;
    this.detailsName = detailsName;
  }

  @Override
  @NotNull
  public TableRow getRoot() {
    return rootView;
  }

  @NotNull
  public static RowDetailsVLabelNewBinding inflate(@NotNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is left unattached for the caller to add where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDetailsVLabelNewBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_details_v_label_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDetailsVLabelNewBinding bind(@NotNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_name;
      SelectableTextView detailsName = ViewBindings.findChildViewById(rootView, id);
      if (detailsName == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a TableRow; any other root type throws a
      // ClassCastException here.
      return new RowDetailsVLabelNewBinding((TableRow) rootView, detailsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
