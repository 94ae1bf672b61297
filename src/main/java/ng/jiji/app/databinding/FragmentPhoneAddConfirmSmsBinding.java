/*
 * Binds the fragment_phone_add_confirm_sms layout to typed fields so callers reach its ten child
 * views without repeated lookups. There are three entry points: inflate() builds the view tree and
 * hands it to bind(), while bind() alone wraps a tree that already exists. bind() resolves every
 * child by ID and calls the private constructor only when all of them are found. The instance then
 * keeps the same view objects for its lifetime, and getRoot() returns the top LinearLayout that
 * the caller places on screen.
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

public final class FragmentPhoneAddConfirmSmsBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind() casts the passed root to LinearLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialButton bResend;

  @NonNull
  public final TextView bSend;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llSendMe;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextView tvMessageSend;

  @NonNull
  public final TextView tvMessageSent;

  @NonNull
  public final TextView tvResendIn;

  /**
   * Private so that instances come only from bind(), which has already checked every argument
   * against null.
   */
  private FragmentPhoneAddConfirmSmsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bConfirm, @NonNull MaterialButton bResend, @NonNull TextView bSend,
      @NonNull TextInputEditText etCode, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llSendMe, @NonNull TextInputLayout tilCode,
      @NonNull TextView tvMessageSend, @NonNull TextView tvMessageSent,
      @NonNull TextView tvResendIn) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.bResend = bResend;
    this.bSend = bSend;
    this.etCode = etCode;
    this.llCode = llCode;
    this.llSendMe = llSendMe;
    this.tilCode = tilCode;
    this.tvMessageSend = tvMessageSend;
    this.tvMessageSent = tvMessageSent;
    this.tvResendIn = tvResendIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static FragmentPhoneAddConfirmSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneAddConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params for
    // the root, and attaching is done below by addView. With true, inflate would return the
    // parent, and bind() would then see the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.fragment_phone_add_confirm_sms, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneAddConfirmSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its resource ID in id before searching, so a break out of this block
    // leaves id naming the first view that was not found; later views are not searched.
    missingId: {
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

      id = R.id.bSend;
      TextView bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llSendMe;
      LinearLayout llSendMe = ViewBindings.findChildViewById(rootView, id);
      if (llSendMe == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tvMessageSend;
      TextView tvMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSend == null) {
        break missingId;
      }

      id = R.id.tvMessageSent;
      TextView tvMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSent == null) {
        break missingId;
      }

      id = R.id.tvResendIn;
      TextView tvResendIn = ViewBindings.findChildViewById(rootView, id);
      if (tvResendIn == null) {
        break missingId;
      }

      return new FragmentPhoneAddConfirmSmsBinding((LinearLayout) rootView, bConfirm, bResend,
          bSend, etCode, llCode, llSendMe, tilCode, tvMessageSend, tvMessageSent, tvResendIn);
    }
    // Reached only after a break, and turns the failing ID into its resource name. For example, a
    // tree lacking bResend throws with that name after bConfirm was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
