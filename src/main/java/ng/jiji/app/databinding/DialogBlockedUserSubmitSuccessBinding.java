/*
 * Gives typed access to the views of the dialog_blocked_user_submit_success layout. inflate builds
 * the tree and hands its root to bind, which looks up the cancel image, the ok text and the
 * message text by id and stores them in final fields. bind can also wrap a root inflated
 * elsewhere, as long as that root is a LinearLayout holding all three ids.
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

public final class DialogBlockedUserSubmitSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView butCancel;

  @NonNull
  public final TextView butOk;

  @NonNull
  public final TextView text;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * present.
   */
  private DialogBlockedUserSubmitSuccessBinding(@NonNull LinearLayout rootView,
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
  public static DialogBlockedUserSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockedUserSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so root is the layout's own
    // LinearLayout rather than the parent, while the parent still supplies layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_blocked_user_submit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockedUserSubmitSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.but_cancel;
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

      return new DialogBlockedUserSubmitSuccessBinding((LinearLayout) rootView, butCancel, butOk,
          text);
    }
    // id still holds the lookup that failed, so if but_ok is absent the message names but_ok, not
    // but_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
