/*
 * Binds the item_balance_top layout: a MaterialCardView root with an upgrade button, two
 * AppCompatImageView icons and four text views. inflate creates the tree and calls bind. bind
 * resolves the seven children in a fixed order and throws NullPointerException naming the first
 * absent one, so a returned instance has every field set. getRoot hands back the card for the
 * caller to place in a container.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemBalanceTopBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton bUpgrade;

  @NonNull
  public final AppCompatImageView ivCategory;

  @NonNull
  public final AppCompatImageView ivPackage;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTitle;

  private ItemBalanceTopBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton bUpgrade, @NonNull AppCompatImageView ivCategory,
      @NonNull AppCompatImageView ivPackage, @NonNull TextView tvCategory,
      @NonNull TextView tvPeriod, @NonNull TextView tvRemaining, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bUpgrade = bUpgrade;
    this.ivCategory = ivCategory;
    this.ivPackage = ivPackage;
    this.tvCategory = tvCategory;
    this.tvPeriod = tvPeriod;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the card, and bind
    // cannot use the parent. So attaching is done by the addView step, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_balance_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceTopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bUpgrade;
      MaterialButton bUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (bUpgrade == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      // Declared as AppCompatImageView, so the view with this id must be one; otherwise the
      // lookup's cast throws ClassCastException.
      AppCompatImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivPackage;
      AppCompatImageView ivPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivPackage == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point; the card cast is the one step left that
      // can still fail.
      return new ItemBalanceTopBinding((MaterialCardView) rootView, bUpgrade, ivCategory, ivPackage,
          tvCategory, tvPeriod, tvRemaining, tvTitle);
    }
    // For example, with only tvPeriod missing, the first four checks pass and id is left at
    // R.id.tvPeriod. The message then ends with its resource name, package:id/tvPeriod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
