/*
 * Binds the LinearLayout root of R.layout.item_extended_ads_button to three TextViews. The layout
 * ids are snake_case while the fields are camelCase: R.id.count_ads fills countAds, R.id.show_more
 * fills showMore and R.id.title fills title. inflate creates the tree and bind looks up the three
 * ids in that order. The private constructor stores them, so the fields cannot change after
 * construction.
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

public final class ItemExtendedAdsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countAds;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView title;

  /**
   * All three view arguments have the same type, so passing them in the wrong order still
   * compiles. The order in bind's constructor call must match this parameter list.
   */
  private ItemExtendedAdsButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView countAds,
      @NonNull TextView showMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.countAds = countAds;
    this.showMore = showMore;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtendedAdsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtendedAdsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind gets the inflated root; with true, the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_extended_ads_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtendedAdsButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order count_ads, show_more, title. If show_more and title are both
    // absent, the exception names show_more, and the countAds view already found is simply
    // dropped.
    missingId: {
      id = R.id.count_ads;
      TextView countAds = ViewBindings.findChildViewById(rootView, id);
      if (countAds == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemExtendedAdsButtonBinding((LinearLayout) rootView, countAds, showMore, title);
    }
    // Only runs after a break, so id is always the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
