/*
 * Binds the item_my_ads_empty_search layout, a LinearLayout root with one required TextView,
 * tvNoResults. The inflate overloads build the tree and defer to bind, which checks that
 * tvNoResults exists before wrapping root and child in an unchanging binding.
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

public final class ItemMyAdsEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoResults;

  private ItemMyAdsEmptySearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAdsEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view with no parent, so the root's layout_ attributes from the XML are
    // not applied and whoever adds it later must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAdsEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_ads_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAdsEmptySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      return new ItemMyAdsEmptySearchBinding((LinearLayout) rootView, tvNoResults);
    }
    // Reached only when the single lookup fails. getResourceName converts id to its resource name,
    // so the NullPointerException names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
