/*
 * Wraps the fragment_user_forgot_password_v2 layout, a ScrollView root, in a binding with eleven
 * typed child references. Several of these are the app's own input view classes: EmailInputView,
 * PasswordInputView and TextInputView. Callers either inflate through this class or pass an
 * existing root to bind; both ways end in bind's in-order lookup. The first child it cannot find
 * aborts with NullPointerException naming that id, so a partly bound instance never exists. The
 * two PasswordInputView fields come from distinct ids and hold separate views.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.TextInputView;

public final class FragmentUserForgotPasswordV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountsLayout;

  @NonNull
  public final TextView details;

  @NonNull
  public final EmailInputView email;

  @NonNull
  public final LinearLayout emailInputLayout;

  @NonNull
  public final PasswordInputView newPassword;

  @NonNull
  public final PasswordInputView newPasswordRetype;

  @NonNull
  public final LinearLayout passwordInputLayout;

  @NonNull
  public final Button restore;

  @NonNull
  public final Button sendSms;

  @NonNull
  public final TextInputView smsCode;

  @NonNull
  public final LinearLayout smsInputLayout;

  /**
   * Only bind constructs instances, and only after every lookup succeeded, so none of these fields
   * can be null.
   */
  private FragmentUserForgotPasswordV2Binding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountsLayout, @NonNull TextView details,
      @NonNull EmailInputView email, @NonNull LinearLayout emailInputLayout,
      @NonNull PasswordInputView newPassword, @NonNull PasswordInputView newPasswordRetype,
      @NonNull LinearLayout passwordInputLayout, @NonNull Button restore, @NonNull Button sendSms,
      @NonNull TextInputView smsCode, @NonNull LinearLayout smsInputLayout) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.details = details;
    this.email = email;
    this.emailInputLayout = emailInputLayout;
    this.newPassword = newPassword;
    this.newPasswordRetype = newPasswordRetype;
    this.passwordInputLayout = passwordInputLayout;
    this.restore = restore;
    this.sendSms = sendSms;
    this.smsCode = smsCode;
    this.smsInputLayout = smsInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserForgotPasswordV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserForgotPasswordV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself. attachToParent is honoured
    // afterwards with addView, which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fragment_user_forgot_password_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserForgotPasswordV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each failed check breaks out of this block, leaving id set to the constant just tried. For
    // example, if new_password resolves but new_password_retype does not, the exception reports
    // new_password_retype.
    missingId: {
      id = R.id.accounts_layout;
      LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.email;
      EmailInputView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      LinearLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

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

      id = R.id.password_input_layout;
      LinearLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.send_sms;
      Button sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.sms_code;
      TextInputView smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.sms_input_layout;
      LinearLayout smsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsInputLayout == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all eleven children
      // were found.
      return new FragmentUserForgotPasswordV2Binding((ScrollView) rootView, accountsLayout,
          details, email, emailInputLayout, newPassword, newPasswordRetype, passwordInputLayout,
          restore, sendSms, smsCode, smsInputLayout);
    }
    // Converts the leftover numeric id into a resource name so the exception text names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
