/*
 * Binds the item_post_ad_button layout: a LinearLayout root with the MaterialButtons bPostAd and
 * bSaveAdAndPostLater and the TextView tvAcceptRules. inflate creates the tree and calls bind,
 * which resolves the three children and builds the binding only if all exist. Nothing here
 * attaches listeners or sets text; that stays with the callers.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemPostAdButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bPostAd;

  @NonNull
  public final MaterialButton bSaveAdAndPostLater;

  @NonNull
  public final TextView tvAcceptRules;

  private ItemPostAdButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bPostAd,
      @NonNull MaterialButton bSaveAdAndPostLater, @NonNull TextView tvAcceptRules) {
    this.rootView = rootView;
    this.bPostAd = bPostAd;
    this.bSaveAdAndPostLater = bSaveAdAndPostLater;
    this.tvAcceptRules = tvAcceptRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies the parent's layout params to the
    // root and leaves attachment to addView, which throws NullPointerException when parent is
    // null.
    View root = inflater.inflate(R.layout.item_post_ad_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reset before each lookup, so a break leaves it on the failed view. If
    // bSaveAdAndPostLater is missing, tvAcceptRules is never searched and the error names
    // bSaveAdAndPostLater.
    missingId: {
      id = R.id.bPostAd;
      MaterialButton bPostAd = ViewBindings.findChildViewById(rootView, id);
      if (bPostAd == null) {
        break missingId;
      }

      id = R.id.bSaveAdAndPostLater;
      MaterialButton bSaveAdAndPostLater = ViewBindings.findChildViewById(rootView, id);
      if (bSaveAdAndPostLater == null) {
        break missingId;
      }

      id = R.id.tvAcceptRules;
      TextView tvAcceptRules = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptRules == null) {
        break missingId;
      }

      // Reaching this return means all three lookups succeeded.
      return new ItemPostAdButtonBinding((LinearLayout) rootView, bPostAd, bSaveAdAndPostLater,
          tvAcceptRules);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
