/*
 * Exposes the views of the item_pro_sales_summary layout: three LinearLayout containers and nine
 * text views, eight of them in Title/Value pairs for clicks, conversions, impressions and spent,
 * plus tvPeriod. inflate creates the tree and bind looks up all twelve ids, constructing the
 * binding only when each one resolves. After that the object is a fixed set of references that
 * callers work with directly; it does not format or store any values itself.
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

import ng.jiji.app.R;

public final class ItemProSalesSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llPerformance, llPeriod and llStats are typed as LinearLayout, so each id must sit on a
   * LinearLayout or subclass in the layout, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llPerformance;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final LinearLayout llStats;

  /**
   * Each Title field has a matching Value field, and bind looks up the title before the value in
   * every pair.
   */
  @NonNull
  public final TextView tvClicksTitle;

  @NonNull
  public final TextView tvClicksValue;

  @NonNull
  public final TextView tvConversionsTitle;

  @NonNull
  public final TextView tvConversionsValue;

  @NonNull
  public final TextView tvImpressionsTitle;

  @NonNull
  public final TextView tvImpressionsValue;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvSpentTitle;

  @NonNull
  public final TextView tvSpentValue;

  /**
   * The parameter order matches the order of the lookups in bind and of the arguments passed
   * there, so adding a view means changing the field, this signature and bind together.
   */
  private ItemProSalesSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPerformance, @NonNull LinearLayout llPeriod,
      @NonNull LinearLayout llStats, @NonNull TextView tvClicksTitle,
      @NonNull TextView tvClicksValue, @NonNull TextView tvConversionsTitle,
      @NonNull TextView tvConversionsValue, @NonNull TextView tvImpressionsTitle,
      @NonNull TextView tvImpressionsValue, @NonNull TextView tvPeriod,
      @NonNull TextView tvSpentTitle, @NonNull TextView tvSpentValue) {
    this.rootView = rootView;
    this.llPerformance = llPerformance;
    this.llPeriod = llPeriod;
    this.llStats = llStats;
    this.tvClicksTitle = tvClicksTitle;
    this.tvClicksValue = tvClicksValue;
    this.tvConversionsTitle = tvConversionsTitle;
    this.tvConversionsValue = tvConversionsValue;
    this.tvImpressionsTitle = tvImpressionsTitle;
    this.tvImpressionsValue = tvImpressionsValue;
    this.tvPeriod = tvPeriod;
    this.tvSpentTitle = tvSpentTitle;
    this.tvSpentValue = tvSpentValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ItemProSalesSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pro_sales_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirteen references come out of one call: the root plus twelve children, each found with
   * ViewBindings.findChildViewById against rootView.
   */
  @NonNull
  public static ItemProSalesSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from anywhere in this block leaves id at the failing lookup; if only tvSpentValue
    // were missing, the first eleven lookups succeed and the message names tvSpentValue.
    missingId: {
      id = R.id.llPerformance;
      LinearLayout llPerformance = ViewBindings.findChildViewById(rootView, id);
      if (llPerformance == null) {
        break missingId;
      }

      id = R.id.llPeriod;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.llStats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.tvClicksTitle;
      TextView tvClicksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClicksTitle == null) {
        break missingId;
      }

      id = R.id.tvClicksValue;
      TextView tvClicksValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClicksValue == null) {
        break missingId;
      }

      id = R.id.tvConversionsTitle;
      TextView tvConversionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionsTitle == null) {
        break missingId;
      }

      id = R.id.tvConversionsValue;
      TextView tvConversionsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionsValue == null) {
        break missingId;
      }

      id = R.id.tvImpressionsTitle;
      TextView tvImpressionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressionsTitle == null) {
        break missingId;
      }

      id = R.id.tvImpressionsValue;
      TextView tvImpressionsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressionsValue == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvSpentTitle;
      TextView tvSpentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentTitle == null) {
        break missingId;
      }

      id = R.id.tvSpentValue;
      TextView tvSpentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentValue == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout here; only the children are checked above, so a
      // wrong root type shows up as a ClassCastException at this point.
      return new ItemProSalesSummaryBinding((LinearLayout) rootView, llPerformance, llPeriod,
          llStats, tvClicksTitle, tvClicksValue, tvConversionsTitle, tvConversionsValue,
          tvImpressionsTitle, tvImpressionsValue, tvPeriod, tvSpentTitle, tvSpentValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
