/*
 * Binds the item_guides_video layout, whose LinearLayout root contains the flBackground frame, the
 * ivPlay and ivPreview images, and the tvDescription and tvTitle text views. Callers go through
 * inflate, optionally attaching to a parent, or call bind on a view they inflated themselves. In
 * both cases bind resolves the five children in field order and hands them to the private
 * constructor.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemGuidesVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to obtain an instance, and every field is
   * checked for non-null first.
   */
  private ItemGuidesVideoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBackground,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPreview, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuidesVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuidesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_guides_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuidesVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups proceed flBackground, ivPlay, ivPreview, tvDescription, tvTitle. If tvDescription is
    // missing, the first three succeed, id becomes R.id.tvDescription, the break skips tvTitle and
    // the constructor, and the exception reports tvDescription.
    missingId: {
      id = R.id.flBackground;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGuidesVideoBinding((LinearLayout) rootView, flBackground, ivPlay, ivPreview,
          tvDescription, tvTitle);
    }
    // getResources comes from rootView, so the name is resolved against the resources of the
    // view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
