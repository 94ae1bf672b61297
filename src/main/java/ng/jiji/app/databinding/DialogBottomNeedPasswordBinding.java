/*
 * Inflates R.layout.dialog_bottom_need_password and exposes its LinearLayout root with four
 * children: a MaterialButton, an EditText, a TextInputLayout and a TextView. Both inflate
 * overloads pass the new tree to bind, which resolves the children in a fixed order and builds the
 * binding only when every one is present and of the declared type.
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

public final class DialogBottomNeedPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSignIn;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private; only bind calls it, and only after all four lookups have returned views.
   */
  private DialogBottomNeedPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bSignIn, @NonNull EditText etPassword,
      @NonNull TextInputLayout tilPassword, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.bSignIn = bSignIn;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomNeedPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomNeedPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the call returns the layout root, not parent, which is what
    // bind must receive; attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_bottom_need_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomNeedPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check skips the constructor and lands on the error path with id still on
    // the failed lookup; a layout missing tilPassword, after bSignIn and etPassword were found,
    // reports tilPassword.
    missingId: {
      id = R.id.bSignIn;
      MaterialButton bSignIn = ViewBindings.findChildViewById(rootView, id);
      if (bSignIn == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new DialogBottomNeedPasswordBinding((LinearLayout) rootView, bSignIn, etPassword,
          tilPassword, tvLogin);
    }
    // The thrown NullPointerException carries the resource name of that first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
