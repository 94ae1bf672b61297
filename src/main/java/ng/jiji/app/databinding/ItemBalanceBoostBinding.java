/*
 * Gives typed access to the views of the item_balance_boost layout, whose root is a
 * MaterialCardView holding an upgrade button, two images and five text views. An instance comes
 * from inflate, which builds the tree and calls bind, or from bind on an existing tree. bind
 * checks the eight children in a fixed order and throws on the first one absent, so a returned
 * binding has every field set. The fields are public and final, so callers can change the views
 * but cannot replace them.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemBalanceBoostBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as MaterialCardView so callers can use card methods
   * without casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton bUpgrade;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final AppCompatImageView ivPackage;

  @NonNull
  public final TextView tvBoosters;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTitle;

  private ItemBalanceBoostBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton bUpgrade, @NonNull ImageView ivCategory,
      @NonNull AppCompatImageView ivPackage, @NonNull TextView tvBoosters,
      @NonNull TextView tvCategory, @NonNull TextView tvPeriod, @NonNull TextView tvRemaining,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bUpgrade = bUpgrade;
    this.ivCategory = ivCategory;
    this.ivPackage = ivPackage;
    this.tvBoosters = tvBoosters;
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
  public static ItemBalanceBoostBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into no parent without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so a given parent only supplies layout params and
    // the returned view is the card itself. Attaching is a separate addView step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_balance_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceBoostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bUpgrade;
      MaterialButton bUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (bUpgrade == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      // ivCategory is typed as a plain ImageView here, so any ImageView subclass with this id
      // passes the lookup's cast.
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivPackage;
      AppCompatImageView ivPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivPackage == null) {
        break missingId;
      }

      id = R.id.tvBoosters;
      TextView tvBoosters = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosters == null) {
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

      // The MaterialCardView cast runs only after all eight children are found. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-view message.
      return new ItemBalanceBoostBinding((MaterialCardView) rootView, bUpgrade, ivCategory,
          ivPackage, tvBoosters, tvCategory, tvPeriod, tvRemaining, tvTitle);
    }
    // getResourceName maps the kept id to a name such as package:id/tvTitle, which is what the
    // exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
