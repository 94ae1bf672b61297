/*
 * Binds the layout for a value row in a filter's full value list: a LinearLayout root with a check
 * icon, a background LinearLayout and a value TextView. Every path through inflate ends in bind,
 * which returns a complete binding or throws a NullPointerException naming the first view it could
 * not find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemFilterAllValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvValue;

  private ItemFilterAllValuesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivChecked, @NonNull LinearLayout llBackground,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.llBackground = llBackground;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemFilterAllValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemFilterAllValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from parent. The addView below
    // attaches only when asked to and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_filter_all_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemFilterAllValuesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order ivChecked, llBackground, tvValue, and the first miss breaks out with
    // id still set to it. For example, if only tvValue is absent, the error names tvValue.
    missingId: {
      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemFilterAllValuesBinding((LinearLayout) rootView, ivChecked, llBackground,
          tvValue);
    }
    // Reached only after a break. It turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
