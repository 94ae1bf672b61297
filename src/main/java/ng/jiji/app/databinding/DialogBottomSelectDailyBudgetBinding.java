/*
 * Binds the dialog_bottom_select_daily_budget layout: a save button, a Material text field held as
 * both wrapper and inner edit text, and two TextViews. The inflate overloads create the tree, and
 * bind checks that all five children exist before building the immutable binding. Callers hold the
 * binding and reach each view through its final fields; getRoot hands back the LinearLayout to
 * show.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class DialogBottomSelectDailyBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  /**
   * etValue is the editable field and tilValue is its Material wrapper, which carries hint and
   * error display. They are separate fields and are looked up independently.
   */
  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final TextInputLayout tilValue;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTip;

  private DialogBottomSelectDailyBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bSave, @NonNull TextInputEditText etValue,
      @NonNull TextInputLayout tilValue, @NonNull TextView tvNote, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etValue = etValue;
    this.tilValue = tilValue;
    this.tvNote = tvNote;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectDailyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached binding. It passes a null parent, so the attach flag has to be
    // false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectDailyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the layout's own root rather
    // than the parent. bind therefore always receives the LinearLayout it casts.
    View root = inflater.inflate(R.layout.dialog_bottom_select_daily_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectDailyBudgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in alphabetical order: bSave, etValue, tilValue, tvNote, tvTip. The first one
    // that is null decides which ID appears in the exception.
    missingId: {
      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tilValue;
      TextInputLayout tilValue = ViewBindings.findChildViewById(rootView, id);
      if (tilValue == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // All five views are non-null here, which backs the @NonNull promise on every field.
      return new DialogBottomSelectDailyBudgetBinding((LinearLayout) rootView, bSave, etValue,
          tilValue, tvNote, tvTip);
    }
    // The message names the missing view by resource name instead of its raw integer ID, for
    // example one ending in id/tvTip when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
