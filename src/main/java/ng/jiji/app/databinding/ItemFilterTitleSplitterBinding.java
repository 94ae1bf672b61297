/*
 * Binds a layout whose root is itself a TextView, so it needs no child lookups: both the root and
 * the title field refer to the view passed to bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemFilterTitleSplitterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemFilterTitleSplitterTvTitle;

  private ItemFilterTitleSplitterBinding(@NonNull TextView rootView,
      @NonNull TextView itemFilterTitleSplitterTvTitle) {
    this.rootView = rootView;
    this.itemFilterTitleSplitterTvTitle = itemFilterTitleSplitterTvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemFilterTitleSplitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemFilterTitleSplitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then adds the view only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_filter_title_splitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemFilterTitleSplitterBinding bind(@NonNull View rootView) {
    // This is the only failure check, since no child is looked up. A null root throws here instead
    // of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself, not a child. A root that is not a TextView throws
    // ClassCastException here.
    TextView itemFilterTitleSplitterTvTitle = (TextView) rootView;

    return new ItemFilterTitleSplitterBinding((TextView) rootView, itemFilterTitleSplitterTvTitle);
  }
}
