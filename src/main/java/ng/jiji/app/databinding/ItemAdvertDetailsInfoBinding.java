/*
 * Binds the seven required views of the item_advert_details_info layout, a mix of a button,
 * containers and text views, into public final fields. inflate creates the tree, optionally
 * attaches it, then calls bind. bind resolves each id in a fixed order and either builds the
 * binding or throws an exception naming the first view it could not find. The root is exposed as a
 * LinearLayout through getRoot.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemAdvertDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bChangePhone;

  @NonNull
  public final LinearLayout llChangePhone;

  @NonNull
  public final LinearLayout llReviewEstimation;

  @NonNull
  public final TextView tvCvSent;

  @NonNull
  public final TextView tvMaxEstimation;

  @NonNull
  public final TextView tvModerationTimeLeft;

  @NonNull
  public final TextView tvUsuallyEstimation;

  private ItemAdvertDetailsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bChangePhone, @NonNull LinearLayout llChangePhone,
      @NonNull LinearLayout llReviewEstimation, @NonNull TextView tvCvSent,
      @NonNull TextView tvMaxEstimation, @NonNull TextView tvModerationTimeLeft,
      @NonNull TextView tvUsuallyEstimation) {
    this.rootView = rootView;
    this.bChangePhone = bChangePhone;
    this.llChangePhone = llChangePhone;
    this.llReviewEstimation = llReviewEstimation;
    this.tvCvSent = tvCvSent;
    this.tvMaxEstimation = tvMaxEstimation;
    this.tvModerationTimeLeft = tvModerationTimeLeft;
    this.tvUsuallyEstimation = tvUsuallyEstimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no parent-derived layout parameters and stays
   * detached for the caller to add.
   */
  @NonNull
  public static ItemAdvertDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater only uses parent to build layout
    // parameters. Attaching is done by hand below, which means a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_advert_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, and id is assigned
    // before each lookup so it holds the id that failed. For example, if bChangePhone,
    // llChangePhone and llReviewEstimation are found but tvCvSent is not, the break happens with
    // id equal to R.id.tvCvSent and the later lookups never run.
    missingId: {
      id = R.id.bChangePhone;
      MaterialButton bChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (bChangePhone == null) {
        break missingId;
      }

      id = R.id.llChangePhone;
      LinearLayout llChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (llChangePhone == null) {
        break missingId;
      }

      id = R.id.llReviewEstimation;
      LinearLayout llReviewEstimation = ViewBindings.findChildViewById(rootView, id);
      if (llReviewEstimation == null) {
        break missingId;
      }

      id = R.id.tvCvSent;
      TextView tvCvSent = ViewBindings.findChildViewById(rootView, id);
      if (tvCvSent == null) {
        break missingId;
      }

      id = R.id.tvMaxEstimation;
      TextView tvMaxEstimation = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxEstimation == null) {
        break missingId;
      }

      id = R.id.tvModerationTimeLeft;
      TextView tvModerationTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvModerationTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvUsuallyEstimation;
      TextView tvUsuallyEstimation = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuallyEstimation == null) {
        break missingId;
      }

      return new ItemAdvertDetailsInfoBinding((LinearLayout) rootView, bChangePhone, llChangePhone,
          llReviewEstimation, tvCvSent, tvMaxEstimation, tvModerationTimeLeft, tvUsuallyEstimation);
    }
    // getResourceName turns the numeric id back into its resource name, so the message identifies
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
