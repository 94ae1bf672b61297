/*
 * Exposes the views of the dialog_bottom_auction_or_post_ad layout: two MaterialButtons, a
 * MaterialCardView and a close image, under a LinearLayout root. Instances come only from bind,
 * either called directly on an existing tree or through inflate, which inflates the layout first.
 * bind checks each child in a fixed order and refuses to build the binding if any is missing, so
 * code using the fields never needs null checks.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class DialogBottomAuctionOrPostAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bPostAdvert;

  @NonNull
  public final MaterialButton bPostAuction;

  @NonNull
  public final MaterialCardView cvWhatIsAuction;

  @NonNull
  public final AppCompatImageView ivClose;

  private DialogBottomAuctionOrPostAdBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bPostAdvert, @NonNull MaterialButton bPostAuction,
      @NonNull MaterialCardView cvWhatIsAuction, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.bPostAdvert = bPostAdvert;
    this.bPostAuction = bPostAuction;
    this.cvWhatIsAuction = cvWhatIsAuction;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAuctionOrPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAuctionOrPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes layout params. The tree is added to it afterwards if
    // requested, so a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.dialog_bottom_auction_or_post_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAuctionOrPostAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the ID currently being searched. For example, if bPostAdvert and bPostAuction
    // exist but cvWhatIsAuction does not, the block exits with id set to R.id.cvWhatIsAuction and
    // ivClose is never looked up.
    missingId: {
      id = R.id.bPostAdvert;
      MaterialButton bPostAdvert = ViewBindings.findChildViewById(rootView, id);
      if (bPostAdvert == null) {
        break missingId;
      }

      id = R.id.bPostAuction;
      MaterialButton bPostAuction = ViewBindings.findChildViewById(rootView, id);
      if (bPostAuction == null) {
        break missingId;
      }

      id = R.id.cvWhatIsAuction;
      MaterialCardView cvWhatIsAuction = ViewBindings.findChildViewById(rootView, id);
      if (cvWhatIsAuction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogBottomAuctionOrPostAdBinding((LinearLayout) rootView, bPostAdvert,
          bPostAuction, cvWhatIsAuction, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
