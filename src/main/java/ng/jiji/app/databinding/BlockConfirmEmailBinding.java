/*
 * Wraps the `block_confirm_email` layout, whose root `CardView` is exposed as `confirmEmailBlock`
 * together with four child views found by id. `inflate` builds the layout and passes its root to
 * `bind`, and `bind` can also wrap a root that was inflated elsewhere. `bind` stops at the first
 * child it cannot find and throws a `NullPointerException` naming that child's resource id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.HtmlTextView;

/**
 * Every public field is non-null. `confirmEmailBlock` and `getRoot()` return the same `CardView`.
 */
public final class BlockConfirmEmailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView checkNow;

  @NonNull
  public final FrameLayout closeResend;

  @NonNull
  public final CardView confirmEmailBlock;

  @NonNull
  public final TextView resend;

  @NonNull
  public final HtmlTextView resendResult;

  /**
   * Private. It is called only from `bind`, after the four child lookups and the root cast have
   * succeeded.
   */
  private BlockConfirmEmailBinding(@NonNull CardView rootView, @NonNull TextView checkNow,
      @NonNull FrameLayout closeResend, @NonNull CardView confirmEmailBlock,
      @NonNull TextView resend, @NonNull HtmlTextView resendResult) {
    this.rootView = rootView;
    this.checkNow = checkNow;
    this.closeResend = closeResend;
    this.confirmEmailBlock = confirmEmailBlock;
    this.resend = resend;
    this.resendResult = resendResult;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand when `attachToParent` is true, in
    // which case `parent` must not be null.
    View root = inflater.inflate(R.layout.block_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockConfirmEmailBinding bind(@NonNull View rootView) {
    int id;
    // `id` always holds the id of the lookup that just ran. This lets a `break` report the exact
    // view that was missing.
    missingId: {
      id = R.id.check_now;
      TextView checkNow = ViewBindings.findChildViewById(rootView, id);
      if (checkNow == null) {
        break missingId;
      }

      id = R.id.close_resend;
      FrameLayout closeResend = ViewBindings.findChildViewById(rootView, id);
      if (closeResend == null) {
        break missingId;
      }

      // The block is the root, not a child view, so there is no id to look up. A root that is not
      // a `CardView` throws `ClassCastException` here, before the remaining lookups run.
      CardView confirmEmailBlock = (CardView) rootView;

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // `resendResult` must be the app's `HtmlTextView`. Because the lookup is generic, a plain
      // `TextView` with this id would fail on assignment rather than returning null.
      id = R.id.resend_result;
      HtmlTextView resendResult = ViewBindings.findChildViewById(rootView, id);
      if (resendResult == null) {
        break missingId;
      }

      return new BlockConfirmEmailBinding((CardView) rootView, checkNow, closeResend,
          confirmEmailBlock, resend, resendResult);
    }
    // Reached only through a `break`. It converts the failed id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
