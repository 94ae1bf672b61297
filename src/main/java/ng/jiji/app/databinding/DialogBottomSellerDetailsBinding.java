/*
 * Binds the dialog_bottom_seller_details layout: four action buttons, an avatar, a close image,
 * four TextViews, a vWebSite view, and the root itself exposed again as vDialogBody. inflate
 * creates the tree and delegates to bind. bind resolves eleven children by ID in alphabetical
 * order and treats the root as vDialogBody without searching. If any child is missing it throws a
 * NullPointerException naming the first missing ID, so a constructed binding always has every
 * field non-null.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class DialogBottomSellerDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCall;

  @NonNull
  public final MaterialButton bFollow;

  @NonNull
  public final MaterialButton bShare;

  @NonNull
  public final MaterialButton bWhatsapp;

  /**
   * AvatarImageView is a project view class. If the view with ID ivAvatar is of another class,
   * bind fails with ClassCastException at the assignment rather than with the missing-view error.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWebSite;

  /**
   * The same object as the root returned by getRoot, so changes made through vDialogBody apply to
   * the whole dialog view.
   */
  @NonNull
  public final LinearLayout vDialogBody;

  /**
   * Held as a plain View, so class-specific methods need a cast by the caller.
   */
  @NonNull
  public final View vWebSite;

  private DialogBottomSellerDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bCall, @NonNull MaterialButton bFollow,
      @NonNull MaterialButton bShare, @NonNull MaterialButton bWhatsapp,
      @NonNull AvatarImageView ivAvatar, @NonNull AppCompatImageView ivClose,
      @NonNull TextView tvDescription, @NonNull TextView tvDetails, @NonNull TextView tvName,
      @NonNull TextView tvWebSite, @NonNull LinearLayout vDialogBody, @NonNull View vWebSite) {
    this.rootView = rootView;
    this.bCall = bCall;
    this.bFollow = bFollow;
    this.bShare = bShare;
    this.bWhatsapp = bWhatsapp;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
    this.tvDetails = tvDetails;
    this.tvName = tvName;
    this.tvWebSite = tvWebSite;
    this.vDialogBody = vDialogBody;
    this.vWebSite = vWebSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSellerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false. The two-argument and three-argument forms agree only
    // while the flag is false, because addView would run on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSellerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the explicit addView below adds the root as the parent's
    // last child when requested.
    View root = inflater.inflate(R.layout.dialog_bottom_seller_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSellerDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID of the lookup in progress. After a break it names the first view that
    // was missing; for example, a layout without tvDetails stops after tvDescription with id =
    // R.id.tvDetails.
    missingId: {
      id = R.id.bCall;
      MaterialButton bCall = ViewBindings.findChildViewById(rootView, id);
      if (bCall == null) {
        break missingId;
      }

      id = R.id.bFollow;
      MaterialButton bFollow = ViewBindings.findChildViewById(rootView, id);
      if (bFollow == null) {
        break missingId;
      }

      id = R.id.bShare;
      MaterialButton bShare = ViewBindings.findChildViewById(rootView, id);
      if (bShare == null) {
        break missingId;
      }

      id = R.id.bWhatsapp;
      MaterialButton bWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsapp == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvWebSite;
      TextView tvWebSite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSite == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root itself is this view. Only the cast can
      // fail, with ClassCastException, if the root is not a LinearLayout.
      LinearLayout vDialogBody = (LinearLayout) rootView;

      // vWebSite is looked up after vDialogBody is taken from the root, so it is the last check.
      // Its absence is reported only when all ten earlier lookups succeeded.
      id = R.id.vWebSite;
      View vWebSite = ViewBindings.findChildViewById(rootView, id);
      if (vWebSite == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as vDialogBody, so both fields refer to
      // one view.
      return new DialogBottomSellerDetailsBinding((LinearLayout) rootView, bCall, bFollow, bShare,
          bWhatsapp, ivAvatar, ivClose, tvDescription, tvDetails, tvName, tvWebSite, vDialogBody,
          vWebSite);
    }
    // getResourceName converts the integer ID stored in id into its package:id/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
