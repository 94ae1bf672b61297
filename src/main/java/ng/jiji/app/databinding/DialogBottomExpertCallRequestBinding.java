/*
 * Binds the views of the dialog_bottom_expert_call_request layout to typed final fields: an
 * AppCompatImageView and two MaterialButtons under a LinearLayout root. Both inflate overloads end
 * in bind. bind looks up every child by id and either calls the private constructor with all of
 * them or throws, so no instance is ever built with a null field.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogBottomExpertCallRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final MaterialButton mbChatWithSupport;

  @NonNull
  public final MaterialButton mbNeedCall;

  private DialogBottomExpertCallRequestBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull MaterialButton mbChatWithSupport,
      @NonNull MaterialButton mbNeedCall) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mbChatWithSupport = mbChatWithSupport;
    this.mbNeedCall = mbNeedCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomExpertCallRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomExpertCallRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters, and any attaching
    // is done by the explicit addView below. Calling with attachToParent true and a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_bottom_expert_call_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomExpertCallRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbChatWithSupport;
      MaterialButton mbChatWithSupport = ViewBindings.findChildViewById(rootView, id);
      if (mbChatWithSupport == null) {
        break missingId;
      }

      id = R.id.mbNeedCall;
      MaterialButton mbNeedCall = ViewBindings.findChildViewById(rootView, id);
      if (mbNeedCall == null) {
        break missingId;
      }

      return new DialogBottomExpertCallRequestBinding((LinearLayout) rootView, ivClose,
          mbChatWithSupport, mbNeedCall);
    }
    // id still holds the id that was being looked up when the block was left. If both buttons are
    // absent, for example, the lookup order stops at mbChatWithSupport, so only its resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
