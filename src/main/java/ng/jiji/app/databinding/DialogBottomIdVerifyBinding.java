/*
 * Inflates R.layout.dialog_bottom_id_verify and binds its LinearLayout root to six children: two
 * MaterialButtons, an AppCompatImageView, an ImageView and two TextViews. The inflate overloads
 * create the tree, bind checks that each child exists and has the declared type, and only then
 * does the private constructor store them. Every field is final, so an instance never changes
 * which views it refers to.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogBottomIdVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAction;

  @NonNull
  public final MaterialButton bSecondaryAction;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomIdVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bAction, @NonNull MaterialButton bSecondaryAction,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvDetails,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.bSecondaryAction = bSecondaryAction;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomIdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // The view comes back unattached; the caller must add getRoot to a container before it can be
    // seen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching, when requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_id_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomIdVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in the order the fields are declared; the first null breaks to the shared
    // error path with id left at that lookup, so with bAction present and bSecondaryAction absent
    // the message names bSecondaryAction.
    missingId: {
      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.bSecondaryAction;
      MaterialButton bSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (bSecondaryAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The instance is built only after all six views were found; a root that is not a
      // LinearLayout fails the cast here.
      return new DialogBottomIdVerifyBinding((LinearLayout) rootView, bAction, bSecondaryAction,
          ivClose, ivIcon, tvDetails, tvTitle);
    }
    // getResourceName turns the leftover id into a readable name, so the failure shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
