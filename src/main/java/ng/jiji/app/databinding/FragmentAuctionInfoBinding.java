/*
 * Binds the fragment_auction_info layout: an image, an info text and two MaterialButtons, one to
 * change the info and one to close. inflate creates the tree and passes it to bind, and bind can
 * also wrap a tree inflated elsewhere. In both cases, an instance exists only if all four views
 * are present under a LinearLayout root. The binding holds references only and attaches no
 * listeners to the buttons.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentAuctionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bChangeInfo;

  @NonNull
  public final MaterialButton bClose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvInfo;

  private FragmentAuctionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bChangeInfo, @NonNull MaterialButton bClose,
      @NonNull AppCompatImageView ivImage, @NonNull TextView tvInfo) {
    // Each argument has already been checked non-null in bind, so the fields never hold null.
    this.rootView = rootView;
    this.bChangeInfo = bChangeInfo;
    this.bClose = bClose;
    this.ivImage = ivImage;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent layout parameters.
   */
  @NonNull
  public static FragmentAuctionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, and requires a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.fragment_auction_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four lookups run in the order bChangeInfo, bClose, ivImage, tvInfo. Whichever returns
    // null first ends the block with id holding its ID, so only that view is reported.
    missingId: {
      id = R.id.bChangeInfo;
      MaterialButton bChangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (bChangeInfo == null) {
        break missingId;
      }

      id = R.id.bClose;
      MaterialButton bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new FragmentAuctionInfoBinding((LinearLayout) rootView, bChangeInfo, bClose, ivImage,
          tvInfo);
    }
    // Resolves the numeric ID to its resource name, so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
