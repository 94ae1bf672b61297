/*
 * Collects typed references to a MaterialButton, a SwitchCompat and two TextViews from
 * R.layout.fragment_feedback_settings, whose root is a LinearLayout. Callers get an instance only
 * through inflate or bind. inflate builds the tree and defers to bind, which resolves each ID in
 * order and throws on the first one not found, so a returned binding never has a null field.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentFeedbackSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bBuyBoost;

  /**
   * Typed as SwitchCompat, so the view under R.id.sFeedback must be that class or a subclass. An
   * android.widget.Switch there would make bind fail with ClassCastException.
   */
  @NonNull
  public final SwitchCompat sFeedback;

  @NonNull
  public final TextView tvBuyBoostHint;

  @NonNull
  public final TextView tvFeedbackHint;

  private FragmentFeedbackSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bBuyBoost, @NonNull SwitchCompat sFeedback,
      @NonNull TextView tvBuyBoostHint, @NonNull TextView tvFeedbackHint) {
    this.rootView = rootView;
    this.bBuyBoost = bBuyBoost;
    this.sFeedback = sFeedback;
    this.tvBuyBoostHint = tvBuyBoostHint;
    this.tvFeedbackHint = tvFeedbackHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_settings, parent, false);
    // The inflater never attaches; this branch does. A null parent with attachToParent true
    // therefore throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bBuyBoost;
      MaterialButton bBuyBoost = ViewBindings.findChildViewById(rootView, id);
      if (bBuyBoost == null) {
        break missingId;
      }

      id = R.id.sFeedback;
      SwitchCompat sFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sFeedback == null) {
        break missingId;
      }

      id = R.id.tvBuyBoostHint;
      TextView tvBuyBoostHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBoostHint == null) {
        break missingId;
      }

      id = R.id.tvFeedbackHint;
      TextView tvFeedbackHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHint == null) {
        break missingId;
      }

      return new FragmentFeedbackSettingsBinding((LinearLayout) rootView, bBuyBoost, sFeedback,
          tvBuyBoostHint, tvFeedbackHint);
    }
    // For example, if bBuyBoost and sFeedback exist but tvBuyBoostHint does not, id is
    // R.id.tvBuyBoostHint here and the message carries its resource name. tvFeedbackHint is never
    // checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
