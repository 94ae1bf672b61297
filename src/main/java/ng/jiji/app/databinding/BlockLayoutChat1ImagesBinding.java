/*
 * Binds the block_layout_chat_1_images layout, exposing its LinearLayout root and a single
 * ImageView, image0. Both inflate overloads end in bind, which requires that image view to be
 * present.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class BlockLayoutChat1ImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image0;

  private BlockLayoutChat1ImagesBinding(@NonNull LinearLayout rootView, @NonNull ImageView image0) {
    this.rootView = rootView;
    this.image0 = image0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLayoutChat1ImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLayoutChat1ImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root. addView attaches it
    // only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.block_layout_chat_1_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLayoutChat1ImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.image0;
      // This is the only required child. If it is absent, the block is left and the exception
      // names R.id.image0's resource name.
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      return new BlockLayoutChat1ImagesBinding((LinearLayout) rootView, image0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
