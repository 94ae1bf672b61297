/*
 * Binds the item_single_select_splitter layout, whose LinearLayout root has one required child: a
 * TextView with id tvTitle. Both inflate overloads end in bind, which finds that child and builds
 * the instance.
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

public final class ItemSingleSelectSplitterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind passes the root itself here, so attrValue and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout attrValue;

  @NonNull
  public final TextView tvTitle;

  private ItemSingleSelectSplitterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attrValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.attrValue = attrValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleSelectSplitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleSelectSplitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView attaches the view, so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.item_single_select_splitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleSelectSplitterBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException even if tvTitle exists.
    LinearLayout rootView_ = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSingleSelectSplitterBinding((LinearLayout) rootView, rootView_, tvTitle);
    }
    // tvTitle is the only lookup that can break out of the block, so this message always names
    // tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
