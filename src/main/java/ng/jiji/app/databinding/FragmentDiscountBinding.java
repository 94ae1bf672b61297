/*
 * Builds a holder of typed references to the views of the layout R.layout.fragment_discount, whose
 * root must be a LinearLayout. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated tree to bind. Both paths end in bind, which looks up
 * twenty-two child views by ID and only then calls the private constructor. The result keeps
 * nothing beyond the final references it was built with, so a fresh instance is needed whenever
 * the tree is inflated again.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentDiscountBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, so callers reach the root only as the
   * LinearLayout that the ViewBinding contract returns here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCancel;

  @NonNull
  public final MaterialButton bDelete;

  /**
   * Declared as a TextView, unlike the two MaterialButton fields above, so only TextView members
   * are reachable through it. Changing this view's class in the layout means changing this type
   * and its lookup in bind together.
   */
  @NonNull
  public final TextView bSave;

  @NonNull
  public final MaterialCardView cvVideo;

  @NonNull
  public final EditText etPercent;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivStartDateArrow;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final TextInputLayout tilPercent;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextView tvAdvertAttributes;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePeriod;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in. Because bind checks every lookup for null first, none of
   * these fields is ever null once an instance exists.
   */
  private FragmentDiscountBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bCancel,
      @NonNull MaterialButton bDelete, @NonNull TextView bSave, @NonNull MaterialCardView cvVideo,
      @NonNull EditText etPercent, @NonNull EditText etPrice, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivStartDateArrow, @NonNull LinearLayout llDiscount,
      @NonNull LinearLayout llDuration, @NonNull LinearLayout llStartDate,
      @NonNull TextInputLayout tilPercent, @NonNull TextInputLayout tilPrice,
      @NonNull TextView tvAdvertAttributes, @NonNull TextView tvDiscount,
      @NonNull TextView tvDuration, @NonNull TextView tvOldPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvPricePeriod, @NonNull TextView tvStartDate, @NonNull TextView tvTimeLeft,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bDelete = bDelete;
    this.bSave = bSave;
    this.cvVideo = cvVideo;
    this.etPercent = etPercent;
    this.etPrice = etPrice;
    this.ivPhoto = ivPhoto;
    this.ivStartDateArrow = ivStartDateArrow;
    this.llDiscount = llDiscount;
    this.llDuration = llDuration;
    this.llStartDate = llStartDate;
    this.tilPercent = tilPercent;
    this.tilPrice = tilPrice;
    this.tvAdvertAttributes = tvAdvertAttributes;
    this.tvDiscount = tvDiscount;
    this.tvDuration = tvDuration;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPricePeriod = tvPricePeriod;
    this.tvStartDate = tvStartDate;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against any container. Use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and then adds the root by hand, so the inflater never attaches it
   * itself. The parent, when given, still lets the inflater build layout parameters for the root.
   * With attachToParent true and a null parent, addView throws NullPointerException, so a parent
   * is required in that case. Either way, the binding comes from bind on the same root.
   */
  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout holding all required IDs below it. It
   * inflates nothing itself.
   */
  @NonNull
  public static FragmentDiscountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null and the
    // labeled block is left, id still names the missing view. Lookups run top to bottom and stop
    // at the first miss: if bCancel and bDelete are found but bSave isn't, id equals R.id.bSave
    // and the later IDs are never tried. A view found under the right ID but with an incompatible
    // class fails the assignment with ClassCastException instead.
    missingId: {
      id = R.id.bCancel;
      MaterialButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bSave;
      TextView bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.cvVideo;
      MaterialCardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.etPercent;
      EditText etPercent = ViewBindings.findChildViewById(rootView, id);
      if (etPercent == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivStartDateArrow;
      ImageView ivStartDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStartDateArrow == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.tilPercent;
      TextInputLayout tilPercent = ViewBindings.findChildViewById(rootView, id);
      if (tilPercent == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.tvAdvertAttributes;
      TextView tvAdvertAttributes = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertAttributes == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPricePeriod;
      TextView tvPricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePeriod == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new FragmentDiscountBinding((LinearLayout) rootView, bCancel, bDelete, bSave, cvVideo,
          etPercent, etPrice, ivPhoto, ivStartDateArrow, llDiscount, llDuration, llStartDate,
          tilPercent, tilPrice, tvAdvertAttributes, tvDiscount, tvDuration, tvOldPrice, tvPrice,
          tvPricePeriod, tvStartDate, tvTimeLeft, tvTitle);
    }
    // getResourceName turns the saved ID into its full "package:type/entry" name. In the example
    // above, the exception text therefore ends in "id/bSave" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
