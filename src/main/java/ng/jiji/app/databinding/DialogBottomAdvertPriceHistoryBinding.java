/*
 * Binds the dialog_bottom_advert_price_history layout to final fields: two MaterialButtons, a
 * close image, a text view and a PriceHistoryChartView, all under a LinearLayout root. inflate
 * builds the tree and hands its root to bind. bind resolves the five children by ID in order and
 * constructs the binding only when all are present. Since the constructor is private, bind is the
 * only path to an instance, so no field is ever null.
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
import ng.jiji.app.ui.view.PriceHistoryChartView;

public final class DialogBottomAdvertPriceHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bFollowPrice;

  @NonNull
  public final MaterialButton bMakeAnOffer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvPriceHistory;

  /**
   * findChildViewById is generic, so if the view with ID vChart belongs to another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PriceHistoryChartView vChart;

  private DialogBottomAdvertPriceHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bFollowPrice, @NonNull MaterialButton bMakeAnOffer,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvPriceHistory,
      @NonNull PriceHistoryChartView vChart) {
    this.rootView = rootView;
    this.bFollowPrice = bFollowPrice;
    this.bMakeAnOffer = bMakeAnOffer;
    this.ivClose = ivClose;
    this.tvPriceHistory = tvPriceHistory;
    this.vChart = vChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAdvertPriceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAdvertPriceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and handled by addView below. parent is still passed so
    // layout params can be created from it, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_advert_price_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAdvertPriceHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump straight to the single error path below,
    // carrying the failing ID in id. For instance, a missing ivClose stops the search before
    // tvPriceHistory and vChart.
    missingId: {
      id = R.id.bFollowPrice;
      MaterialButton bFollowPrice = ViewBindings.findChildViewById(rootView, id);
      if (bFollowPrice == null) {
        break missingId;
      }

      id = R.id.bMakeAnOffer;
      MaterialButton bMakeAnOffer = ViewBindings.findChildViewById(rootView, id);
      if (bMakeAnOffer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPriceHistory;
      TextView tvPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceHistory == null) {
        break missingId;
      }

      id = R.id.vChart;
      PriceHistoryChartView vChart = ViewBindings.findChildViewById(rootView, id);
      if (vChart == null) {
        break missingId;
      }

      return new DialogBottomAdvertPriceHistoryBinding((LinearLayout) rootView, bFollowPrice,
          bMakeAnOffer, ivClose, tvPriceHistory, vChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
