/*
 * Binds the item_auction_features layout, which holds a ConstraintLayout, an AppCompatImageView, a
 * RecyclerView, a TextView and a LinearLayout under a LinearLayout root. inflate loads the layout
 * and passes it to bind. bind resolves the five children in a fixed order. If any is missing, it
 * throws a NullPointerException naming the first absent id; otherwise it passes all of them to the
 * private constructor, so the public fields are never null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemAuctionFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ConstraintLayout, so constraint-specific APIs are available on it without a cast.
   */
  @NonNull
  public final ConstraintLayout expandableContent;

  @NonNull
  public final AppCompatImageView ivExpand;

  /**
   * The caller must set a layout manager and an adapter before this RecyclerView can show any
   * rows; the binding sets neither.
   */
  @NonNull
  public final RecyclerView sectionContent;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Typed as LinearLayout; the binding attaches no listeners to it or to any other view.
   */
  @NonNull
  public final LinearLayout vHeader;

  private ItemAuctionFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout expandableContent, @NonNull AppCompatImageView ivExpand,
      @NonNull RecyclerView sectionContent, @NonNull TextView sectionTitle,
      @NonNull LinearLayout vHeader) {
    this.rootView = rootView;
    this.expandableContent = expandableContent;
    this.ivExpand = ivExpand;
    this.sectionContent = sectionContent;
    this.sectionTitle = sectionTitle;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater create matching layout parameters. When attachToParent is
    // true, addView is called on parent, which must therefore not be null.
    View root = inflater.inflate(R.layout.item_auction_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeaturesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookup order is expandableContent, ivExpand, sectionContent, sectionTitle, vHeader. If
      // both sectionTitle and vHeader are missing, only sectionTitle is reported.
      id = R.id.expandableContent;
      ConstraintLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.sectionContent;
      RecyclerView sectionContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.vHeader;
      LinearLayout vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      // Every lookup succeeded to get here. The root cast to LinearLayout throws
      // ClassCastException if the layout declares another root type.
      return new ItemAuctionFeaturesBinding((LinearLayout) rootView, expandableContent, ivExpand,
          sectionContent, sectionTitle, vHeader);
    }
    // id holds the value set just before the failed lookup, so the resource name identifies
    // exactly which view stopped the bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
