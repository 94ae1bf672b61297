/*
 * Binds the item_pro_sales_filters layout, turning two cards, three image views, a RecyclerView
 * and two text views into typed public fields. Creation goes through inflate, which builds the
 * views and optionally adds them to a parent, and then bind, which resolves all eight ids before
 * constructing the instance. The binding only references the views; anything shown in
 * rvPerformance has to be set up by the caller on that field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemProSalesFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvOrder;

  @NonNull
  public final MaterialCardView cvPromotion;

  @NonNull
  public final ImageView ivOrderArrow;

  @NonNull
  public final ImageView ivOrderIcon;

  @NonNull
  public final ImageView ivPromotionArrow;

  /**
   * Found by id like the others; nothing in this class configures it, so it gets no adapter or
   * layout manager here.
   */
  @NonNull
  public final RecyclerView rvPerformance;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvPromotionTitle;

  /**
   * Private, so bind is the only way in and every field is known to be non-null once an instance
   * exists.
   */
  private ItemProSalesFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvOrder, @NonNull MaterialCardView cvPromotion,
      @NonNull ImageView ivOrderArrow, @NonNull ImageView ivOrderIcon,
      @NonNull ImageView ivPromotionArrow, @NonNull RecyclerView rvPerformance,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvPromotionTitle) {
    this.rootView = rootView;
    this.cvOrder = cvOrder;
    this.cvPromotion = cvPromotion;
    this.ivOrderArrow = ivOrderArrow;
    this.ivOrderIcon = ivOrderIcon;
    this.ivPromotionArrow = ivPromotionArrow;
    this.rvPerformance = rvPerformance;
    this.tvOrderTitle = tvOrderTitle;
    this.tvPromotionTitle = tvPromotionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is appended to parent's children by addView; with false it
   * stays detached and the caller owns adding it.
   */
  @NonNull
  public static ItemProSalesFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pro_sales_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups happen in field order, cvOrder first and tvPromotionTitle last, and the first missing
   * one ends the search; a layout missing only tvPromotionTitle still runs seven successful
   * lookups before failing on the eighth.
   */
  @NonNull
  public static ItemProSalesFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cvOrder;
      MaterialCardView cvOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvOrder == null) {
        break missingId;
      }

      id = R.id.cvPromotion;
      MaterialCardView cvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (cvPromotion == null) {
        break missingId;
      }

      id = R.id.ivOrderArrow;
      ImageView ivOrderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderArrow == null) {
        break missingId;
      }

      id = R.id.ivOrderIcon;
      ImageView ivOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIcon == null) {
        break missingId;
      }

      id = R.id.ivPromotionArrow;
      ImageView ivPromotionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionArrow == null) {
        break missingId;
      }

      id = R.id.rvPerformance;
      RecyclerView rvPerformance = ViewBindings.findChildViewById(rootView, id);
      if (rvPerformance == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvPromotionTitle;
      TextView tvPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionTitle == null) {
        break missingId;
      }

      return new ItemProSalesFiltersBinding((LinearLayout) rootView, cvOrder, cvPromotion,
          ivOrderArrow, ivOrderIcon, ivPromotionArrow, rvPerformance, tvOrderTitle,
          tvPromotionTitle);
    }
    // Throws rather than returning null, so a layout that no longer matches these ids fails at
    // bind time instead of later at the first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
