/*
 * Binds the item_field_price_types layout. Its LinearLayout root holds a radio group with two
 * radio buttons, two ConstraintLayout sections, a price input made of a TextInputLayout and a
 * TextInputEditText, an info icon, an error text, a recommendation text and a period selector of
 * the app's SelectButtonView type. The inflate overloads create the tree and pass the root to
 * bind. bind looks up all eleven children in a fixed order and builds the instance only when every
 * one is present, so no public field is ever null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldPriceTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAmount;

  @NonNull
  public final ConstraintLayout clPriceRecommendation;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final ImageView ivRecommendationInfo;

  /**
   * rbOther and rbSpecifyPrice are bound as their own fields, apart from rgPriceTypes. Callers can
   * therefore reach each button directly, without looking it up through the group.
   */
  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbSpecifyPrice;

  @NonNull
  public final RadioGroup rgPriceTypes;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPriceRecommendation;

  @NonNull
  public final SelectButtonView vPeriod;

  /**
   * The constructor is private and takes every view already resolved. It is reached only from
   * bind, once all eleven lookups have succeeded.
   */
  private ItemFieldPriceTypesBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAmount, @NonNull ConstraintLayout clPriceRecommendation,
      @NonNull TextInputEditText etPrice, @NonNull ImageView ivRecommendationInfo,
      @NonNull RadioButton rbOther, @NonNull RadioButton rbSpecifyPrice,
      @NonNull RadioGroup rgPriceTypes, @NonNull TextInputLayout tilPrice,
      @NonNull TextView tvError, @NonNull TextView tvPriceRecommendation,
      @NonNull SelectButtonView vPeriod) {
    this.rootView = rootView;
    this.clAmount = clAmount;
    this.clPriceRecommendation = clPriceRecommendation;
    this.etPrice = etPrice;
    this.ivRecommendationInfo = ivRecommendationInfo;
    this.rbOther = rbOther;
    this.rbSpecifyPrice = rbSpecifyPrice;
    this.rgPriceTypes = rgPriceTypes;
    this.tilPrice = tilPrice;
    this.tvError = tvError;
    this.tvPriceRecommendation = tvPriceRecommendation;
    this.vPeriod = vPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldPriceTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment. The root keeps
    // only the layout params from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldPriceTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params. The inflater is always told not to attach, so the
    // root of this layout is what comes back.
    View root = inflater.inflate(R.layout.item_field_price_types, parent, false);
    if (attachToParent) {
      // Adding the view here, not in the inflater, keeps the returned view the layout root in both
      // branches. A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldPriceTypesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The eleven lookups run in alphabetical order by field. id always holds the id being tried,
    // so leaving the block reports the first absent view. For example, if rbOther and tvError are
    // both missing, the search stops at rbOther and the message names rbOther.
    missingId: {
      id = R.id.clAmount;
      ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clPriceRecommendation;
      ConstraintLayout clPriceRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (clPriceRecommendation == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ivRecommendationInfo;
      ImageView ivRecommendationInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendationInfo == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rbSpecifyPrice;
      RadioButton rbSpecifyPrice = ViewBindings.findChildViewById(rootView, id);
      if (rbSpecifyPrice == null) {
        break missingId;
      }

      id = R.id.rgPriceTypes;
      RadioGroup rgPriceTypes = ViewBindings.findChildViewById(rootView, id);
      if (rgPriceTypes == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPriceRecommendation;
      TextView tvPriceRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRecommendation == null) {
        break missingId;
      }

      id = R.id.vPeriod;
      SelectButtonView vPeriod = ViewBindings.findChildViewById(rootView, id);
      if (vPeriod == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a root of another type throws ClassCastException
      // here.
      return new ItemFieldPriceTypesBinding((LinearLayout) rootView, clAmount,
          clPriceRecommendation, etPrice, ivRecommendationInfo, rbOther, rbSpecifyPrice,
          rgPriceTypes, tilPrice, tvError, tvPriceRecommendation, vPeriod);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
