/*
 * Binds item_seller_info: a LinearLayout root with sixteen required children. These are three
 * MaterialButtons, an AppCompatImageView, an AvatarImageView, eight TextViews and three plain
 * Views. inflate passes the inflated root to bind. bind searches for each child in a fixed order
 * and throws on the first one not found, and only when all sixteen exist does it call the private
 * constructor. Every public field is therefore non-null on an instance, and none is ever
 * reassigned.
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

public final class ItemSellerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCall;

  @NonNull
  public final MaterialButton bLeaveFeedback;

  @NonNull
  public final MaterialButton bWhatsapp;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * Typed as AvatarImageView, so the lookup in bind returns that type directly and needs no cast
   * at the call site.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFeedbackStats;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVerifiedId;

  @NonNull
  public final TextView tvViewFeedback;

  @NonNull
  public final TextView tvWebSite;

  /**
   * This and the two fields after it are typed as View, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View vDescription;

  @NonNull
  public final View vFeedback;

  @NonNull
  public final View vWebSite;

  /**
   * The parameter order must match the argument order in bind, since several parameters share a
   * type. Swapping two TextView arguments there would still compile but bind the wrong views to
   * the fields.
   */
  private ItemSellerInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bCall,
      @NonNull MaterialButton bLeaveFeedback, @NonNull MaterialButton bWhatsapp,
      @NonNull AppCompatImageView ivArrow, @NonNull AvatarImageView ivAvatar,
      @NonNull TextView tvDescription, @NonNull TextView tvDetails, @NonNull TextView tvFeedback,
      @NonNull TextView tvFeedbackStats, @NonNull TextView tvName, @NonNull TextView tvVerifiedId,
      @NonNull TextView tvViewFeedback, @NonNull TextView tvWebSite, @NonNull View vDescription,
      @NonNull View vFeedback, @NonNull View vWebSite) {
    this.rootView = rootView;
    this.bCall = bCall;
    this.bLeaveFeedback = bLeaveFeedback;
    this.bWhatsapp = bWhatsapp;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvDescription = tvDescription;
    this.tvDetails = tvDetails;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackStats = tvFeedbackStats;
    this.tvName = tvName;
    this.tvVerifiedId = tvVerifiedId;
    this.tvViewFeedback = tvViewFeedback;
    this.tvWebSite = tvWebSite;
    this.vDescription = vDescription;
    this.vFeedback = vFeedback;
    this.vWebSite = vWebSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind was given, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemSellerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.item_seller_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The sixteen lookups run in this fixed order, and id is overwritten before each search. For
    // example, if tvFeedback and vWebSite are both missing, the first seven lookups succeed and
    // the eighth fails. id is then R.id.tvFeedback, which the exception names, and vWebSite is
    // never searched.
    missingId: {
      id = R.id.bCall;
      MaterialButton bCall = ViewBindings.findChildViewById(rootView, id);
      if (bCall == null) {
        break missingId;
      }

      id = R.id.bLeaveFeedback;
      MaterialButton bLeaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bLeaveFeedback == null) {
        break missingId;
      }

      id = R.id.bWhatsapp;
      MaterialButton bWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsapp == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The found view is returned as AvatarImageView, matching the field type.
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedbackStats;
      TextView tvFeedbackStats = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackStats == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVerifiedId;
      TextView tvVerifiedId = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedId == null) {
        break missingId;
      }

      id = R.id.tvViewFeedback;
      TextView tvViewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFeedback == null) {
        break missingId;
      }

      id = R.id.tvWebSite;
      TextView tvWebSite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSite == null) {
        break missingId;
      }

      id = R.id.vDescription;
      // This lookup and the two after it accept a view of any type, since their type is View.
      View vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vFeedback;
      View vFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vFeedback == null) {
        break missingId;
      }

      id = R.id.vWebSite;
      View vWebSite = ViewBindings.findChildViewById(rootView, id);
      if (vWebSite == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter order. The cast throws
      // ClassCastException if the root is not a LinearLayout, which is only checked after all
      // sixteen lookups succeed.
      return new ItemSellerInfoBinding((LinearLayout) rootView, bCall, bLeaveFeedback, bWhatsapp,
          ivArrow, ivAvatar, tvDescription, tvDetails, tvFeedback, tvFeedbackStats, tvName,
          tvVerifiedId, tvViewFeedback, tvWebSite, vDescription, vFeedback, vWebSite);
    }
    // Only the first missing id is reported. With several missing, adding this one and binding
    // again exposes the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
