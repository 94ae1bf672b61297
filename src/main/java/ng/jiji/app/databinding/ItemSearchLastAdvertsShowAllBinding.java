/*
 * Holds a bound item_search_last_adverts_show_all layout: its LinearLayout root and a single
 * required MaterialCardView child. Both inflate overloads inflate the layout and pass the result
 * to bind. bind performs the one child lookup and either builds the object or throws, so
 * cvBackground is never null on a constructed instance.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemSearchLastAdvertsShowAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  private ItemSearchLastAdvertsShowAllBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the root passed to bind, typed as LinearLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static ItemSearchLastAdvertsShowAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLastAdvertsShowAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params come from it. The inflater is told not to attach, and
    // the optional addView below does that instead.
    View root = inflater.inflate(R.layout.item_search_last_adverts_show_all, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLastAdvertsShowAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is only one required child, so a break here always means cvBackground was absent, and
    // id still holds R.id.cvBackground for the message.
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSearchLastAdvertsShowAllBinding((LinearLayout) rootView, cvBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
