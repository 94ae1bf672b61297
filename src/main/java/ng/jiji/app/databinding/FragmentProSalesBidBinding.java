/*
 * Binds the fragment_pro_sales_bid layout, the largest set here: five MaterialButtons, three
 * MaterialCardViews, an EditText, an ImageView, a nested LinearLayout and five TextViews.
 * inflate() creates the tree from the layout resource, and bind() resolves all sixteen children by
 * ID in declaration order. The private constructor then copies them into public final fields.
 * Because every field is @NonNull and assigned once, code holding an instance can use any of these
 * views without null checks for as long as it keeps the instance.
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

import ng.jiji.app.R;

public final class FragmentProSalesBidBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCustom;

  @NonNull
  public final MaterialButton bLow;

  @NonNull
  public final MaterialButton bMedium;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final MaterialButton bTurbo;

  @NonNull
  public final MaterialCardView cvCustomNote;

  @NonNull
  public final MaterialCardView cvCustomValueMinus;

  @NonNull
  public final MaterialCardView cvCustomValuePlus;

  @NonNull
  public final EditText etCustomValue;

  @NonNull
  public final ImageView ivBid;

  @NonNull
  public final LinearLayout llCustomValue;

  @NonNull
  public final TextView tvCoverage;

  @NonNull
  public final TextView tvCustomNote;

  @NonNull
  public final TextView tvCustomTip;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views in the same order bind() finds them. It performs no checks of its own and
   * relies on bind() having rejected every null.
   */
  private FragmentProSalesBidBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bCustom, @NonNull MaterialButton bLow,
      @NonNull MaterialButton bMedium, @NonNull MaterialButton bSave,
      @NonNull MaterialButton bTurbo, @NonNull MaterialCardView cvCustomNote,
      @NonNull MaterialCardView cvCustomValueMinus, @NonNull MaterialCardView cvCustomValuePlus,
      @NonNull EditText etCustomValue, @NonNull ImageView ivBid,
      @NonNull LinearLayout llCustomValue, @NonNull TextView tvCoverage,
      @NonNull TextView tvCustomNote, @NonNull TextView tvCustomTip, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bCustom = bCustom;
    this.bLow = bLow;
    this.bMedium = bMedium;
    this.bSave = bSave;
    this.bTurbo = bTurbo;
    this.cvCustomNote = cvCustomNote;
    this.cvCustomValueMinus = cvCustomValueMinus;
    this.cvCustomValuePlus = cvCustomValuePlus;
    this.etCustomValue = etCustomValue;
    this.ivBid = ivBid;
    this.llCustomValue = llCustomValue;
    this.tvCoverage = tvCoverage;
    this.tvCustomNote = tvCustomNote;
    this.tvCustomTip = tvCustomTip;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is built without a container and left
   * for the caller to attach.
   */
  @NonNull
  public static FragmentProSalesBidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned View as this layout's root. With attachToRoot
    // true, inflate would return the parent, and bind() would search and cast the wrong tree.
    View root = inflater.inflate(R.layout.fragment_pro_sales_bid, parent, false);
    // parent must be non-null whenever this is true, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesBidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block exits either by returning a finished binding or by a break, after which id still
    // holds the ID of the view that failed. With sixteen checks, a missing tvTitle is found only
    // after the first fifteen succeed.
    missingId: {
      id = R.id.bCustom;
      MaterialButton bCustom = ViewBindings.findChildViewById(rootView, id);
      if (bCustom == null) {
        break missingId;
      }

      id = R.id.bLow;
      MaterialButton bLow = ViewBindings.findChildViewById(rootView, id);
      if (bLow == null) {
        break missingId;
      }

      id = R.id.bMedium;
      MaterialButton bMedium = ViewBindings.findChildViewById(rootView, id);
      if (bMedium == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.bTurbo;
      MaterialButton bTurbo = ViewBindings.findChildViewById(rootView, id);
      if (bTurbo == null) {
        break missingId;
      }

      id = R.id.cvCustomNote;
      MaterialCardView cvCustomNote = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomNote == null) {
        break missingId;
      }

      id = R.id.cvCustomValueMinus;
      MaterialCardView cvCustomValueMinus = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomValueMinus == null) {
        break missingId;
      }

      id = R.id.cvCustomValuePlus;
      MaterialCardView cvCustomValuePlus = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomValuePlus == null) {
        break missingId;
      }

      id = R.id.etCustomValue;
      EditText etCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (etCustomValue == null) {
        break missingId;
      }

      id = R.id.ivBid;
      ImageView ivBid = ViewBindings.findChildViewById(rootView, id);
      if (ivBid == null) {
        break missingId;
      }

      id = R.id.llCustomValue;
      LinearLayout llCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (llCustomValue == null) {
        break missingId;
      }

      id = R.id.tvCoverage;
      TextView tvCoverage = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverage == null) {
        break missingId;
      }

      id = R.id.tvCustomNote;
      TextView tvCustomNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNote == null) {
        break missingId;
      }

      id = R.id.tvCustomTip;
      TextView tvCustomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTip == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the constructor receives sixteen non-null
      // views plus the root cast to LinearLayout.
      return new FragmentProSalesBidBinding((LinearLayout) rootView, bCustom, bLow, bMedium, bSave,
          bTurbo, cvCustomNote, cvCustomValueMinus, cvCustomValuePlus, etCustomValue, ivBid,
          llCustomValue, tvCoverage, tvCustomNote, tvCustomTip, tvMessage, tvTitle);
    }
    // Converts the integer ID to its resource name so the NullPointerException message says which
    // view the layout lacks. For example, if only bTurbo is absent, the message names bTurbo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
