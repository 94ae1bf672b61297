/*
 * Exposes the ivPhoto image, llBackground container and tvTitle text of the
 * item_home_recommendations_recommendation layout. Either inflate overload creates the views and
 * forwards the root to bind. bind searches below the root for each id in turn and builds the
 * binding only when all three exist.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemHomeRecommendationsRecommendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Typed as LinearLayout like the root; the lookup in bind casts whatever view carries
   * R.id.llBackground to this type.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeRecommendationsRecommendationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout llBackground, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llBackground = llBackground;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendationsRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendationsRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the item root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_recommendations_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendationsRecommendationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if ivPhoto is found but llBackground is not, id is R.id.llBackground at the break,
    // tvTitle is never looked up, and the message reads "Missing required view with ID: " followed
    // by that id's resource name.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHomeRecommendationsRecommendationBinding((LinearLayout) rootView, ivPhoto,
          llBackground, tvTitle);
    }
    // Runs only after a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
