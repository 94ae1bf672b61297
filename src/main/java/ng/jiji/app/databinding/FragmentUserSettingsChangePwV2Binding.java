/*
 * Binds the fragment_user_settings_change_pw_v2 layout to typed references: seven children found
 * by id under a ScrollView root, plus the root itself. inflate builds the tree detached and hands
 * it to bind, which is also the entry point for a root the caller already has. bind checks the ids
 * in a fixed order and throws NullPointerException naming the first missing one. After those
 * checks pass, it casts the root to ScrollView twice: once for the private root and once for the
 * public scrollView field, so both refer to the same object.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.fields.inputs.PasswordInputView;

public final class FragmentUserSettingsChangePwV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button changePassword;

  @NonNull
  public final PasswordInputView currentPassword;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView icPasswordChanged;

  @NonNull
  public final PasswordInputView newPassword;

  @NonNull
  public final PasswordInputView newPasswordRetype;

  @NonNull
  public final ScrollView scrollView;

  private FragmentUserSettingsChangePwV2Binding(@NonNull ScrollView rootView,
      @NonNull Button changePassword, @NonNull PasswordInputView currentPassword,
      @NonNull TextView details, @NonNull TextView forgotPassword,
      @NonNull ImageView icPasswordChanged, @NonNull PasswordInputView newPassword,
      @NonNull PasswordInputView newPasswordRetype, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.currentPassword = currentPassword;
    this.details = details;
    this.forgotPassword = forgotPassword;
    this.icPasswordChanged = icPasswordChanged;
    this.newPassword = newPassword;
    this.newPasswordRetype = newPasswordRetype;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsChangePwV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not applied against a container and
    // it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsChangePwV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. Attachment is done with
    // addView when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_settings_change_pw_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsChangePwV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // When a lookup fails, the break leaves id set to its constant. For example, with
    // current_password present but details absent, the thrown message names details.
    missingId: {
      id = R.id.change_password;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      PasswordInputView currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.ic_password_changed;
      ImageView icPasswordChanged = ViewBindings.findChildViewById(rootView, id);
      if (icPasswordChanged == null) {
        break missingId;
      }

      // R.id.new_password is the same constant other layouts use for that id name. The lookup is
      // confined to this rootView, so it resolves to this layout's view.
      id = R.id.new_password;
      PasswordInputView newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_retype;
      PasswordInputView newPasswordRetype = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRetype == null) {
        break missingId;
      }

      // This cast comes after all lookups. A non-ScrollView root throws ClassCastException here
      // instead of the missing-view exception.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentUserSettingsChangePwV2Binding((ScrollView) rootView, changePassword,
          currentPassword, details, forgotPassword, icPasswordChanged, newPassword,
          newPasswordRetype, scrollView);
    }
    // The numeric id left from the failed lookup is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
