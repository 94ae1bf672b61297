/*
 * Wraps one inflated item_search_last_adverts_advert layout: its LinearLayout root plus four
 * required child views, held in final fields so callers reach them without repeated lookups. Both
 * inflate overloads inflate the layout and hand the root to bind. bind finds every required child
 * and only then calls the private constructor, so every field of a constructed object is non-null.
 * Nothing changes after construction.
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

public final class ItemSearchLastAdvertsAdvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdvertPhoto;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvAdvertPrice;

  @NonNull
  public final TextView tvAdvertTitle;

  private ItemSearchLastAdvertsAdvertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdvertPhoto, @NonNull LinearLayout llBackground,
      @NonNull TextView tvAdvertPrice, @NonNull TextView tvAdvertTitle) {
    this.rootView = rootView;
    this.ivAdvertPhoto = ivAdvertPhoto;
    this.llBackground = llBackground;
    this.tvAdvertPrice = tvAdvertPrice;
    this.tvAdvertTitle = tvAdvertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, narrowing ViewBinding's View return type so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemSearchLastAdvertsAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLastAdvertsAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Parent is still given so the root's layout
    // params come from it, and the attach is done separately below.
    View root = inflater.inflate(R.layout.item_search_last_adverts_advert, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLastAdvertsAdvertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. Children are checked in the order ivAdvertPhoto, llBackground, tvAdvertPrice,
    // tvAdvertTitle.
    missingId: {
      id = R.id.ivAdvertPhoto;
      ImageView ivAdvertPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertPhoto == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvAdvertPrice;
      TextView tvAdvertPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertPrice == null) {
        break missingId;
      }

      id = R.id.tvAdvertTitle;
      TextView tvAdvertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSearchLastAdvertsAdvertBinding((LinearLayout) rootView, ivAdvertPhoto,
          llBackground, tvAdvertPrice, tvAdvertTitle);
    }
    // Reached only through a break. It turns the failed lookup's numeric id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
