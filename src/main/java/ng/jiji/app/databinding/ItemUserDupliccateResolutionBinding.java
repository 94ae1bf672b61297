/*
 * Binds the item_user_dupliccate_resolution layout and gives typed access to nine child views
 * under a LinearLayout root: a card, arrow, avatar and icon images, two LinearLayouts and three
 * TextViews. inflate creates the tree and passes it to bind. bind resolves every child in a fixed
 * order and throws on the first id it cannot find, so a binding it returns always holds non-null
 * references. Code that already holds the view tree can call bind directly instead of inflating
 * again.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemUserDupliccateResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvResolution;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * Typed as the app's own AvatarImageView; the lookup result is assigned to this type, so a view
   * with this id of another class fails with a ClassCastException rather than yielding null.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llDecline;

  @NonNull
  public final TextView tvDeclineReason;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvText;

  private ItemUserDupliccateResolutionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvResolution, @NonNull AppCompatImageView ivArrow,
      @NonNull AvatarImageView ivAvatar, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llDecline,
      @NonNull TextView tvDeclineReason, @NonNull TextView tvDescription,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cvResolution = cvResolution;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.llBackground = llBackground;
    this.llDecline = llDecline;
    this.tvDeclineReason = tvDeclineReason;
    this.tvDescription = tvDescription;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDupliccateResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDupliccateResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; the parent only shapes
    // its layout params, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_dupliccate_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDupliccateResolutionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every search, so after a break it names the first missing view; for
    // example, if tvDeclineReason is absent, the six lookups before it succeed, id is
    // R.id.tvDeclineReason at the break, and tvDescription and tvText are never searched.
    missingId: {
      id = R.id.cvResolution;
      MaterialCardView cvResolution = ViewBindings.findChildViewById(rootView, id);
      if (cvResolution == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llDecline;
      LinearLayout llDecline = ViewBindings.findChildViewById(rootView, id);
      if (llDecline == null) {
        break missingId;
      }

      id = R.id.tvDeclineReason;
      TextView tvDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root must be a LinearLayout or the cast throws.
      return new ItemUserDupliccateResolutionBinding((LinearLayout) rootView, cvResolution, ivArrow,
          ivAvatar, ivIcon, llBackground, llDecline, tvDeclineReason, tvDescription, tvText);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
