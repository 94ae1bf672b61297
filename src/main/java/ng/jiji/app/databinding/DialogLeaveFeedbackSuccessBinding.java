/*
 * Binds the views of the dialog_leave_feedback_success layout to typed final fields: an
 * AppCompatImageView and two TextViews under a LinearLayout root. Both inflate overloads finish in
 * bind. bind resolves each id in order and either builds the object with all three views or throws
 * for the first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogLeaveFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView butCancel;

  @NonNull
  public final TextView butOk;

  @NonNull
  public final TextView text;

  private DialogLeaveFeedbackSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView butCancel, @NonNull TextView butOk, @NonNull TextView text) {
    this.rootView = rootView;
    this.butCancel = butCancel;
    this.butOk = butOk;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if given, only shapes the root's layout parameters.
    // attachToParent true needs parent non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_leave_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveFeedbackSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.but_cancel;
      // A view with id but_cancel that is not an AppCompatImageView fails here with
      // ClassCastException, since the generic lookup is cast to the declared type.
      AppCompatImageView butCancel = ViewBindings.findChildViewById(rootView, id);
      if (butCancel == null) {
        break missingId;
      }

      id = R.id.but_ok;
      TextView butOk = ViewBindings.findChildViewById(rootView, id);
      if (butOk == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogLeaveFeedbackSuccessBinding((LinearLayout) rootView, butCancel, butOk,
          text);
    }
    // If only text is missing, both earlier lookups pass and id is R.id.text when the block exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
