/*
 * Binds the dialog_bottom_document_example layout, which is rooted in a FrameLayout. inflate
 * creates the tree, and bind finds the close icon, the image and the title by id. bind either
 * throws with the first missing id's resource name or wraps all three, with the root, in final
 * fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogBottomDocumentExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView dialogDocumentExampleIvClose;

  /**
   * A plain ImageView, while the close control above is an AppCompatImageView. bind requires each
   * id to hold a view of its field's class.
   */
  @NonNull
  public final ImageView dialogDocumentExampleIvImage;

  @NonNull
  public final TextView dialogDocumentExampleTvTitle;

  private DialogBottomDocumentExampleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView dialogDocumentExampleIvClose,
      @NonNull ImageView dialogDocumentExampleIvImage,
      @NonNull TextView dialogDocumentExampleTvTitle) {
    this.rootView = rootView;
    this.dialogDocumentExampleIvClose = dialogDocumentExampleIvClose;
    this.dialogDocumentExampleIvImage = dialogDocumentExampleIvImage;
    this.dialogDocumentExampleTvTitle = dialogDocumentExampleTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDocumentExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDocumentExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects. The parent,
    // if given, only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.dialog_bottom_document_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDocumentExampleBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was absent. For
    // example, with the close icon present and the image missing, id is
    // dialog_document_example_iv_image when the block exits.
    int id;
    missingId: {
      id = R.id.dialog_document_example_iv_close;
      AppCompatImageView dialogDocumentExampleIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogDocumentExampleIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_document_example_iv_image;
      ImageView dialogDocumentExampleIvImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogDocumentExampleIvImage == null) {
        break missingId;
      }

      id = R.id.dialog_document_example_tv_title;
      TextView dialogDocumentExampleTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDocumentExampleTvTitle == null) {
        break missingId;
      }

      return new DialogBottomDocumentExampleBinding((FrameLayout) rootView,
          dialogDocumentExampleIvClose, dialogDocumentExampleIvImage, dialogDocumentExampleTvTitle);
    }
    // Builds the message from the id that failed, so the thrown NullPointerException names the
    // layout view to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
