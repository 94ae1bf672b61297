/*
 * Binds the dialog_balance_history_pdf layout, a ConstraintLayout root with change-period and ok
 * Buttons, a not-now TextView and a description TextView. Both inflate methods create the tree and
 * pass it to bind. bind finds the four children by id in field order and, if one is absent, throws
 * an error naming the first missing one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogBalanceHistoryPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changePeriodBtn;

  /**
   * Declared as TextView, so the element at not_now_btn may be a plain TextView or any subclass,
   * Button included.
   */
  @NonNull
  public final TextView notNowBtn;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView withdrawDialogDescription;

  private DialogBalanceHistoryPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changePeriodBtn, @NonNull TextView notNowBtn, @NonNull Button okBtn,
      @NonNull TextView withdrawDialogDescription) {
    this.rootView = rootView;
    this.changePeriodBtn = changePeriodBtn;
    this.notNowBtn = notNowBtn;
    this.okBtn = okBtn;
    this.withdrawDialogDescription = withdrawDialogDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBalanceHistoryPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBalanceHistoryPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_balance_history_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBalanceHistoryPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.change_period_btn;
      // A view at change_period_btn that is not a Button fails this assignment with a
      // ClassCastException instead of taking the missing-id path.
      Button changePeriodBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePeriodBtn == null) {
        break missingId;
      }

      id = R.id.not_now_btn;
      TextView notNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.withdraw_dialog_description;
      TextView withdrawDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (withdrawDialogDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups have succeeded.
      return new DialogBalanceHistoryPdfBinding((ConstraintLayout) rootView, changePeriodBtn,
          notNowBtn, okBtn, withdrawDialogDescription);
    }
    // Reached only through a break. With ok_btn absent and the rest present, change_period_btn and
    // not_now_btn pass their checks, and the message names ok_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
