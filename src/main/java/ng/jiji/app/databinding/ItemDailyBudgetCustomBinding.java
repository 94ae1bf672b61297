/*
 * Binds the item_daily_budget_custom layout: a LinearLayout root with a MaterialCardView
 * cvBackground and two TextViews, tvTitle and tvValue. Both inflate overloads end in bind, so the
 * holder is built the same way whether the view is created here or supplied by the caller. bind
 * searches for the three ids in order and stops at the first absent one.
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

public final class ItemDailyBudgetCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  /**
   * tvTitle and tvValue have the same type, so only their positions in the constructor call in
   * bind keep each field on its own view.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemDailyBudgetCustomBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyBudgetCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the second overload does the work.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyBudgetCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_budget_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyBudgetCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when cvBackground, tvTitle and tvValue were all found. For example, a missing
      // tvValue leaves id as R.id.tvValue, and the code jumps past this return to the throw.
      return new ItemDailyBudgetCustomBinding((LinearLayout) rootView, cvBackground, tvTitle,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
