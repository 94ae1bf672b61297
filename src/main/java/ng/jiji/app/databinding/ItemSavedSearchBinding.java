/*
 * Wraps the item_saved_search layout so its button, close icon, LinearLayout container and three
 * text views are reachable as fields. inflate creates the views, optionally attaches them, and
 * passes the root to bind, which resolves the six ids from bViewAds to tvTerm and builds the
 * binding only if none is missing. Each instance refers to exactly one inflated tree and holds no
 * other state.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemSavedSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bViewAds;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final TextView tvFilters;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTerm;

  /**
   * Private, keeping bind as the single place where the six references are checked before they are
   * stored.
   */
  private ItemSavedSearchBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bViewAds,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llLocation,
      @NonNull TextView tvFilters, @NonNull TextView tvLocation, @NonNull TextView tvTerm) {
    this.rootView = rootView;
    this.bViewAds = bViewAds;
    this.ivClose = ivClose;
    this.llLocation = llLocation;
    this.tvFilters = tvFilters;
    this.tvLocation = tvLocation;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root detached and without parent layout params; the caller must add it to a
   * container itself.
   */
  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing id in field order; a layout without llLocation stops after
   * bViewAds and ivClose and reports llLocation, leaving tvFilters, tvLocation and tvTerm
   * unsearched.
   */
  @NonNull
  public static ItemSavedSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bViewAds;
      MaterialButton bViewAds = ViewBindings.findChildViewById(rootView, id);
      if (bViewAds == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.tvFilters;
      TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvFilters == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, while the children only have to exist
      // somewhere beneath it, not as its direct children.
      return new ItemSavedSearchBinding((LinearLayout) rootView, bViewAds, ivClose, llLocation,
          tvFilters, tvLocation, tvTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
