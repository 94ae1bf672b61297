/*
 * Binds the opinion_two_images layout, a CardView root with two required image slots, to typed
 * fields. inflate creates the views and passes them to bind, which also serves an existing tree.
 * bind builds the binding only when both images are found and otherwise throws with the name of
 * the missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class OpinionTwoImagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivSecond;

  /**
   * Only bind calls this, after both views have been checked as non-null.
   */
  private OpinionTwoImagesBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivFirst,
      @NonNull AppCompatImageView ivSecond) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionTwoImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on the parent, so it needs a non-null one; false returns an
   * unattached root.
   */
  @NonNull
  public static OpinionTwoImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opinion_two_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionTwoImagesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // ivFirst is checked before ivSecond, so when both are absent the error names ivFirst.
    missingId: {
      id = R.id.ivFirst;
      AppCompatImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ivSecond;
      AppCompatImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      // The root is cast to CardView, which throws ClassCastException for any other root type.
      return new OpinionTwoImagesBinding((CardView) rootView, ivFirst, ivSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
