/*
 * Holds typed references to the four views of the item_advert_details_description layout: a card,
 * an image, and two text views under a LinearLayout root. inflate creates the view tree from that
 * layout and calls bind, which finds each view by id and either returns a fully set binding or
 * throws. Fields are final, so the references stay fixed for the life of the binding.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertDetailsDescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast; set only from the cast root in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvShowMore;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMore;

  private ItemAdvertDetailsDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvShowMore, @NonNull ImageView ivMore,
      @NonNull TextView tvDescription, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.cvShowMore = cvShowMore;
    this.ivMore = ivMore;
    this.tvDescription = tvDescription;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are not turned into layout params, so they
    // apply only when the root is later added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so inflate returns the layout's own
    // root, which bind needs; the manual addView below then attaches it and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_advert_details_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so a null result breaks out with id naming that
    // view; for example, if cvShowMore and ivMore are found but tvDescription is not, the message
    // names tvDescription and tvMore is never looked up.
    missingId: {
      id = R.id.cvShowMore;
      MaterialCardView cvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (cvShowMore == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ItemAdvertDetailsDescriptionBinding((LinearLayout) rootView, cvShowMore, ivMore,
          tvDescription, tvMore);
    }
    // getResourceName converts the numeric id to its full resource name so the exception text
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
