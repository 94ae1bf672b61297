/*
 * Binds the view_advert_label_rating_new layout, exposing a MaterialCardView and a rating TextView
 * under a LinearLayout root. inflate builds the tree and passes it to bind, which finds
 * cvBackground and then tvRating and throws naming the first one missing.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ViewAdvertLabelRatingNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final TextView tvRating;

  private ViewAdvertLabelRatingNewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdvertLabelRatingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdvertLabelRatingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attach is false so the root itself is
    // returned, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_advert_label_rating_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdvertLabelRatingNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If cvBackground is missing, tvRating is never searched and the message names cvBackground;
    // if only tvRating is missing, id is R.id.tvRating at the break.
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // Both children were found; the cast throws if the root is not a LinearLayout.
      return new ViewAdvertLabelRatingNewBinding((LinearLayout) rootView, cvBackground, tvRating);
    }
    // Reached only through a break; converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
