/*
 * Binds the item_splitter layout, whose only required child is the plain View vEndOfBlock inside a
 * LinearLayout root. Inflation and binding work as in the other bindings: inflate builds the tree,
 * optionally attaches it, and hands it to bind, which throws if vEndOfBlock is not found.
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

import ng.jiji.app.R;

public final class ItemSplitterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vEndOfBlock;

  private ItemSplitterBinding(@NonNull LinearLayout rootView, @NonNull View vEndOfBlock) {
    this.rootView = rootView;
    this.vEndOfBlock = vEndOfBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Whether the root joins the parent is decided by
    // attachToParent just below.
    View root = inflater.inflate(R.layout.item_splitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // vEndOfBlock is typed as a plain View, so callers get no widget-specific methods on it
      // without casting.
      id = R.id.vEndOfBlock;
      View vEndOfBlock = ViewBindings.findChildViewById(rootView, id);
      if (vEndOfBlock == null) {
        break missingId;
      }

      return new ItemSplitterBinding((LinearLayout) rootView, vEndOfBlock);
    }
    // Reached only when the lookup above fails, so id is R.id.vEndOfBlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
