/*
 * Binds the item_daily_budget_option layout, whose LinearLayout root contains a MaterialCardView
 * cvBackground, a RadioButton rbSelect and two TextViews, tvRecommendedText and tvValue. inflate
 * produces the view tree and passes its root to bind. bind looks up the four children by id and
 * only then calls the private constructor. Each field is therefore set exactly once and is never
 * null on a returned instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemDailyBudgetOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  /**
   * Declared as RadioButton, so the view with R.id.rbSelect in the layout has to be a RadioButton
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final TextView tvRecommendedText;

  @NonNull
  public final TextView tvValue;

  private ItemDailyBudgetOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull RadioButton rbSelect,
      @NonNull TextView tvRecommendedText, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.rbSelect = rbSelect;
    this.tvRecommendedText = tvRecommendedText;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyBudgetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyBudgetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_budget_option, parent, false);
    // Adds the view only when asked; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyBudgetOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of lookups fixes which id is reported. With both rbSelect and tvValue absent, the
    // break happens at rbSelect, so the message names R.id.rbSelect.
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.rbSelect;
      RadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tvRecommendedText;
      TextView tvRecommendedText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedText == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout matches the type returned by getRoot.
      return new ItemDailyBudgetOptionBinding((LinearLayout) rootView, cvBackground, rbSelect,
          tvRecommendedText, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
