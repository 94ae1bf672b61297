/*
 * Binds the fragment_pro_sales_tips layout, holding a ViewPager2, a WormDotsIndicator from the
 * viewpagerdotsindicator library, and a card with a TextView. inflate() creates the tree, and
 * bind() resolves all four children by ID before building the instance.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import ng.jiji.app.R;

public final class FragmentProSalesTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvNext;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager2 vpTips;

  /**
   * Only the widget is captured; nothing in this class links it to vpTips.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private FragmentProSalesTipsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvNext, @NonNull TextView tvNext, @NonNull ViewPager2 vpTips,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.cvNext = cvNext;
    this.tvNext = tvNext;
    this.vpTips = vpTips;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root, which bind() casts to
    // LinearLayout; the parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_pro_sales_tips, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is cvNext, tvNext, vpTips, wormDotsIndicator. id tracks the current lookup, so the
    // first absent view decides the error.
    missingId: {
      id = R.id.cvNext;
      MaterialCardView cvNext = ViewBindings.findChildViewById(rootView, id);
      if (cvNext == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vpTips;
      ViewPager2 vpTips = ViewBindings.findChildViewById(rootView, id);
      if (vpTips == null) {
        break missingId;
      }

      id = R.id.wormDotsIndicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      return new FragmentProSalesTipsBinding((LinearLayout) rootView, cvNext, tvNext, vpTips,
          wormDotsIndicator);
    }
    // For a layout without the indicator, the first three lookups pass and this line names
    // wormDotsIndicator in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
