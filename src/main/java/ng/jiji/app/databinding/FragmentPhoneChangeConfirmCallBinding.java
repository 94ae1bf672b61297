/*
 * Wraps the fragment_phone_change_confirm_call layout in typed, non-null references to fourteen of
 * its views, one nested binding and the CoordinatorLayout root. Callers either pass an already
 * inflated root to bind or let an inflate overload create one. Both paths end in bind, which looks
 * up each required ID in a fixed order and calls the private constructor only once all of them are
 * found. A layout lacking any of these IDs makes bind throw instead of returning a partly filled
 * object, so every public field can be used without null checks.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class FragmentPhoneChangeConfirmCallBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the inflated root to
   * CoordinatorLayout, so a layout with any other root type fails there with a ClassCastException
   * rather than with a missing-ID error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton bCallMe;

  @NonNull
  public final MaterialButton bRetryCall;

  @NonNull
  public final TextInputEditText etNewPhone;

  /**
   * Holds the binding of an included layout rather than a View. bind finds the include's root
   * under R.id.fabLayout and passes it to FabActionLayoutBinding.bind, so its children are reached
   * through this object.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final LinearLayout llCallMe;

  @NonNull
  public final LinearLayout llCalling;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llRetry;

  /**
   * Looked up under R.id.state_view, whose snake-case name differs from the field name. Renaming
   * that ID in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextInputLayout tilNewPhone;

  @NonNull
  public final TextView tvCallMeMessage;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvCallingTime;

  @NonNull
  public final TextView tvFailMessage;

  @NonNull
  public final TextView tvRetryCallMessage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores the references.
   */
  private FragmentPhoneChangeConfirmCallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton bCallMe, @NonNull MaterialButton bRetryCall,
      @NonNull TextInputEditText etNewPhone, @NonNull FabActionLayoutBinding fabLayout,
      @NonNull LinearLayout llCallMe, @NonNull LinearLayout llCalling,
      @NonNull LinearLayout llFailed, @NonNull LinearLayout llRetry,
      @NonNull StateView stateView, @NonNull TextInputLayout tilNewPhone,
      @NonNull TextView tvCallMeMessage, @NonNull TextView tvCalling,
      @NonNull TextView tvCallingTime, @NonNull TextView tvFailMessage,
      @NonNull TextView tvRetryCallMessage) {
    this.rootView = rootView;
    this.bCallMe = bCallMe;
    this.bRetryCall = bRetryCall;
    this.etNewPhone = etNewPhone;
    this.fabLayout = fabLayout;
    this.llCallMe = llCallMe;
    this.llCalling = llCalling;
    this.llFailed = llFailed;
    this.llRetry = llRetry;
    this.stateView = stateView;
    this.tilNewPhone = tilNewPhone;
    this.tvCallMeMessage = tvCallMeMessage;
    this.tvCalling = tvCalling;
    this.tvCallingTime = tvCallingTime;
    this.tvFailMessage = tvFailMessage;
    this.tvRetryCallMessage = tvRetryCallMessage;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the coordinator root
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's XML layout params are not resolved against any
   * container. The caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentPhoneChangeConfirmCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeConfirmCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach on,
    // inflate would return the parent instead of the new root, and bind needs the new root. Here
    // parent only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_phone_change_confirm_call, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere from the same layout. Lookups stop at the first missing
   * ID. For example, if tvCallingTime is absent, the first twelve lookups succeed, id still holds
   * R.id.tvCallingTime when the block is left, and nothing is constructed.
   */
  @NonNull
  public static FragmentPhoneChangeConfirmCallBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.bCallMe;
      MaterialButton bCallMe = ViewBindings.findChildViewById(rootView, id);
      if (bCallMe == null) {
        break missingId;
      }

      id = R.id.bRetryCall;
      MaterialButton bRetryCall = ViewBindings.findChildViewById(rootView, id);
      if (bRetryCall == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      TextInputEditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, so it exists before the
      // constructor runs. Any exception thrown inside that call leaves bind unchanged.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      id = R.id.llCallMe;
      LinearLayout llCallMe = ViewBindings.findChildViewById(rootView, id);
      if (llCallMe == null) {
        break missingId;
      }

      id = R.id.llCalling;
      LinearLayout llCalling = ViewBindings.findChildViewById(rootView, id);
      if (llCalling == null) {
        break missingId;
      }

      id = R.id.llFailed;
      LinearLayout llFailed = ViewBindings.findChildViewById(rootView, id);
      if (llFailed == null) {
        break missingId;
      }

      id = R.id.llRetry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tilNewPhone;
      TextInputLayout tilNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPhone == null) {
        break missingId;
      }

      id = R.id.tvCallMeMessage;
      TextView tvCallMeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMeMessage == null) {
        break missingId;
      }

      id = R.id.tvCalling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }

      id = R.id.tvCallingTime;
      TextView tvCallingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingTime == null) {
        break missingId;
      }

      id = R.id.tvFailMessage;
      TextView tvFailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFailMessage == null) {
        break missingId;
      }

      id = R.id.tvRetryCallMessage;
      TextView tvRetryCallMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryCallMessage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null results. The root cast happens
      // only here, so passing every ID check does not guarantee the root type.
      return new FragmentPhoneChangeConfirmCallBinding((CoordinatorLayout) rootView, bCallMe,
          bRetryCall, etNewPhone, binding_fabLayout, llCallMe, llCalling, llFailed, llRetry,
          stateView, tilNewPhone, tvCallMeMessage, tvCalling, tvCallingTime, tvFailMessage,
          tvRetryCallMessage);
    }
    // Runs only after a break. id names the first lookup that failed, and getResourceName turns it
    // into a readable form such as package:id/tvCallingTime for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
