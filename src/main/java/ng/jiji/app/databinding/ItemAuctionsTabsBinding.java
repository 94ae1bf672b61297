/*
 * Binds a LinearLayout item made of a spacer view, a stroke view and a Material TabLayout. The
 * inflate overloads build the tree and pass it to bind. bind finds vExtraSpace, vStroke and vTabs
 * in that order and fails fast with a NullPointerException naming the first one it cannot find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;

public final class ItemAuctionsTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vExtraSpace;

  @NonNull
  public final View vStroke;

  @NonNull
  public final TabLayout vTabs;

  private ItemAuctionsTabsBinding(@NonNull LinearLayout rootView, @NonNull View vExtraSpace,
      @NonNull View vStroke, @NonNull TabLayout vTabs) {
    this.rootView = rootView;
    this.vExtraSpace = vExtraSpace;
    this.vStroke = vStroke;
    this.vTabs = vTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auctions_tabs, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added with the layout
    // params the inflater derived from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsTabsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.vExtraSpace;
      View vExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (vExtraSpace == null) {
        break missingId;
      }

      id = R.id.vStroke;
      View vStroke = ViewBindings.findChildViewById(rootView, id);
      if (vStroke == null) {
        break missingId;
      }

      id = R.id.vTabs;
      TabLayout vTabs = ViewBindings.findChildViewById(rootView, id);
      if (vTabs == null) {
        break missingId;
      }

      return new ItemAuctionsTabsBinding((LinearLayout) rootView, vExtraSpace, vStroke, vTabs);
    }
    // This line is reached only through a break. getResourceName turns the int id into a
    // package:type/entry string, so when vStroke is absent the message reads Missing required view
    // with ID: followed by the vStroke entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
