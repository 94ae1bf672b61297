/*
 * Binds item_select_delivery_option: a LinearLayout root with six required children, namely a
 * CheckBox, a ConstraintLayout and four TextViews. Creation always passes through bind, which
 * searches for the children one at a time and stops at the first absent one. If all six are found,
 * bind hands them to the private constructor, so each public field is non-null on every instance.
 * The binding keeps no state beyond these final references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemSelectDeliveryOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbOption;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final TextView tvEstimationDays;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  private ItemSelectDeliveryOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbOption, @NonNull ConstraintLayout clBackground,
      @NonNull TextView tvEstimationDays, @NonNull TextView tvFee, @NonNull TextView tvName,
      @NonNull TextView tvRegionName) {
    this.rootView = rootView;
    this.cbOption = cbOption;
    this.clBackground = clBackground;
    this.tvEstimationDays = tvEstimationDays;
    this.tvFee = tvFee;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, with its LinearLayout type.
    return rootView;
  }

  @NonNull
  public static ItemSelectDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching; layout params are not taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and addView below does the
    // attach when asked.
    View root = inflater.inflate(R.layout.item_select_delivery_option, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeliveryOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is cbOption, clBackground, tvEstimationDays, tvFee, tvName, tvRegionName. For
    // example, if tvFee and tvName are both missing, the first three lookups succeed, id is
    // R.id.tvFee at the break, and only tvFee appears in the exception.
    missingId: {
      id = R.id.cbOption;
      CheckBox cbOption = ViewBindings.findChildViewById(rootView, id);
      if (cbOption == null) {
        break missingId;
      }

      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.tvEstimationDays;
      TextView tvEstimationDays = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimationDays == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // The six children are passed in the constructor's parameter order. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new ItemSelectDeliveryOptionBinding((LinearLayout) rootView, cbOption, clBackground,
          tvEstimationDays, tvFee, tvName, tvRegionName);
    }
    // Only the first missing id is reported. Any later missing children go unmentioned until this
    // one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
