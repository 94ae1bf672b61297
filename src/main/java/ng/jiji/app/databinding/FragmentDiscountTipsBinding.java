/*
 * Holds typed references into R.layout.fragment_discount_tips under a LinearLayout root: a
 * ViewPager2, a WormDotsIndicator, a FrameLayout block with a title, a body and a MaterialButton,
 * and a MaterialCardView with a TextView. Either inflate method produces the tree and passes it to
 * bind. bind resolves the nine views in a fixed order and calls the private constructor only when
 * all are present. Nothing here links the pager to the indicator; any such wiring is up to the
 * caller after binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import ng.jiji.app.R;

public final class FragmentDiscountTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bLastTipAction;

  @NonNull
  public final MaterialCardView cvNext;

  @NonNull
  public final FrameLayout flLastTipWithButtons;

  @NonNull
  public final TextView toolbarTvSubtitle;

  @NonNull
  public final TextView tvLastTipBody;

  @NonNull
  public final TextView tvLastTipTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager2 vpTips;

  /**
   * Typed as the indicator class from the com.tbuonomo library, so the layout must use that exact
   * class or a subclass under R.id.wormDotsIndicator. Otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private FragmentDiscountTipsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bLastTipAction, @NonNull MaterialCardView cvNext,
      @NonNull FrameLayout flLastTipWithButtons, @NonNull TextView toolbarTvSubtitle,
      @NonNull TextView tvLastTipBody, @NonNull TextView tvLastTipTitle, @NonNull TextView tvNext,
      @NonNull ViewPager2 vpTips, @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.bLastTipAction = bLastTipAction;
    this.cvNext = cvNext;
    this.flLastTipWithButtons = flLastTipWithButtons;
    this.toolbarTvSubtitle = toolbarTvSubtitle;
    this.tvLastTipBody = tvLastTipBody;
    this.tvLastTipTitle = tvLastTipTitle;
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
  public static FragmentDiscountTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root for the
    // container, while adding it is left to the lines below. With attachToParent true, a null
    // parent ends in NullPointerException.
    View root = inflater.inflate(R.layout.fragment_discount_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All nine lookups are required. A null from any of them jumps past the constructor call with
    // id still holding the ID just searched, e.g. R.id.cvNext when only bLastTipAction was found.
    missingId: {
      id = R.id.bLastTipAction;
      MaterialButton bLastTipAction = ViewBindings.findChildViewById(rootView, id);
      if (bLastTipAction == null) {
        break missingId;
      }

      id = R.id.cvNext;
      MaterialCardView cvNext = ViewBindings.findChildViewById(rootView, id);
      if (cvNext == null) {
        break missingId;
      }

      id = R.id.flLastTipWithButtons;
      FrameLayout flLastTipWithButtons = ViewBindings.findChildViewById(rootView, id);
      if (flLastTipWithButtons == null) {
        break missingId;
      }

      id = R.id.toolbarTvSubtitle;
      TextView toolbarTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvLastTipBody;
      TextView tvLastTipBody = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTipBody == null) {
        break missingId;
      }

      id = R.id.tvLastTipTitle;
      TextView tvLastTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTipTitle == null) {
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

      return new FragmentDiscountTipsBinding((LinearLayout) rootView, bLastTipAction, cvNext,
          flLastTipWithButtons, toolbarTvSubtitle, tvLastTipBody, tvLastTipTitle, tvNext, vpTips,
          wormDotsIndicator);
    }
    // Converts the saved ID to its resource name for the message, so a missing vpTips reports an
    // entry ending in "id/vpTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
