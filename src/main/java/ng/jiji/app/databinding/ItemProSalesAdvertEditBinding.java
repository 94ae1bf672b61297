/*
 * Wraps the item_pro_sales_advert_edit layout so callers reach its single button through a typed
 * field instead of repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind, which finds the button, and the resulting object then holds both the root and the
 * button for the life of that view.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemProSalesAdvertEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by bind, and bind throws before construction if the layout has no view with
   * R.id.bEdit, so this is never null.
   */
  @NonNull
  public final MaterialButton bEdit;

  private ItemProSalesAdvertEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bEdit) {
    this.rootView = rootView;
    this.bEdit = bEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesAdvertEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesAdvertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater give the root the
    // parent's layout params without adding it; the add happens below only when asked.
    View root = inflater.inflate(R.layout.item_pro_sales_advert_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesAdvertEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bEdit;
      MaterialButton bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      return new ItemProSalesAdvertEditBinding((LinearLayout) rootView, bEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
