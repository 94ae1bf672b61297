/*
 * Holds typed references to the views of the sign-in dialog layout, so callers can reach its
 * buttons, input fields, text views and containers without repeated id lookups. The inflate
 * overloads create the layout from R.layout.sign_in_dialog and pass its root to bind. bind finds
 * each of the twenty required views beneath that root and hands them to the private constructor.
 * Instances come only from bind, so every public field is non-null once an instance exists. If any
 * view is absent, bind throws a NullPointerException naming the first missing id, and no instance
 * is produced.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;

public final class SignInDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as FrameLayout because bind casts the view it receives to
   * that type; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bByEmailOrPhone;

  @NonNull
  public final MaterialButton bEnglish;

  @NonNull
  public final MaterialButton bFacebook;

  @NonNull
  public final MaterialButton bForgotPassword;

  @NonNull
  public final MaterialButton bFrench;

  @NonNull
  public final MaterialButton bGoogle;

  @NonNull
  public final MaterialButton bHausa;

  @NonNull
  public final MaterialButton bLogIn;

  @NonNull
  public final MaterialButton bSwahili;

  @NonNull
  public final MaterialButton bTruecaller;

  @NonNull
  public final MaterialCardView cvSignUpOrLogIn;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final View dimBg;

  @NonNull
  public final EmailInputView email;

  @NonNull
  public final LinearLayout llLanguages;

  @NonNull
  public final PasswordInputView password;

  @NonNull
  public final LinearLayout signInForm;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvSignUpOrLogIn;

  @NonNull
  public final TextView tvSignUpOrLogInDescription;

  private SignInDialogBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bByEmailOrPhone,
      @NonNull MaterialButton bEnglish, @NonNull MaterialButton bFacebook,
      @NonNull MaterialButton bForgotPassword, @NonNull MaterialButton bFrench,
      @NonNull MaterialButton bGoogle, @NonNull MaterialButton bHausa, @NonNull MaterialButton bLogIn,
      @NonNull MaterialButton bSwahili, @NonNull MaterialButton bTruecaller,
      @NonNull MaterialCardView cvSignUpOrLogIn, @NonNull LinearLayout dialogLayout,
      @NonNull View dimBg, @NonNull EmailInputView email, @NonNull LinearLayout llLanguages,
      @NonNull PasswordInputView password, @NonNull LinearLayout signInForm,
      @NonNull TextView tvRules, @NonNull TextView tvSignUpOrLogIn,
      @NonNull TextView tvSignUpOrLogInDescription) {
    this.rootView = rootView;
    this.bByEmailOrPhone = bByEmailOrPhone;
    this.bEnglish = bEnglish;
    this.bFacebook = bFacebook;
    this.bForgotPassword = bForgotPassword;
    this.bFrench = bFrench;
    this.bGoogle = bGoogle;
    this.bHausa = bHausa;
    this.bLogIn = bLogIn;
    this.bSwahili = bSwahili;
    this.bTruecaller = bTruecaller;
    this.cvSignUpOrLogIn = cvSignUpOrLogIn;
    this.dialogLayout = dialogLayout;
    this.dimBg = dimBg;
    this.email = email;
    this.llLanguages = llLanguages;
    this.password = password;
    this.signInForm = signInForm;
    this.tvRules = tvRules;
    this.tvSignUpOrLogIn = tvSignUpOrLogIn;
    this.tvSignUpOrLogInDescription = tvSignUpOrLogInDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached and the caller
   * must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent, when given, only supplies layout
    // parameters. Attaching is done in the next step so that bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.sign_in_dialog, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order with ViewBindings.findChildViewById, which
   * searches beneath rootView, and builds the binding only if all twenty are found. rootView must
   * be a FrameLayout, since it is cast before construction.
   */
  @NonNull
  public static SignInDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves the block with id still holding the view that failed, skipping the return.
    // For example, if bByEmailOrPhone is found but bEnglish is absent, id equals R.id.bEnglish and
    // the exception below names that entry. Later lookups are not tried, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.bByEmailOrPhone;
      MaterialButton bByEmailOrPhone = ViewBindings.findChildViewById(rootView, id);
      if (bByEmailOrPhone == null) {
        break missingId;
      }

      id = R.id.bEnglish;
      MaterialButton bEnglish = ViewBindings.findChildViewById(rootView, id);
      if (bEnglish == null) {
        break missingId;
      }

      id = R.id.bFacebook;
      MaterialButton bFacebook = ViewBindings.findChildViewById(rootView, id);
      if (bFacebook == null) {
        break missingId;
      }

      id = R.id.bForgotPassword;
      MaterialButton bForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (bForgotPassword == null) {
        break missingId;
      }

      id = R.id.bFrench;
      MaterialButton bFrench = ViewBindings.findChildViewById(rootView, id);
      if (bFrench == null) {
        break missingId;
      }

      id = R.id.bGoogle;
      MaterialButton bGoogle = ViewBindings.findChildViewById(rootView, id);
      if (bGoogle == null) {
        break missingId;
      }

      id = R.id.bHausa;
      MaterialButton bHausa = ViewBindings.findChildViewById(rootView, id);
      if (bHausa == null) {
        break missingId;
      }

      id = R.id.bLogIn;
      MaterialButton bLogIn = ViewBindings.findChildViewById(rootView, id);
      if (bLogIn == null) {
        break missingId;
      }

      id = R.id.bSwahili;
      MaterialButton bSwahili = ViewBindings.findChildViewById(rootView, id);
      if (bSwahili == null) {
        break missingId;
      }

      id = R.id.bTruecaller;
      MaterialButton bTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (bTruecaller == null) {
        break missingId;
      }

      id = R.id.cvSignUpOrLogIn;
      MaterialCardView cvSignUpOrLogIn = ViewBindings.findChildViewById(rootView, id);
      if (cvSignUpOrLogIn == null) {
        break missingId;
      }

      id = R.id.dialog_layout;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.dim_bg;
      View dimBg = ViewBindings.findChildViewById(rootView, id);
      if (dimBg == null) {
        break missingId;
      }

      id = R.id.email;
      EmailInputView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.llLanguages;
      LinearLayout llLanguages = ViewBindings.findChildViewById(rootView, id);
      if (llLanguages == null) {
        break missingId;
      }

      id = R.id.password;
      PasswordInputView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.sign_in_form;
      LinearLayout signInForm = ViewBindings.findChildViewById(rootView, id);
      if (signInForm == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvSignUpOrLogIn;
      TextView tvSignUpOrLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpOrLogIn == null) {
        break missingId;
      }

      id = R.id.tvSignUpOrLogInDescription;
      TextView tvSignUpOrLogInDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpOrLogInDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a FrameLayout, even
      // if every child view was found.
      return new SignInDialogBinding((FrameLayout) rootView, bByEmailOrPhone, bEnglish, bFacebook,
          bForgotPassword, bFrench, bGoogle, bHausa, bLogIn, bSwahili, bTruecaller, cvSignUpOrLogIn,
          dialogLayout, dimBg, email, llLanguages, password, signInForm, tvRules, tvSignUpOrLogIn,
          tvSignUpOrLogInDescription);
    }
    // Turns the numeric id into its full resource name so the exception message reads as a layout
    // entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
