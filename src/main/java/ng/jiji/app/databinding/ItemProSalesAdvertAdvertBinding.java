/*
 * Binds the layout item_pro_sales_advert_advert: a LinearLayout root with a MaterialCardView, an
 * ImageView, a SwitchCompat and five TextViews. inflate creates the tree and passes it to bind,
 * which resolves the eight children in field order. bind returns a binding only when all are
 * present and otherwise throws with the first missing resource name. The class shares the field
 * names sPromoted, tvClicksWeekly, tvPrice, tvRate and tvTitle with ItemProSalesAdsAdBinding, but
 * the two are unrelated types and each checks its own layout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemProSalesAdvertAdvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final SwitchCompat sPromoted;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvClicksWeekly;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTitle;

  private ItemProSalesAdvertAdvertBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull ImageView ivPhoto,
      @NonNull SwitchCompat sPromoted, @NonNull TextView tvAlert, @NonNull TextView tvClicksWeekly,
      @NonNull TextView tvPrice, @NonNull TextView tvRate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.ivPhoto = ivPhoto;
    this.sPromoted = sPromoted;
    this.tvAlert = tvAlert;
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
  public static ItemProSalesAdvertAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesAdvertAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false in this call so the method can return the inflated root and attach it
    // itself when asked. A null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.item_pro_sales_advert_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesAdvertAdvertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order decides the error: if both tvAlert and tvRate are missing, id stops at
    // R.id.tvAlert because it is searched first.
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.sPromoted;
      SwitchCompat sPromoted = ViewBindings.findChildViewById(rootView, id);
      if (sPromoted == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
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

      // Every argument is non-null here; the cast requires the root to be a LinearLayout.
      return new ItemProSalesAdvertAdvertBinding((LinearLayout) rootView, cvBackground, ivPhoto,
          sPromoted, tvAlert, tvClicksWeekly, tvPrice, tvRate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name from getResourceName is appended to a fixed prefix to form the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
