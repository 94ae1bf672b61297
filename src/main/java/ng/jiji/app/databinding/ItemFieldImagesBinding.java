/*
 * Holds typed references to the item_field_images layout: a LinearLayout root with a drag
 * container, an image RecyclerView, label, footnote, error text and expand controls. Callers get
 * an instance from inflate, which creates the layout, or from bind on an existing view. bind
 * checks all eight child IDs in a fixed order before the private constructor stores them. Because
 * the fields are final and non-null, holders can use them directly, and a layout missing any of
 * these IDs never produces an instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

@SuppressWarnings("all")
public final class ItemFieldImagesBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dragContainer;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final MaterialCardView vExpand;

  /**
   * Private: reached only from bind once every lookup has produced a non-null view.
   */
  private ItemFieldImagesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dragContainer, @NonNull TextView footnote,
      @NonNull RecyclerView imageList, @NonNull AppCompatImageView ivExpand, @NonNull TextView label,
      @NonNull TextView tvError, @NonNull TextView tvExpand, @NonNull MaterialCardView vExpand) {
    this.rootView = rootView;
    this.dragContainer = dragContainer;
    this.footnote = footnote;
    this.imageList = imageList;
    this.ivExpand = ivExpand;
    this.label = label;
    this.tvError = tvError;
    this.tvExpand = tvExpand;
    this.vExpand = vExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's XML layout parameters unresolved until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; when attachToParent is true the root is added with addView
    // afterwards, so parent must be non-null in that case or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.item_field_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its ID, so a break leaves id on the first view not found. For
    // example, with drag_container, footnote and image_list present but ivExpand absent, the block
    // exits with id equal to R.id.ivExpand, and the later label, tvError, tvExpand and vExpand
    // lookups are skipped.
    missingId: {
      id = R.id.drag_container;
      FrameLayout dragContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.image_list;
      // findChildViewById returns the view typed as this variable, so a view with this ID but of
      // another class fails with ClassCastException rather than taking the null break.
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.vExpand;
      MaterialCardView vExpand = ViewBindings.findChildViewById(rootView, id);
      if (vExpand == null) {
        break missingId;
      }

      // Reached only after all eight lookups; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemFieldImagesBinding((LinearLayout) rootView, dragContainer, footnote, imageList,
          ivExpand, label, tvError, tvExpand, vExpand);
    }
    // Turns the ID left in id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
