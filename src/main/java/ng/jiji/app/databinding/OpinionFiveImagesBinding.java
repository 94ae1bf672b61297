/*
 * Binds the opinion_five_images layout, a CardView root with five image slots, to typed fields.
 * inflate builds the view tree from the layout and hands it to bind, which can also be used on an
 * existing tree. bind requires every slot, constructing the binding only when all are found and
 * otherwise throwing with the name of the first missing id.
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

public final class OpinionFiveImagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivFive;

  @NonNull
  public final AppCompatImageView ivFour;

  @NonNull
  public final AppCompatImageView ivSecond;

  @NonNull
  public final AppCompatImageView ivThird;

  /**
   * Parameters follow the order of the ids' names rather than their numbers, matching the lookup
   * order in bind.
   */
  private OpinionFiveImagesBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivFirst,
      @NonNull AppCompatImageView ivFive, @NonNull AppCompatImageView ivFour,
      @NonNull AppCompatImageView ivSecond, @NonNull AppCompatImageView ivThird) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivFive = ivFive;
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
  public static OpinionFiveImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionFiveImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens through
    // addView below.
    View root = inflater.inflate(R.layout.opinion_five_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionFiveImagesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run ivFirst, ivFive, ivFour, ivSecond, ivThird, so if both ivFive and ivSecond
    // are missing the message names ivFive, the first to fail.
    missingId: {
      id = R.id.ivFirst;
      AppCompatImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ivFive;
      AppCompatImageView ivFive = ViewBindings.findChildViewById(rootView, id);
      if (ivFive == null) {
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

      // Reached only when every slot was found; the root must be a CardView or the cast throws
      // ClassCastException.
      return new OpinionFiveImagesBinding((CardView) rootView, ivFirst, ivFive, ivFour, ivSecond,
          ivThird);
    }
    // The numeric id is converted to its full resource name, of the form package:id/entry, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
