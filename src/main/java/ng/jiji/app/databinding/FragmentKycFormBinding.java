/*
 * Wraps the fragment_kyc_form layout so that inflating it and calling bind yields one object whose
 * fields point at bSend, llFields, a StateView and tvHeader. Each view is found once by id, so
 * later code need not look it up again. bind is the only path that creates an instance, and it
 * fails fast when the layout lacks any of the four ids.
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

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class FragmentKycFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bSend;

  @NonNull
  public final LinearLayout llFields;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvHeader;

  private FragmentKycFormBinding(@NonNull FrameLayout rootView, @NonNull TextView bSend,
      @NonNull LinearLayout llFields, @NonNull StateView stateView, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.llFields = llFields;
    this.stateView = stateView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the addView call does the attaching, so
   * when attachToParent is true parent must be non-null.
   */
  @NonNull
  public static FragmentKycFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.bSend;
      TextView bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.llFields;
      LinearLayout llFields = ViewBindings.findChildViewById(rootView, id);
      if (llFields == null) {
        break missingId;
      }

      // The resource id is state_view while the field is stateView: ids with underscores map to
      // camel-case field names.
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new FragmentKycFormBinding((FrameLayout) rootView, bSend, llFields, stateView, tvHeader
          );
    }
    // Example: a layout without tvHeader passes the first three checks, breaks out at the fourth,
    // and the message ends in ":id/tvHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
