/*
 * Wraps the fragment_phone_change_variants layout in typed, non-null references to eight views and
 * its CoordinatorLayout root. Both inflate overloads create the root and hand it to bind. bind
 * resolves each ID in a fixed order and calls the private constructor only after all eight are
 * found. Otherwise it throws, naming the first missing ID.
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

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class FragmentPhoneChangeVariantsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts to CoordinatorLayout, so a different root type in the
   * layout fails with a ClassCastException rather than a missing-ID error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cvAttach;

  @NonNull
  public final MaterialCardView cvCall;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llDecline;

  /**
   * Found under R.id.state_view, an ID that does not match the field name.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvDeclineReason;

  @NonNull
  public final TextView tvMessage;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentPhoneChangeVariantsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView cvAttach, @NonNull MaterialCardView cvCall,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llDecline,
      @NonNull StateView stateView, @NonNull TextView tvCall, @NonNull TextView tvDeclineReason,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.cvAttach = cvAttach;
    this.cvCall = cvCall;
    this.llBackground = llBackground;
    this.llDecline = llDecline;
    this.stateView = stateView;
    this.tvCall = tvCall;
    this.tvDeclineReason = tvDeclineReason;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The caller is responsible for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the inflated layout itself,
    // even when a parent is given. addView below performs the attachment, and calling with
    // attachToParent true and a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_phone_change_variants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cvAttach first and tvMessage last. If both cvCall and tvMessage were missing, only
   * cvCall would be reported, because the block is left at the first null.
   */
  @NonNull
  public static FragmentPhoneChangeVariantsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.cvAttach;
      MaterialCardView cvAttach = ViewBindings.findChildViewById(rootView, id);
      if (cvAttach == null) {
        break missingId;
      }

      id = R.id.cvCall;
      MaterialCardView cvCall = ViewBindings.findChildViewById(rootView, id);
      if (cvCall == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llDecline;
      LinearLayout llDecline = ViewBindings.findChildViewById(rootView, id);
      if (llDecline == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvDeclineReason;
      TextView tvDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // All eight references are non-null at this point, which is what makes the @NonNull on each
      // field hold.
      return new FragmentPhoneChangeVariantsBinding((CoordinatorLayout) rootView, cvAttach, cvCall,
          llBackground, llDecline, stateView, tvCall, tvDeclineReason, tvMessage);
    }
    // id still holds the ID of the failed lookup, so the message names exactly one view, for
    // example package:id/tvDeclineReason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
