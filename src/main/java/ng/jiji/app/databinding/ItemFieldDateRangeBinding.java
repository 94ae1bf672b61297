/*
 * Binds the LinearLayout root of R.layout.item_field_date_range to a CheckBox, a TextView and two
 * SelectButtonViews. inflate builds the tree and bind looks up cbTillNow, tvError, vFromDate and
 * vToDate in that order. Any missing id stops construction with a NullPointerException naming it.
 * Otherwise the private constructor stores all five views as final references.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldDateRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbTillNow;

  @NonNull
  public final TextView tvError;

  /**
   * vFromDate and vToDate share the SelectButtonView type, and each is fixed by its own id,
   * R.id.vFromDate or R.id.vToDate.
   */
  @NonNull
  public final SelectButtonView vFromDate;

  @NonNull
  public final SelectButtonView vToDate;

  /**
   * The two SelectButtonView parameters are adjacent and the same type, so swapping them in a call
   * compiles. The order used in bind must match this parameter order.
   */
  private ItemFieldDateRangeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbTillNow,
      @NonNull TextView tvError, @NonNull SelectButtonView vFromDate,
      @NonNull SelectButtonView vToDate) {
    this.rootView = rootView;
    this.cbTillNow = cbTillNow;
    this.tvError = tvError;
    this.vFromDate = vFromDate;
    this.vToDate = vToDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as this layout's LinearLayout. With
    // attachToRoot true, the parent would come back and bind would search it instead.
    View root = inflater.inflate(R.layout.item_field_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldDateRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order decides the report: if vFromDate and vToDate are both missing, id still equals
    // R.id.vFromDate at the break, so only that name appears.
    missingId: {
      id = R.id.cbTillNow;
      // Because findChildViewById is generic, a non-CheckBox view under R.id.cbTillNow throws
      // ClassCastException here rather than returning null.
      CheckBox cbTillNow = ViewBindings.findChildViewById(rootView, id);
      if (cbTillNow == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vFromDate;
      SelectButtonView vFromDate = ViewBindings.findChildViewById(rootView, id);
      if (vFromDate == null) {
        break missingId;
      }

      id = R.id.vToDate;
      SelectButtonView vToDate = ViewBindings.findChildViewById(rootView, id);
      if (vToDate == null) {
        break missingId;
      }

      // ClassCastException results if the bound root is not a LinearLayout.
      return new ItemFieldDateRangeBinding((LinearLayout) rootView, cbTillNow, tvError, vFromDate,
          vToDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
