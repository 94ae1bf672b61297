/*
 * Wraps R.layout.fragment_email_change, a LinearLayout root containing a MaterialButton, an
 * EditText and a TextInputLayout, in final typed fields. Both inflate methods lead into bind,
 * which finds the three children by ID and constructs the binding only when all of them exist.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentEmailChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextInputLayout tilEmail;

  private FragmentEmailChangeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bSave,
      @NonNull EditText etEmail, @NonNull TextInputLayout tilEmail) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etEmail = etEmail;
    this.tilEmail = tilEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.fragment_email_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first null. With bSave present but etEmail absent, id remains
    // R.id.etEmail and tilEmail is never looked up.
    missingId: {
      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      return new FragmentEmailChangeBinding((LinearLayout) rootView, bSave, etEmail, tilEmail);
    }
    // The resource name of that ID, such as one ending in "id/etEmail", becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
