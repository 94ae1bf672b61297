/*
 * Binds the item_advert_list_special_image layout, whose only required child is the ivAdvertPhoto
 * image. inflate builds the tree and passes its root to bind. bind returns a binding only when
 * that image is found.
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

/**
 * Holds the root and the single image reference; both are fixed after construction.
 */
public final class ItemAdvertListSpecialImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdvertPhoto;

  private ItemAdvertListSpecialImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdvertPhoto) {
    this.rootView = rootView;
    this.ivAdvertPhoto = ivAdvertPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertListSpecialImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertListSpecialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned View is always this layout's root.
    View root = inflater.inflate(R.layout.item_advert_list_special_image, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertListSpecialImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, any break means ivAdvertPhoto was not found.
    missingId: {
      id = R.id.ivAdvertPhoto;
      ImageView ivAdvertPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertPhoto == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemAdvertListSpecialImageBinding((LinearLayout) rootView, ivAdvertPhoto);
    }
    // Builds the message from the resource name of ivAdvertPhoto's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
