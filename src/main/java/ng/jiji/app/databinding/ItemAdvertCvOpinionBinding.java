/*
 * Binds a small ad item layout whose FrameLayout root is exposed both as the binding root and as
 * the advertCvOpinion field, alongside an image and a title. The inflate overloads delegate to
 * bind. bind looks up the two child views and fails with the missing id if either is absent.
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

public final class ItemAdvertCvOpinionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adImage;

  /**
   * Refers to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout advertCvOpinion;

  @NonNull
  public final TextView advertTitle;

  private ItemAdvertCvOpinionBinding(@NonNull FrameLayout rootView, @NonNull ImageView adImage,
      @NonNull FrameLayout advertCvOpinion, @NonNull TextView advertTitle) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.advertCvOpinion = advertCvOpinion;
    this.advertTitle = advertTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertCvOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertCvOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout parameters. Attaching happens through addView and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_advert_cv_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertCvOpinionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      // This view is not looked up because findChildViewById searches only below rootView. The
      // root is cast instead, and the cast also requires the root to be a FrameLayout.
      FrameLayout advertCvOpinion = (FrameLayout) rootView;

      id = R.id.advert_title;
      TextView advertTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as advertCvOpinion.
      return new ItemAdvertCvOpinionBinding((FrameLayout) rootView, adImage, advertCvOpinion,
          advertTitle);
    }
    // Reached only through a break, with id naming the missing view, for example
    // package:id/advert_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
