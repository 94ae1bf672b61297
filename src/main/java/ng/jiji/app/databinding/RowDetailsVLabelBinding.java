/*
 * Gives typed access to the single details_name SelectableTextView of the row_details_v_label
 * layout, whose root is a TableRow. inflate creates the row and calls bind. If that child is
 * absent, bind throws a NullPointerException carrying the id's resource name.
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

public final class RowDetailsVLabelBinding implements ViewBinding {
  @NotNull
  private final TableRow rootView;

  @NotNull
  public final SelectableTextView detailsName;

  private RowDetailsVLabelBinding(@NotNull TableRow rootView,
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
  public static RowDetailsVLabelBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDetailsVLabelBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params. addView, run only when
    // attachToParent is true, does the attaching.
    View root = inflater.inflate(R.layout.row_details_v_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDetailsVLabelBinding bind(@NotNull View rootView) {
    // With one required child, any failure here can only report details_name; a null lookup exits
    // the labeled block before the constructor runs.
    int id;
    missingId: {
      id = R.id.details_name;
      SelectableTextView detailsName = ViewBindings.findChildViewById(rootView, id);
      if (detailsName == null) {
        break missingId;
      }

      return new RowDetailsVLabelBinding((TableRow) rootView, detailsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
