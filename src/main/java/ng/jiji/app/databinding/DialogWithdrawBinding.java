/*
 * Binds the dialog_withdraw layout to three typed views: a description text, a "not now" text and
 * a LoadingButton. The inflate overloads create the tree and pass it to bind, while bind alone
 * serves a tree that already exists. Either way, an instance exists only when all three views were
 * found beneath a LinearLayout root.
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

import ng.jiji.app.R;
import ng.jiji.app.views.buttons.LoadingButton;

public final class DialogWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notNowBtn;

  /**
   * Typed as the app's LoadingButton, so the view with ok_btn must be that class in the layout, or
   * the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LoadingButton okBtn;

  @NonNull
  public final TextView withdrawDialogDescription;

  private DialogWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView notNowBtn,
      @NonNull LoadingButton okBtn, @NonNull TextView withdrawDialogDescription) {
    this.rootView = rootView;
    this.notNowBtn = notNowBtn;
    this.okBtn = okBtn;
    this.withdrawDialogDescription = withdrawDialogDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout parameters without attaching it. The
    // addView below attaches only when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order not_now_btn, ok_btn, withdraw_dialog_description. The first
    // null one ends the block with id still holding its ID, so only one missing view is ever
    // reported.
    missingId: {
      id = R.id.not_now_btn;
      TextView notNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      LoadingButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.withdraw_dialog_description;
      TextView withdrawDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (withdrawDialogDescription == null) {
        break missingId;
      }

      return new DialogWithdrawBinding((LinearLayout) rootView, notNowBtn, okBtn,
          withdrawDialogDescription);
    }
    // Resolves the ID to its resource name for the message; the exception type is
    // NullPointerException, although no reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
