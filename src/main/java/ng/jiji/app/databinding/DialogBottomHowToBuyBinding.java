/*
 * Inflates R.layout.dialog_bottom_how_to_buy and wraps its LinearLayout root with four children: a
 * MaterialButton, a MaterialCardView, an AppCompatImageView and an ImageView. Callers get an
 * instance through inflate, or through bind on a view they already inflated; either way bind
 * resolves each child by id and fails at once when one is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class DialogBottomHowToBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bWatch;

  @NonNull
  public final MaterialCardView cvPreview;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Private, so that only bind, after every lookup has succeeded, can build an instance.
   */
  private DialogBottomHowToBuyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bWatch, @NonNull MaterialCardView cvPreview,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.bWatch = bWatch;
    this.cvPreview = cvPreview;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomHowToBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomHowToBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater give the root layout
    // params for that container without adding it; the addView call below adds it only when asked.
    View root = inflater.inflate(R.layout.dialog_bottom_how_to_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomHowToBuyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so at a break it holds the id that just failed; a layout
    // lacking cvPreview reports cvPreview even though bWatch was found.
    missingId: {
      id = R.id.bWatch;
      MaterialButton bWatch = ViewBindings.findChildViewById(rootView, id);
      if (bWatch == null) {
        break missingId;
      }

      id = R.id.cvPreview;
      MaterialCardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogBottomHowToBuyBinding((LinearLayout) rootView, bWatch, cvPreview, ivClose,
          ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
