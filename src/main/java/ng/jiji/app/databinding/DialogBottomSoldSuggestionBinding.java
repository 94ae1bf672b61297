/*
 * Binds the dialog_bottom_sold_suggestion layout: the bCancel and bCloseAd buttons and an ivClose
 * image under a LinearLayout root. inflate builds the view tree and passes it to bind. bind looks
 * up the three children by ID and creates the binding only if all exist, so its final fields can
 * be used without null checks. A missing child raises a NullPointerException that names its ID.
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

public final class DialogBottomSoldSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCancel;

  @NonNull
  public final MaterialButton bCloseAd;

  @NonNull
  public final AppCompatImageView ivClose;

  private DialogBottomSoldSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bCancel, @NonNull MaterialButton bCloseAd,
      @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bCloseAd = bCloseAd;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSoldSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the view must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSoldSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The explicit addView below is the only place
    // the root joins the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sold_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSoldSuggestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks follow the order bCancel, bCloseAd, ivClose and stop at the first null. If bCloseAd
    // and ivClose are both missing, only bCloseAd is reported.
    missingId: {
      id = R.id.bCancel;
      MaterialButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bCloseAd;
      MaterialButton bCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (bCloseAd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The constructor is private, so bind is the only path to an instance and every instance has
      // passed all three checks.
      return new DialogBottomSoldSuggestionBinding((LinearLayout) rootView, bCancel, bCloseAd,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
