/*
 * Binds the item_dialog_app_chooser layout, a FrameLayout holding one image view and one text
 * view, to typed fields. inflate builds the tree and delegates to bind. bind resolves both
 * children by ID in order and throws a NullPointerException naming the first ID it cannot find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemDialogAppChooserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView catImage;

  @NonNull
  public final TextView catText;

  private ItemDialogAppChooserBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView catImage, @NonNull TextView catText) {
    this.rootView = rootView;
    this.catImage = catImage;
    this.catText = catText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAppChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAppChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachment is deferred to the next
    // step. The parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_dialog_app_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAppChooserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookup order decides the error message: if both catImage and catText are absent, only
    // catImage is reported, since the block exits at the first miss.
    missingId: {
      id = R.id.catImage;
      ImageView catImage = ViewBindings.findChildViewById(rootView, id);
      if (catImage == null) {
        break missingId;
      }

      id = R.id.catText;
      TextView catText = ViewBindings.findChildViewById(rootView, id);
      if (catText == null) {
        break missingId;
      }

      return new ItemDialogAppChooserBinding((FrameLayout) rootView, catImage, catText);
    }
    // Turns the numeric ID into its full resource name, so the message reads as package:type/entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
