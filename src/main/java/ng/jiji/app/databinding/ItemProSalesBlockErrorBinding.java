/*
 * Turns the item_pro_sales_block_error layout into an object exposing its action button, card,
 * icon and three text views. inflate builds the tree and bind resolves the six ids in the order
 * the fields are declared, returning a binding only if all are found and throwing otherwise.
 * Callers then read the public fields to fill or react to the block; the object itself holds no
 * other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemProSalesBlockErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, filled once by bind and final, so it keeps pointing at the view from
   * the tree this binding was made for.
   */
  @NonNull
  public final MaterialButton bAction;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValueDisplay;

  private ItemProSalesBlockErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bAction, @NonNull MaterialCardView cvBackground,
      @NonNull ImageView ivIcon, @NonNull TextView tvAlert, @NonNull TextView tvLabel,
      @NonNull TextView tvValueDisplay) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.cvBackground = cvBackground;
    this.ivIcon = ivIcon;
    this.tvAlert = tvAlert;
    this.tvLabel = tvLabel;
    this.tvValueDisplay = tvValueDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesBlockErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesBlockErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here; adding to it is done separately so
    // that bind always receives the inflated root rather than the parent, which inflate would
    // return if attachToRoot were true.
    View root = inflater.inflate(R.layout.item_pro_sales_block_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesBlockErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: any break jumps past the return to the exception code with id still set to
    // the id that was not found; a layout lacking tvLabel, for instance, fails on R.id.tvLabel
    // after bAction, cvBackground, ivIcon and tvAlert were found.
    missingId: {
      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvValueDisplay;
      TextView tvValueDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvValueDisplay == null) {
        break missingId;
      }

      return new ItemProSalesBlockErrorBinding((LinearLayout) rootView, bAction, cvBackground,
          ivIcon, tvAlert, tvLabel, tvValueDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
