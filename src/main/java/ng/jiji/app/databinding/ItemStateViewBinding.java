/*
 * Binds the item_state_view layout: a plain background View (vBackground) and the app's StateView
 * (vState) under a LinearLayout root. bind resolves both children by id and returns a binding only
 * when both exist. Otherwise it throws a NullPointerException whose message carries the resource
 * name of the first missing one. The inflate overloads are thin wrappers that create the tree and
 * then delegate to bind.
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
import ng.jiji.app.views.StateView;

public final class ItemStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vBackground;

  @NonNull
  public final StateView vState;

  private ItemStateViewBinding(@NonNull LinearLayout rootView, @NonNull View vBackground,
      @NonNull StateView vState) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.vState = vState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vState;
      // The lookup is generic over the return type, so a view with this id that is not a StateView
      // would fail with a ClassCastException here rather than the missing-view message.
      StateView vState = ViewBindings.findChildViewById(rootView, id);
      if (vState == null) {
        break missingId;
      }

      return new ItemStateViewBinding((LinearLayout) rootView, vBackground, vState);
    }
    // At this point, id holds whichever of the two ids was being searched when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
