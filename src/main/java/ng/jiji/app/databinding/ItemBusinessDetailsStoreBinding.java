/*
 * Gives typed access to a LinearLayout item with twelve children: a ConstraintLayout, an
 * ImageView, four LinearLayouts and six TextViews. Both inflate overloads produce the tree and
 * pass it to bind. bind resolves every child in declaration order before the private constructor
 * runs, so a holder always has all twelve references. Callers fill the public fields and add
 * getRoot to their container; the fields never change after construction.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemBusinessDetailsStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivAddressStatus;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llAddressStatus;

  @NonNull
  public final LinearLayout llWorkingDays;

  @NonNull
  public final LinearLayout llWorkingTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvWorkingDays;

  @NonNull
  public final TextView tvWorkingTime;

  /**
   * Parameter order mirrors the lookups in bind. Swapping two same-typed arguments, such as two of
   * the six TextViews, would still compile but wire the wrong views to the fields.
   */
  private ItemBusinessDetailsStoreBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivAddressStatus,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llAddressStatus,
      @NonNull LinearLayout llWorkingDays, @NonNull LinearLayout llWorkingTime,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressStatus, @NonNull TextView tvName,
      @NonNull TextView tvRegionName, @NonNull TextView tvWorkingDays,
      @NonNull TextView tvWorkingTime) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivAddressStatus = ivAddressStatus;
    this.llAddress = llAddress;
    this.llAddressStatus = llAddressStatus;
    this.llWorkingDays = llWorkingDays;
    this.llWorkingTime = llWorkingTime;
    this.tvAddress = tvAddress;
    this.tvAddressStatus = tvAddressStatus;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
    this.tvWorkingDays = tvWorkingDays;
    this.tvWorkingTime = tvWorkingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessDetailsStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessDetailsStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_business_details_store, parent, false);
    // parent must be non-null when attachToParent is true; addView places the root after parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessDetailsStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve sequential lookups share one exit. Any null breaks out with id set to the id just
    // tried, and the remaining lookups are skipped.
    missingId: {
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.ivAddressStatus;
      ImageView ivAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressStatus == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llAddressStatus;
      LinearLayout llAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAddressStatus == null) {
        break missingId;
      }

      id = R.id.llWorkingDays;
      LinearLayout llWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (llWorkingDays == null) {
        break missingId;
      }

      id = R.id.llWorkingTime;
      LinearLayout llWorkingTime = ViewBindings.findChildViewById(rootView, id);
      if (llWorkingTime == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressStatus;
      TextView tvAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressStatus == null) {
        break missingId;
      }

      // Reaching tvName means the eight lookups above all succeeded. If tvName is missing, the
      // message names tvName even when later views such as tvWorkingTime are missing too.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      id = R.id.tvWorkingDays;
      TextView tvWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDays == null) {
        break missingId;
      }

      id = R.id.tvWorkingTime;
      TextView tvWorkingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingTime == null) {
        break missingId;
      }

      // All twelve checks have passed, but the cast still requires rootView to be a LinearLayout;
      // otherwise ClassCastException replaces the usual missing-view error.
      return new ItemBusinessDetailsStoreBinding((LinearLayout) rootView, clBackground,
          ivAddressStatus, llAddress, llAddressStatus, llWorkingDays, llWorkingTime, tvAddress,
          tvAddressStatus, tvName, tvRegionName, tvWorkingDays, tvWorkingTime);
    }
    // Turns the failing int id into its package:id/entry name; for example, for a missing
    // tvRegionName the message ends with the tvRegionName entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
