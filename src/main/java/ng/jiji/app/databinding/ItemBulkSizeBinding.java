/*
 * Binds the bulk size item layout, a FrameLayout root holding one required TextView for the value,
 * and fails with a NullPointerException naming the view if that TextView is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemBulkSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemBulkSizeTvValue;

  private ItemBulkSizeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemBulkSizeTvValue) {
    this.rootView = rootView;
    this.itemBulkSizeTvValue = itemBulkSizeTvValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemBulkSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemBulkSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent still supplies layout params, then adds the view only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bulk_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemBulkSizeBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block: the failure is handled inline, and the
    // message names this one id.
    int id = R.id.item_bulk_size_tv_value;
    TextView itemBulkSizeTvValue = ViewBindings.findChildViewById(rootView, id);
    if (itemBulkSizeTvValue == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root passed in is not a FrameLayout.
    return new ItemBulkSizeBinding((FrameLayout) rootView, itemBulkSizeTvValue);
  }
}
