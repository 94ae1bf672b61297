/*
 * Binds the item_advert_details_values_attribute layout: an rvList list plus a show-more control
 * built from the cvShowMore card, the ivShowMore icon and the tvShowMore label. inflate builds the
 * view tree and passes its root to bind. bind checks the four children in a fixed order and
 * constructs the binding only when all are present. Any binding returned therefore has non-null
 * references in every field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * The fields are final, so a binding stays tied to the views it was built from.
 */
public final class ItemAdvertDetailsValuesAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvShowMore;

  @NonNull
  public final ImageView ivShowMore;

  /**
   * RecyclerView here comes from androidx.recyclerview, so the layout's widget must be that class
   * or a subclass.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvShowMore;

  private ItemAdvertDetailsValuesAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvShowMore, @NonNull ImageView ivShowMore,
      @NonNull RecyclerView rvList, @NonNull TextView tvShowMore) {
    this.rootView = rootView;
    this.cvShowMore = cvShowMore;
    this.ivShowMore = ivShowMore;
    this.rvList = rvList;
    this.tvShowMore = tvShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsValuesAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsValuesAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result equal to this layout's root; a non-null parent is still used
    // for layout params.
    View root = inflater.inflate(R.layout.item_advert_details_values_attribute, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsValuesAttributeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order cvShowMore, ivShowMore, rvList, tvShowMore, each storing its ID
    // first. For example, if ivShowMore and rvList are both missing, id is R.id.ivShowMore at the
    // break, so only ivShowMore is reported.
    missingId: {
      id = R.id.cvShowMore;
      MaterialCardView cvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (cvShowMore == null) {
        break missingId;
      }

      id = R.id.ivShowMore;
      ImageView ivShowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAdvertDetailsValuesAttributeBinding((LinearLayout) rootView, cvShowMore,
          ivShowMore, rvList, tvShowMore);
    }
    // Reached only by a break; id still holds the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
