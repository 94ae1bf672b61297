/*
 * Binds the popup_item_search_suggest layout and gives typed access to seven child views under a
 * LinearLayout root: a card with a category image, two more images, a background LinearLayout and
 * two TextViews. inflate builds the tree and passes it to bind. bind resolves each child in a
 * fixed order and throws on the first id it cannot find, so a returned binding never holds a null
 * view. bind can also be used alone on a tree inflated elsewhere.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class PopupItemSearchSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from a generic lookup, so a view under this id that is not a MaterialCardView causes
   * a ClassCastException in bind.
   */
  @NonNull
  public final MaterialCardView cvCategory;

  @NonNull
  public final AppCompatImageView ivCategory;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivInsert;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvText;

  private PopupItemSearchSuggestBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvCategory, @NonNull AppCompatImageView ivCategory,
      @NonNull ImageView ivIcon, @NonNull ImageView ivInsert, @NonNull LinearLayout llBackground,
      @NonNull TextView tvCount, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cvCategory = cvCategory;
    this.ivCategory = ivCategory;
    this.ivIcon = ivIcon;
    this.ivInsert = ivInsert;
    this.llBackground = llBackground;
    this.tvCount = tvCount;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; the parent, if any, only
    // supplies layout params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_item_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemSearchSuggestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so after a break it names the first missing view; for
    // example, with cvCategory and ivCategory present but ivIcon absent, id is R.id.ivIcon and the
    // four later views are never searched.
    missingId: {
      id = R.id.cvCategory;
      MaterialCardView cvCategory = ViewBindings.findChildViewById(rootView, id);
      if (cvCategory == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      AppCompatImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivInsert;
      ImageView ivInsert = ViewBindings.findChildViewById(rootView, id);
      if (ivInsert == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // All seven children were found; the root must be a LinearLayout or the cast throws.
      return new PopupItemSearchSuggestBinding((LinearLayout) rootView, cvCategory, ivCategory,
          ivIcon, ivInsert, llBackground, tvCount, tvText);
    }
    // Reached only through a break; the stored id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
