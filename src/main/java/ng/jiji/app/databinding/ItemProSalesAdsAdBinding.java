/*
 * Binds the layout item_pro_sales_ads_ad: a LinearLayout root with two AppCompatImageViews, an
 * inner LinearLayout, a SwitchCompat and four TextViews. Callers get an instance through inflate
 * or bind; inflate builds the view tree and passes its root to bind, which resolves the eight
 * children in field order. The fields are final, so each binding keeps the same view references
 * for its lifetime.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemProSalesAdsAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Distinct from the root: rootView is the outer LinearLayout returned by getRoot, while
   * llBackground is a child found by id.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final SwitchCompat sPromoted;

  @NonNull
  public final TextView tvClicksWeekly;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTitle;

  private ItemProSalesAdsAdBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivImage,
      @NonNull LinearLayout llBackground, @NonNull SwitchCompat sPromoted,
      @NonNull TextView tvClicksWeekly, @NonNull TextView tvPrice, @NonNull TextView tvRate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.llBackground = llBackground;
    this.sPromoted = sPromoted;
    this.tvClicksWeekly = tvClicksWeekly;
    this.tvPrice = tvPrice;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesAdsAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesAdsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is applied below rather than in this call, so the result is always the inflated
    // root itself, not the parent.
    View root = inflater.inflate(R.layout.item_pro_sales_ads_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesAdsAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each found view is kept in a local, and the block breaks on the first null. With sPromoted
    // missing, for instance, id ends as R.id.sPromoted and tvClicksWeekly onward are never
    // searched.
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.sPromoted;
      SwitchCompat sPromoted = ViewBindings.findChildViewById(rootView, id);
      if (sPromoted == null) {
        break missingId;
      }

      id = R.id.tvClicksWeekly;
      TextView tvClicksWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvClicksWeekly == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight children exist at this point; the root must still be a LinearLayout for the cast
      // to pass.
      return new ItemProSalesAdsAdBinding((LinearLayout) rootView, ivArrow, ivImage, llBackground,
          sPromoted, tvClicksWeekly, tvPrice, tvRate, tvTitle);
    }
    // The exception is a NullPointerException carrying the resource name, so the failure points at
    // the layout id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
