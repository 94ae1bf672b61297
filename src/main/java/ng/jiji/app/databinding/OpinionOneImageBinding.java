/*
 * Binds the opinion_one_image layout, a CardView root with a single required image, to typed
 * fields. inflate builds the tree and passes it to bind, which throws if the image is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class OpinionOneImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView iv;

  private OpinionOneImageBinding(@NonNull CardView rootView, @NonNull AppCompatImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionOneImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout parameters to the inflater; addView attaches the root when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static OpinionOneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opinion_one_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionOneImageBinding bind(@NonNull View rootView) {
    // With a single view to find, a direct check replaces the labelled block used in bindings with
    // several views.
    int id = R.id.iv;
    AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
    if (iv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a CardView and throws ClassCastException otherwise.
    return new OpinionOneImageBinding((CardView) rootView, iv);
  }
}
