/*
 * Wraps the fragment_phone_confirm layout in typed, non-null references to nineteen views, one
 * nested binding and the CoordinatorLayout root. inflate creates the root, optionally adds it to a
 * parent, and passes it to bind. bind resolves twenty IDs in a fixed order before calling the
 * private constructor. If any ID is absent, bind throws a NullPointerException naming it, so no
 * instance ever exists with a missing view and callers need no null checks on the public fields.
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

public final class FragmentPhoneConfirmBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot. It is cast to CoordinatorLayout only at construction
   * time, so a layout whose root is another type fails with a ClassCastException after all ID
   * checks have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton bCallMe;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialButton bResend;

  @NonNull
  public final MaterialButton bSendSms;

  @NonNull
  public final TextInputEditText etCode;

  /**
   * A binding object for an included layout, not a View. Its children are reached through this
   * object, after bind hands the include's root to FabActionLayoutBinding.bind.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llCalling;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llLimitReached;

  @NonNull
  public final LinearLayout llSendSms;

  /**
   * Resolved from R.id.state_view, so the field name and the resource ID differ. Both must stay in
   * sync with the layout.
   */
  @NonNull
  public final StateView stateView;

  /**
   * Wraps etCode. Both are looked up separately by ID, so each must carry its own ID in the
   * layout.
   */
  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextView tvCallMeMessage;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvCallingTime;

  @NonNull
  public final TextView tvCodeMessage;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvResendIn;

  @NonNull
  public final TextView tvSendSmsMessage;

  /**
   * Only bind calls this, after every argument has passed its null check. The references are
   * stored as given.
   */
  private FragmentPhoneConfirmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton bCallMe, @NonNull MaterialButton bConfirm,
      @NonNull MaterialButton bResend, @NonNull MaterialButton bSendSms,
      @NonNull TextInputEditText etCode, @NonNull FabActionLayoutBinding fabLayout,
      @NonNull LinearLayout llCall, @NonNull LinearLayout llCalling, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llLimitReached, @NonNull LinearLayout llSendSms,
      @NonNull StateView stateView, @NonNull TextInputLayout tilCode,
      @NonNull TextView tvCallMeMessage, @NonNull TextView tvCalling,
      @NonNull TextView tvCallingTime, @NonNull TextView tvCodeMessage, @NonNull TextView tvEmail,
      @NonNull TextView tvResendIn, @NonNull TextView tvSendSmsMessage) {
    this.rootView = rootView;
    this.bCallMe = bCallMe;
    this.bConfirm = bConfirm;
    this.bResend = bResend;
    this.bSendSms = bSendSms;
    this.etCode = etCode;
    this.fabLayout = fabLayout;
    this.llCall = llCall;
    this.llCalling = llCalling;
    this.llCode = llCode;
    this.llLimitReached = llLimitReached;
    this.llSendSms = llSendSms;
    this.stateView = stateView;
    this.tilCode = tilCode;
    this.tvCallMeMessage = tvCallMeMessage;
    this.tvCalling = tvCalling;
    this.tvCallingTime = tvCallingTime;
    this.tvCodeMessage = tvCodeMessage;
    this.tvEmail = tvEmail;
    this.tvResendIn = tvResendIn;
    this.tvSendSmsMessage = tvSendSmsMessage;
  }

  /**
   * Returns the root typed as CoordinatorLayout, narrowing the ViewBinding signature so no cast is
   * needed.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false. The result is detached and its root has no
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentPhoneConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater, so it returns the inflated root instead of
    // the parent. The parent still shapes the root's layout params, and the later addView does the
    // actual attaching.
    View root = inflater.inflate(R.layout.fragment_phone_confirm, parent, false);
    // When true, parent must be non-null, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing ID in field order. For example, if tvEmail is absent, the
   * seventeen lookups before it succeed, id is left at R.id.tvEmail, and tvResendIn and
   * tvSendSmsMessage are never searched for.
   */
  @NonNull
  public static FragmentPhoneConfirmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.bCallMe;
      MaterialButton bCallMe = ViewBindings.findChildViewById(rootView, id);
      if (bCallMe == null) {
        break missingId;
      }

      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.bResend;
      MaterialButton bResend = ViewBindings.findChildViewById(rootView, id);
      if (bResend == null) {
        break missingId;
      }

      id = R.id.bSendSms;
      MaterialButton bSendSms = ViewBindings.findChildViewById(rootView, id);
      if (bSendSms == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      // Fetched as a plain View because only its presence is checked here. Its own children are
      // the nested binding's concern.
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups. If it throws, bind does not catch the exception, so
      // that error surfaces instead of a missing-ID message for later views.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      id = R.id.llCall;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.llCalling;
      LinearLayout llCalling = ViewBindings.findChildViewById(rootView, id);
      if (llCalling == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llLimitReached;
      LinearLayout llLimitReached = ViewBindings.findChildViewById(rootView, id);
      if (llLimitReached == null) {
        break missingId;
      }

      id = R.id.llSendSms;
      LinearLayout llSendSms = ViewBindings.findChildViewById(rootView, id);
      if (llSendSms == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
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

      id = R.id.tvCodeMessage;
      TextView tvCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMessage == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvResendIn;
      TextView tvResendIn = ViewBindings.findChildViewById(rootView, id);
      if (tvResendIn == null) {
        break missingId;
      }

      id = R.id.tvSendSmsMessage;
      TextView tvSendSmsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsMessage == null) {
        break missingId;
      }

      // Only reached when all twenty lookups succeeded. The unchecked root cast is the last step
      // that can still fail.
      return new FragmentPhoneConfirmBinding((CoordinatorLayout) rootView, bCallMe, bConfirm,
          bResend, bSendSms, etCode, binding_fabLayout, llCall, llCalling, llCode, llLimitReached,
          llSendSms, stateView, tilCode, tvCallMeMessage, tvCalling, tvCallingTime, tvCodeMessage,
          tvEmail, tvResendIn, tvSendSmsMessage);
    }
    // Runs only after a break. getResourceName converts the integer id into the package:id/name
    // form, so the message points at the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
