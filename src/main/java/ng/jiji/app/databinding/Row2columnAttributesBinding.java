/*
 * Gives typed access to the name and value SelectableTextViews of the row_2column_attributes
 * layout, whose root is a LinearLayout. inflate creates the tree and passes it to bind. bind also
 * accepts a root inflated elsewhere, as long as both children exist under it with their ids.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.SelectableTextView;

public final class Row2columnAttributesBinding implements ViewBinding {
  @NotNull
  private final LinearLayout rootView;

  @NotNull
  public final SelectableTextView attributeName;

  @NotNull
  public final SelectableTextView attributeValue;

  private Row2columnAttributesBinding(@NotNull LinearLayout rootView,
      @NotNull SelectableTextView attributeName, @NotNull SelectableTextView attributeValue) {
    this.rootView = rootView;
    this.attributeName = attributeName;
    this.attributeValue = attributeValue;
  }

  @Override
  @NotNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static Row2columnAttributesBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static Row2columnAttributesBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent only supplies layout params; the row joins the parent solely
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.row_2column_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static Row2columnAttributesBinding bind(@NotNull View rootView) {
    int id;
    missingId: {
      id = R.id.attribute_name;
      SelectableTextView attributeName = ViewBindings.findChildViewById(rootView, id);
      if (attributeName == null) {
        break missingId;
      }

      id = R.id.attribute_value;
      SelectableTextView attributeValue = ViewBindings.findChildViewById(rootView, id);
      if (attributeValue == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; passing bind a view of another type ends in a
      // ClassCastException.
      return new Row2columnAttributesBinding((LinearLayout) rootView, attributeName,
          attributeValue);
    }
    // Reached only after a break. id then holds attribute_name or attribute_value, whichever
    // lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
