/*
 * Holds typed references to the item_search_info layout: a FrameLayout flBackground and a TextView
 * title beneath a FrameLayout root. inflate creates the tree, optionally adds it to parent, and
 * bind finds both children by id, flBackground first.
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

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemSearchInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child found by id, separate from rootView even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final TextView title;

  private ItemSearchInfoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchInfoBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing only flBackground is reported, since the block breaks at the
    // first miss.
    missingId: {
      id = R.id.flBackground;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSearchInfoBinding((FrameLayout) rootView, flBackground, title);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
