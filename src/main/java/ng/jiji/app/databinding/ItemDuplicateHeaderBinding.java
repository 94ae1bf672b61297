/*
 * Binds the duplicate header item layout: a ConstraintLayout root holding three TextViews for
 * details, an expand control and a title. Binding succeeds only if all three are found. Otherwise
 * it throws a NullPointerException naming the first one missing, in the order details, expand,
 * title.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemDuplicateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView expand;

  @NonNull
  public final TextView title;

  private ItemDuplicateHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView details,
      @NonNull TextView expand, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.expand = expand;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemDuplicateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemDuplicateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params are kept, and adds the view to
    // parent only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_duplicate_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemDuplicateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out, leaving id on the failed view. If title alone is missing,
    // the message names title, because details and expand were found first.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.expand;
      TextView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDuplicateHeaderBinding((ConstraintLayout) rootView, details, expand, title);
    }
    // Maps the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
