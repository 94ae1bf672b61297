/*
 * Binds the block_light_green_tag_button layout, a LinearLayout holding a MaterialCardView, an
 * ImageView and a TextView, to typed final fields. Callers either inflate through one of the two
 * inflate methods or wrap an existing tree with bind. Both paths end in bind, so every instance
 * has all three views present.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class BlockLightGreenTagButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvDuration;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDuration;

  private BlockLightGreenTagButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvDuration, @NonNull ImageView ivSelected,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.cvDuration = cvDuration;
    this.ivSelected = ivSelected;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLightGreenTagButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLightGreenTagButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this inflate call. When attachToParent is true, the root is added
    // to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_light_green_tag_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLightGreenTagButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order: cvDuration, ivSelected, tvDuration. The first null breaks
    // out with id still holding that view's ID, so only one missing view is ever reported.
    missingId: {
      id = R.id.cvDuration;
      MaterialCardView cvDuration = ViewBindings.findChildViewById(rootView, id);
      if (cvDuration == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      return new BlockLightGreenTagButtonBinding((LinearLayout) rootView, cvDuration, ivSelected,
          tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
