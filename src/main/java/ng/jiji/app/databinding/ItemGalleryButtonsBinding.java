/*
 * Wraps the item_gallery_buttons layout, whose LinearLayout root holds three MaterialButtons
 * (bCall, bChat, bWhatsApp) and the ivPreview image. inflate creates the views and delegates to
 * bind. bind resolves each child by id and throws if any is missing, so a returned instance never
 * has a null field.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

/**
 * Instances are immutable: all fields are final and set once by the private constructor, which
 * only bind calls.
 */
public final class ItemGalleryButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCall;

  @NonNull
  public final MaterialButton bChat;

  @NonNull
  public final MaterialButton bWhatsApp;

  @NonNull
  public final ImageView ivPreview;

  private ItemGalleryButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bCall,
      @NonNull MaterialButton bChat, @NonNull MaterialButton bWhatsApp,
      @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.bCall = bCall;
    this.bChat = bChat;
    this.bWhatsApp = bWhatsApp;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the item root, not parent;
    // attaching happens afterwards through addView when requested.
    View root = inflater.inflate(R.layout.item_gallery_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first missing view. With bCall and bChat present but bWhatsApp missing,
    // id is R.id.bWhatsApp at the break and ivPreview is never looked up.
    missingId: {
      id = R.id.bCall;
      MaterialButton bCall = ViewBindings.findChildViewById(rootView, id);
      if (bCall == null) {
        break missingId;
      }

      id = R.id.bChat;
      MaterialButton bChat = ViewBindings.findChildViewById(rootView, id);
      if (bChat == null) {
        break missingId;
      }

      id = R.id.bWhatsApp;
      MaterialButton bWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsApp == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      return new ItemGalleryButtonsBinding((LinearLayout) rootView, bCall, bChat, bWhatsApp,
          ivPreview);
    }
    // getResourceName gives a package:type/entry string for the failing id, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
