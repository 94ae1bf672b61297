/*
 * Binds the opinion_four_images layout, a CardView root with four required image slots, to typed
 * fields. Both inflate overloads create the tree and call bind. bind looks up each slot in turn
 * and builds the binding only if none is missing; otherwise it throws naming the first absent id.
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

public final class OpinionFourImagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivFour;

  @NonNull
  public final AppCompatImageView ivSecond;

  @NonNull
  public final AppCompatImageView ivThird;

  /**
   * Private; only bind constructs an instance, and only with views it has already found.
   */
  private OpinionFourImagesBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivFirst,
      @NonNull AppCompatImageView ivFour, @NonNull AppCompatImageView ivSecond,
      @NonNull AppCompatImageView ivThird) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivFour = ivFour;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionFourImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it; false leaves
   * the root unattached for the caller to place.
   */
  @NonNull
  public static OpinionFourImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opinion_four_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionFourImagesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is ivFirst, ivFour, ivSecond, ivThird, so a layout lacking both ivFour and ivThird
    // is reported as missing ivFour.
    missingId: {
      id = R.id.ivFirst;
      AppCompatImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ivFour;
      AppCompatImageView ivFour = ViewBindings.findChildViewById(rootView, id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.ivSecond;
      AppCompatImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.ivThird;
      AppCompatImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      // Every slot is known non-null at this point; a root of any type other than CardView fails
      // the cast.
      return new OpinionFourImagesBinding((CardView) rootView, ivFirst, ivFour, ivSecond, ivThird);
    }
    // getResourceName gives the full package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
