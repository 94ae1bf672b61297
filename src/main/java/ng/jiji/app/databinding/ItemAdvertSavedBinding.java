/*
 * Wraps the saved-advert item layout so callers reach its eleven child views through typed final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout and end in bind,
 * and a caller holding an already inflated root can call bind directly. bind resolves every child
 * once, in a fixed order, and builds an instance only when all of them are found, so every public
 * field is non-null for the life of the object. The fields point at the same view objects inside
 * the root, so changes made through them apply to the views in the hierarchy.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertSavedBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the passed view to LinearLayout, so the layout's top
   * element must be one or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSimilar;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MaterialCardView cvClosed;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMainAttribute;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSecondaryAttribute;

  @NonNull
  public final TextView tvThirdAttribute;

  @NonNull
  public final TextView tvTitle;

  private ItemAdvertSavedBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bSimilar,
      @NonNull ConstraintLayout clBackground, @NonNull MaterialCardView cvClosed,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull TextView tvLocation, @NonNull TextView tvMainAttribute, @NonNull TextView tvPrice,
      @NonNull TextView tvSecondaryAttribute, @NonNull TextView tvThirdAttribute,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bSimilar = bSimilar;
    this.clBackground = clBackground;
    this.cvClosed = cvClosed;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvLocation = tvLocation;
    this.tvMainAttribute = tvMainAttribute;
    this.tvPrice = tvPrice;
    this.tvSecondaryAttribute = tvSecondaryAttribute;
    this.tvThirdAttribute = tvThirdAttribute;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into layout params, so
   * the caller supplies them when adding the root to a container.
   */
  @NonNull
  public static ItemAdvertSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while the false flag
    // keeps it detached, so this call returns the root itself rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.item_advert_saved, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertSavedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view,
    // and views after it are never searched.
    missingId: {
      id = R.id.bSimilar;
      MaterialButton bSimilar = ViewBindings.findChildViewById(rootView, id);
      if (bSimilar == null) {
        break missingId;
      }

      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.cvClosed;
      MaterialCardView cvClosed = ViewBindings.findChildViewById(rootView, id);
      if (cvClosed == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMainAttribute;
      TextView tvMainAttribute = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAttribute == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSecondaryAttribute;
      TextView tvSecondaryAttribute = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAttribute == null) {
        break missingId;
      }

      id = R.id.tvThirdAttribute;
      TextView tvThirdAttribute = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdAttribute == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new ItemAdvertSavedBinding((LinearLayout) rootView, bSimilar, clBackground, cvClosed,
          ivClose, ivImage, tvLocation, tvMainAttribute, tvPrice, tvSecondaryAttribute,
          tvThirdAttribute, tvTitle);
    }
    // For example, if tvPrice were absent, the seven lookups before it succeed, id holds
    // R.id.tvPrice, and the message ends with that id's full name in package:id/tvPrice form.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null, so a layout that lacks a view fails here at bind time rather than
    // at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
