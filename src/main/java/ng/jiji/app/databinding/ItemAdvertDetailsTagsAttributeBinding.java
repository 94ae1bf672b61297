/*
 * Binds the item_advert_details_tags_attribute layout: a ChipGroup, cgTags, under a title,
 * tvTitle. Both inflate overloads build the tree and pass its root to bind. bind looks up the two
 * children and constructs the binding only if both exist.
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
import com.google.android.material.chip.ChipGroup;

import ng.jiji.app.R;

/**
 * A new binding is made for each inflated or bound view; it keeps no state beyond its view
 * references.
 */
public final class ItemAdvertDetailsTagsAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup cgTags;

  @NonNull
  public final TextView tvTitle;

  private ItemAdvertDetailsTagsAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup cgTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cgTags = cgTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsTagsAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsTagsAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching, if wanted, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.item_advert_details_tags_attribute, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsTagsAttributeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // cgTags is searched before tvTitle, so if both are missing the exception names cgTags.
    missingId: {
      id = R.id.cgTags;
      ChipGroup cgTags = ViewBindings.findChildViewById(rootView, id);
      if (cgTags == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new ItemAdvertDetailsTagsAttributeBinding((LinearLayout) rootView, cgTags, tvTitle);
    }
    // Runs only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
