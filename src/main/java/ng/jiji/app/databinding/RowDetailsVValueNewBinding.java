/*
 * Gives typed access to the single details_value SelectableTextView of the row_details_v_value_new
 * layout, whose root is a TableRow. inflate produces the row and passes it to bind. bind returns a
 * binding when details_value exists under the root, and otherwise throws with that id's resource
 * name.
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

public final class RowDetailsVValueNewBinding implements ViewBinding {
  @NotNull
  private final TableRow rootView;

  @NotNull
  public final SelectableTextView detailsValue;

  private RowDetailsVValueNewBinding(@NotNull TableRow rootView,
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
  public static RowDetailsVValueNewBinding inflate(@NotNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static RowDetailsVValueNewBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_details_v_value_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static RowDetailsVValueNewBinding bind(@NotNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_value;
      SelectableTextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      return new RowDetailsVValueNewBinding((TableRow) rootView, detailsValue);
    }
    // Reached only when the details_value lookup returned null; getResourceName turns that id into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
