/*
 * Binds the two AppCompatImageView views ivStyleGrid and ivStyleList, plus the title text, of the
 * item_advert_details_more_ads layout. Calls flow from inflate to bind to the private constructor.
 * bind refuses to build a binding unless all three views are present and the root is a
 * LinearLayout. The fields are final and public, so callers read them directly after creation.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemAdvertDetailsMoreAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStyleGrid;

  @NonNull
  public final AppCompatImageView ivStyleList;

  @NonNull
  public final TextView tvTitle;

  private ItemAdvertDetailsMoreAdsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivStyleGrid, @NonNull AppCompatImageView ivStyleList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivStyleGrid = ivStyleGrid;
    this.ivStyleList = ivStyleList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsMoreAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsMoreAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters. Attachment
    // happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_advert_details_more_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsMoreAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is ivStyleGrid, ivStyleList, tvTitle. A break after the second check leaves
    // id at R.id.ivStyleList, and the message built below reports that name.
    missingId: {
      id = R.id.ivStyleGrid;
      AppCompatImageView ivStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGrid == null) {
        break missingId;
      }

      id = R.id.ivStyleList;
      AppCompatImageView ivStyleList = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAdvertDetailsMoreAdsBinding((LinearLayout) rootView, ivStyleGrid, ivStyleList,
          tvTitle);
    }
    // getResourceName converts the integer id to its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
