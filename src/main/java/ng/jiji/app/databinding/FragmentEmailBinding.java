/*
 * Provides typed access to the six views of R.layout.fragment_email under its LinearLayout root.
 * The inflate methods build the tree and pass it to bind. bind resolves each child by ID in a
 * fixed order and either returns a binding with all fields set or throws, naming the first absent
 * ID. Instances hold only these final references, so re-inflating the layout needs a new binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialCardView cvEdit;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llConfirmEmailHint;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvStatusMessage;

  private FragmentEmailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bConfirm,
      @NonNull MaterialCardView cvEdit, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llConfirmEmailHint, @NonNull TextView tvEmail,
      @NonNull TextView tvStatusMessage) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.cvEdit = cvEdit;
    this.ivStatus = ivStatus;
    this.llConfirmEmailHint = llConfirmEmailHint;
    this.tvEmail = tvEmail;
    this.tvStatusMessage = tvStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    // Attachment happens here rather than inside the inflater. This branch dereferences parent, so
    // true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for the error. If both ivStatus and tvEmail are missing, the lookup stops
    // at ivStatus and the message names it, leaving tvEmail unchecked.
    missingId: {
      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.cvEdit;
      MaterialCardView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llConfirmEmailHint;
      LinearLayout llConfirmEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmEmailHint == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      // All six lookups passed. The cast fails with ClassCastException if the given root is not a
      // LinearLayout.
      return new FragmentEmailBinding((LinearLayout) rootView, bConfirm, cvEdit, ivStatus,
          llConfirmEmailHint, tvEmail, tvStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
