/*
 * Binds the dialog_get_one_listing layout: the bGetOneListing Material button, two children held
 * only as plain Views, and a message TextView under a LinearLayout root. The inflate overloads
 * feed bind. bind confirms that all four IDs resolve before constructing the binding, and
 * otherwise throws naming the first missing ID.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogGetOneListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bGetOneListing;

  /**
   * Typed as View, so the binding does not require any particular widget class for
   * bSaveAndPostLater. Callers needing button or text methods must cast it themselves.
   */
  @NonNull
  public final View bSaveAndPostLater;

  /**
   * Also a plain View; any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View ivClose;

  @NonNull
  public final TextView tvMessage;

  private DialogGetOneListingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bGetOneListing, @NonNull View bSaveAndPostLater,
      @NonNull View ivClose, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bGetOneListing = bGetOneListing;
    this.bSaveAndPostLater = bSaveAndPostLater;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetOneListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetOneListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. Attaching happens only
    // through addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_get_one_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetOneListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so after a break it holds the first ID that returned null.
    // For example, a missing tvMessage breaks with id = R.id.tvMessage after the other three were
    // found.
    missingId: {
      id = R.id.bGetOneListing;
      MaterialButton bGetOneListing = ViewBindings.findChildViewById(rootView, id);
      if (bGetOneListing == null) {
        break missingId;
      }

      id = R.id.bSaveAndPostLater;
      View bSaveAndPostLater = ViewBindings.findChildViewById(rootView, id);
      if (bSaveAndPostLater == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Every argument is non-null at this point; the root cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new DialogGetOneListingBinding((LinearLayout) rootView, bGetOneListing,
          bSaveAndPostLater, ivClose, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
