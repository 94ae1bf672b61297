/*
 * Binds the item_notify_all layout: a LinearLayout root holding a CheckBox cbSelect, a RadioButton
 * rbSelect, the inner LinearLayout llBackground and the TextView tvValue. Both selection controls
 * are always present in the binding, and nothing here decides which one is shown. inflate builds
 * the tree and bind resolves the children, so callers get either a complete binding or an
 * exception.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemNotifyAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final TextView tvValue;

  private ItemNotifyAllBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout llBackground, @NonNull RadioButton rbSelect,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.llBackground = llBackground;
    this.rbSelect = rbSelect;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params during inflation, even though it is
    // attached only by the addView below.
    View root = inflater.inflate(R.layout.item_notify_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order cbSelect, llBackground, rbSelect, tvValue. id is overwritten before
    // each one, so on a break it names the view that failed, and later views are not searched.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.rbSelect;
      RadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemNotifyAllBinding((LinearLayout) rootView, cbSelect, llBackground, rbSelect,
          tvValue);
    }
    // Builds the message from the resource name, so a missing rbSelect reports its name instead of
    // a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
