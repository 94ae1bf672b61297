/*
 * Binds the fragment_kyc_form_submit layout, which holds a MaterialButton, two LinearLayout
 * sections, a StateView and two text views. inflate creates the tree and delegates to bind. bind
 * resolves six ids in a fixed order and builds the binding only when all six are found, so every
 * public field is non-null for the binding's lifetime.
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
import ng.jiji.app.views.StateView;

public final class FragmentKycFormSubmitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bTryAgain;

  @NonNull
  public final LinearLayout llDeclined;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvText;

  private FragmentKycFormSubmitBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton bTryAgain, @NonNull LinearLayout llDeclined,
      @NonNull LinearLayout llSuccess, @NonNull StateView stateView, @NonNull TextView tvError,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.bTryAgain = bTryAgain;
    this.llDeclined = llDeclined;
    this.llSuccess = llSuccess;
    this.stateView = stateView;
    this.tvError = tvError;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycFormSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither sized by nor added to any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycFormSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_form_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycFormSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.bTryAgain;
      // findChildViewById is generic, so its result is cast to MaterialButton at this assignment;
      // a view of another class with this id throws ClassCastException rather than returning null.
      MaterialButton bTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (bTryAgain == null) {
        break missingId;
      }

      id = R.id.llDeclined;
      LinearLayout llDeclined = ViewBindings.findChildViewById(rootView, id);
      if (llDeclined == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }

      // R.id.state_view is also looked up by FragmentKycFormBinding; each binding searches only
      // below its own rootView, so the same id in two layouts does not clash.
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast requires the layout root to be a
      // FrameLayout.
      return new FragmentKycFormSubmitBinding((FrameLayout) rootView, bTryAgain, llDeclined,
          llSuccess, stateView, tvError, tvText);
    }
    // getResourceName turns the numeric id back into a "package:type/name" string, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
