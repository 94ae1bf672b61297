/*
 * Holds direct references to the views of the fragment_settings_delivery_option layout, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first absent one with a NullPointerException that names that id. The private constructor runs
 * only after all seventeen children are found, so every public field is non-null and points into
 * the tree that getRoot returns. The binding keeps no other state and never changes the views it
 * holds.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class FragmentSettingsDeliveryOptionBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot. It is the same object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final EditText etEstimationDaysFrom;

  @NonNull
  public final EditText etFeeFrom;

  @NonNull
  public final EditText etFeeTo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etToEstimationDays;

  /**
   * A LinearLayout found by id inside the tree. It is a different object from the root
   * LinearLayout, even though both have the same class.
   */
  @NonNull
  public final LinearLayout llFee;

  @NonNull
  public final TextInputLayout tilEstimationDaysFrom;

  @NonNull
  public final TextInputLayout tilEstimationDaysTo;

  @NonNull
  public final TextInputLayout tilFeeFrom;

  @NonNull
  public final TextInputLayout tilFeeTo;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextView tvEstimationDays;

  @NonNull
  public final TextView tvFee;

  /**
   * Bound as SelectButtonView. If the view under this id is another class, bind fails with
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final SelectButtonView vChargeDelivery;

  @NonNull
  public final SelectButtonView vRegion;

  /**
   * Private, so a binding can only come from bind, either directly or through inflate, which
   * guarantees that every argument was found. It only stores the references and does no checks of
   * its own.
   */
  private FragmentSettingsDeliveryOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bDelete, @NonNull MaterialButton bSave,
      @NonNull EditText etEstimationDaysFrom, @NonNull EditText etFeeFrom,
      @NonNull EditText etFeeTo, @NonNull EditText etName, @NonNull EditText etToEstimationDays,
      @NonNull LinearLayout llFee, @NonNull TextInputLayout tilEstimationDaysFrom,
      @NonNull TextInputLayout tilEstimationDaysTo, @NonNull TextInputLayout tilFeeFrom,
      @NonNull TextInputLayout tilFeeTo, @NonNull TextInputLayout tilName,
      @NonNull TextView tvEstimationDays, @NonNull TextView tvFee,
      @NonNull SelectButtonView vChargeDelivery, @NonNull SelectButtonView vRegion) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.bSave = bSave;
    this.etEstimationDaysFrom = etEstimationDaysFrom;
    this.etFeeFrom = etFeeFrom;
    this.etFeeTo = etFeeTo;
    this.etName = etName;
    this.etToEstimationDays = etToEstimationDays;
    this.llFee = llFee;
    this.tilEstimationDaysFrom = tilEstimationDaysFrom;
    this.tilEstimationDaysTo = tilEstimationDaysTo;
    this.tilFeeFrom = tilFeeFrom;
    this.tilFeeTo = tilFeeTo;
    this.tilName = tilName;
    this.tvEstimationDays = tvEstimationDays;
    this.tvFee = tvFee;
    this.vChargeDelivery = vChargeDelivery;
    this.vRegion = vRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is attached
    // nowhere. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that it returns the layout root itself; with
    // attaching it would return the parent, and bind needs the root. A non-null parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_settings_delivery_option, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup. When a lookup returns null and breaks out of this block,
    // id still holds the id that was missing, for the message below. For example, if bDelete
    // through etFeeFrom exist but etFeeTo does not, the break leaves id equal to R.id.etFeeTo and
    // no later lookup runs.
    missingId: {
      id = R.id.bDelete;
      // The search covers the descendants of rootView, not rootView itself. The generic result is
      // narrowed by this assignment, so a view of another class under this id throws
      // ClassCastException here.
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etEstimationDaysFrom;
      EditText etEstimationDaysFrom = ViewBindings.findChildViewById(rootView, id);
      if (etEstimationDaysFrom == null) {
        break missingId;
      }

      id = R.id.etFeeFrom;
      EditText etFeeFrom = ViewBindings.findChildViewById(rootView, id);
      if (etFeeFrom == null) {
        break missingId;
      }

      id = R.id.etFeeTo;
      EditText etFeeTo = ViewBindings.findChildViewById(rootView, id);
      if (etFeeTo == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etToEstimationDays;
      EditText etToEstimationDays = ViewBindings.findChildViewById(rootView, id);
      if (etToEstimationDays == null) {
        break missingId;
      }

      id = R.id.llFee;
      LinearLayout llFee = ViewBindings.findChildViewById(rootView, id);
      if (llFee == null) {
        break missingId;
      }

      id = R.id.tilEstimationDaysFrom;
      TextInputLayout tilEstimationDaysFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilEstimationDaysFrom == null) {
        break missingId;
      }

      id = R.id.tilEstimationDaysTo;
      TextInputLayout tilEstimationDaysTo = ViewBindings.findChildViewById(rootView, id);
      if (tilEstimationDaysTo == null) {
        break missingId;
      }

      id = R.id.tilFeeFrom;
      TextInputLayout tilFeeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilFeeFrom == null) {
        break missingId;
      }

      id = R.id.tilFeeTo;
      TextInputLayout tilFeeTo = ViewBindings.findChildViewById(rootView, id);
      if (tilFeeTo == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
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

      id = R.id.vChargeDelivery;
      SelectButtonView vChargeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (vChargeDelivery == null) {
        break missingId;
      }

      id = R.id.vRegion;
      SelectButtonView vRegion = ViewBindings.findChildViewById(rootView, id);
      if (vRegion == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast still requires the root to be
      // a LinearLayout; if it is not, ClassCastException is thrown even though every child was
      // present.
      return new FragmentSettingsDeliveryOptionBinding((LinearLayout) rootView, bDelete, bSave,
          etEstimationDaysFrom, etFeeFrom, etFeeTo, etName, etToEstimationDays, llFee,
          tilEstimationDaysFrom, tilEstimationDaysTo, tilFeeFrom, tilFeeTo, tilName,
          tvEstimationDays, tvFee, vChargeDelivery, vRegion);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. A missing
    // etFeeTo, for example, gives a message ending in id/etFeeTo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
