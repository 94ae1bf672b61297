/*
 * Binds the item_gallery_video layout, exposing its flBackground frame and ivPreview image beside
 * the LinearLayout root. inflate produces the views and calls bind, which finds both children or
 * throws, naming the one that is missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemGalleryVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivPreview;

  private ItemGalleryVideoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBackground,
      @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the item root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // flBackground is looked up before ivPreview, so if both are missing only flBackground is
    // reported.
    missingId: {
      id = R.id.flBackground;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires rootView to be a LinearLayout.
      return new ItemGalleryVideoBinding((LinearLayout) rootView, flBackground, ivPreview);
    }
    // Converts the last attempted id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
