/*
 * Binds the item_adver_loan_buttom_container layout: a save button, two frame containers, two
 * value text views and a divider under a LinearLayout root. inflate builds the tree and calls
 * bind, which finds each child by id in a fixed order and throws on the first one missing, naming
 * it. A binding therefore always carries all six views, and getRoot returns the root they were
 * found under.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemAdverLoanButtomContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  /**
   * A container found by id; tvDownpaymentValue is looked up on its own from the root rather than
   * through this frame.
   */
  @NonNull
  public final FrameLayout flDownpayment;

  @NonNull
  public final FrameLayout flMonthlyInterest;

  @NonNull
  public final TextView tvDownpaymentValue;

  @NonNull
  public final TextView tvMonthlyInterest;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private; reached only from bind with every argument non-null.
   */
  private ItemAdverLoanButtomContainerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bSave, @NonNull FrameLayout flDownpayment,
      @NonNull FrameLayout flMonthlyInterest, @NonNull TextView tvDownpaymentValue,
      @NonNull TextView tvMonthlyInterest, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.flDownpayment = flDownpayment;
    this.flMonthlyInterest = flMonthlyInterest;
    this.tvDownpaymentValue = tvDownpaymentValue;
    this.tvMonthlyInterest = tvMonthlyInterest;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdverLoanButtomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdverLoanButtomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the view the parent's layout params without adding it; the
    // add below happens only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_adver_loan_buttom_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdverLoanButtomContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block collects all failures at one exit: id is written before each search, so
    // after a break it names the view that was not found. Lookups run bSave, flDownpayment,
    // flMonthlyInterest, tvDownpaymentValue, tvMonthlyInterest, vDivider; with both frames absent,
    // flDownpayment is the one reported.
    missingId: {
      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.flDownpayment;
      FrameLayout flDownpayment = ViewBindings.findChildViewById(rootView, id);
      if (flDownpayment == null) {
        break missingId;
      }

      id = R.id.flMonthlyInterest;
      FrameLayout flMonthlyInterest = ViewBindings.findChildViewById(rootView, id);
      if (flMonthlyInterest == null) {
        break missingId;
      }

      id = R.id.tvDownpaymentValue;
      TextView tvDownpaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDownpaymentValue == null) {
        break missingId;
      }

      id = R.id.tvMonthlyInterest;
      TextView tvMonthlyInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyInterest == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemAdverLoanButtomContainerBinding((LinearLayout) rootView, bSave, flDownpayment,
          flMonthlyInterest, tvDownpaymentValue, tvMonthlyInterest, vDivider);
    }
    // The stored id becomes a readable resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
