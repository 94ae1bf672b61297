/*
 * Binds block_failed_to_load_filters, a LinearLayout root with one TextView named retry. inflate
 * builds the views and delegates to bind, which finds retry by id, casts the root and returns the
 * holder, or throws when retry is absent.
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

public final class BlockFailedToLoadFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView retry;

  /**
   * Private, so bind is the only way to get an instance and retry is never null.
   */
  private BlockFailedToLoadFiltersBinding(@NonNull LinearLayout rootView, @NonNull TextView retry) {
    this.rootView = rootView;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFailedToLoadFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFailedToLoadFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated LinearLayout, not the parent, is what lets bind cast it; attaching
    // happens through addView instead.
    View root = inflater.inflate(R.layout.block_failed_to_load_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFailedToLoadFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a miss, control breaks to the throw, whose message is built from the full resource name
      // of R.id.retry.
      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new BlockFailedToLoadFiltersBinding((LinearLayout) rootView, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
