/*
 * Binds the layout item_post_ad_premium_service: a LinearLayout root with two LinearLayouts, six
 * TextViews and a MaterialCardView, each kept in a public final field. bind resolves all nine
 * children in field order and either returns a complete binding or throws for the first missing
 * one, so no field is ever null. The same bind is reused by ItemPostAdPremiumServicesBinding for
 * each of its four included service views, so this layout's ids must also hold inside that parent
 * layout.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemPostAdPremiumServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llDurations;

  @NonNull
  public final TextView tvAdvantage;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialCardView vCardView;

  /**
   * The constructor is private; instances come only from bind, which has already checked every
   * argument for null.
   */
  private ItemPostAdPremiumServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDetails, @NonNull LinearLayout llDurations,
      @NonNull TextView tvAdvantage, @NonNull TextView tvCurrency, @NonNull TextView tvFree,
      @NonNull TextView tvPrice, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull MaterialCardView vCardView) {
    this.rootView = rootView;
    this.llDetails = llDetails;
    this.llDurations = llDurations;
    this.tvAdvantage = tvAdvantage;
    this.tvCurrency = tvCurrency;
    this.tvFree = tvFree;
    this.tvPrice = tvPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vCardView = vCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdPremiumServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so nothing is added to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdPremiumServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout parameters suited to that container, while
    // attachment stays under this method's control.
    View root = inflater.inflate(R.layout.item_post_ad_premium_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdPremiumServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Nine lookups share one id variable. If, say, the first eight succeed and vCardView is
    // missing, the break leaves id equal to R.id.vCardView and that name is reported.
    missingId: {
      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.llDurations;
      LinearLayout llDurations = ViewBindings.findChildViewById(rootView, id);
      if (llDurations == null) {
        break missingId;
      }

      id = R.id.tvAdvantage;
      TextView tvAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvantage == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCardView;
      MaterialCardView vCardView = ViewBindings.findChildViewById(rootView, id);
      if (vCardView == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned non-null views; the cast also requires
      // the root itself to be a LinearLayout.
      return new ItemPostAdPremiumServiceBinding((LinearLayout) rootView, llDetails, llDurations,
          tvAdvantage, tvCurrency, tvFree, tvPrice, tvSubtitle, tvTitle, vCardView);
    }
    // Only the first missing id is reported, and later children are never searched, so several
    // layout gaps surface one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
