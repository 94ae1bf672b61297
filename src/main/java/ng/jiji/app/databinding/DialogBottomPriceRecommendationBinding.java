/*
 * Inflates R.layout.dialog_bottom_price_recommendation and binds its LinearLayout root to five
 * children. bGotIt and ivClose are held as plain View, so any view class under those ids passes
 * bind, while ivIcon must be an ImageView and tvMessage and tvTitle must be TextViews. Both
 * inflate overloads feed bind, which builds the binding only when every id is found.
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

import ng.jiji.app.R;

public final class DialogBottomPriceRecommendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bGotIt;

  @NonNull
  public final View ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomPriceRecommendationBinding(@NonNull LinearLayout rootView,
      @NonNull View bGotIt, @NonNull View ivClose, @NonNull ImageView ivIcon,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bGotIt = bGotIt;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPriceRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPriceRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params, and addView below
    // attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_price_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPriceRecommendationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and each sets id before searching, so the first absent view stops
    // the block and is the one named; views after it are not checked.
    missingId: {
      id = R.id.bGotIt;
      View bGotIt = ViewBindings.findChildViewById(rootView, id);
      if (bGotIt == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all five views found; a root that is not a LinearLayout fails this cast.
      return new DialogBottomPriceRecommendationBinding((LinearLayout) rootView, bGotIt, ivClose,
          ivIcon, tvMessage, tvTitle);
    }
    // getResourceName turns the failing id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
